import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * 
 * This class is the base class of our MIDlet. It keeps track of the main form
 * and the currently active form, and implements the functions that are asked
 * for by the MIDlet framework.
 */
 public class MIDletApplication extends MIDlet {

    /**
     * startApp runs again after every resume from pause, so this flag separates the first start
     * from a resume.
     */
    protected boolean isInitialized = false;
    protected Displayable mainForm = null;
    protected Displayable activeForm = null;
    protected CommandListener mainCommandListener = null;

    /**
     * notifyCmd
     *
     * The notifyCmd command is a special command that is generated every time
     * a form is being shown on screen. This might be of use if you want it to
     * perform special actions whenever a specific form is shown.
     * 
     * Check out MainForm::commandAction for example of how it can be used.
     */
    public final Command notifyCmd = new Command("NOTIFY", Command.ITEM, 0);

    /** 
     * Main() equivalent in midp midlet
     * 
     * This is the function that is called when the last of the bits needed
     * for the actual class has been initialized and is ready to start running.
     * The first time it is called, the main form is brought on screen; later
     * calls bring back the form that was active.
     */
    protected void startApp() {

        // If we already initialized, we just bring our main-screen back to top
        // unless we've come here from switching midlet.
        if (isInitialized) {
            // On resume, the form that was showing before the pause comes back, not the main form.
            if (activeForm != null) {
                Display.getDisplay(this).setCurrent(activeForm);
            }
        } else {
            // This should be the first thinb we need to do when the MIDlet has been created. Just display
            // the main form.
            Display.getDisplay(this).setCurrent(mainForm);
            // Records the main form as active so that a later resume restores it.
            activeForm = mainForm;

            // Let them now that we've been initialized
            isInitialized = true;
        }

        return;
    }

    /**
     * setMainForm
     *
     * sets the Displayable how contains whatever we'd want to show on the screen when
     * the user just comes in and the application-manager "clicks" on the MIDlet.
     */
    public void setMainForm(Displayable disp, CommandListener cl) {
        // Must be called before startApp, which shows disp, and before any showForm, which calls
        // cl.
        mainForm = disp;
        // showForm sends every switch, for any form, to this single listener as notifyCmd with the
        // new form as the Displayable. It must not be null.
        mainCommandListener = cl;
    }

    /** 
     * showForm
     *
     * Safely switches to another form on screen. It keeps track of
     * which form is currently active, and notifies the UI-listener
     * that is set for the currently bound-form that a new form is displayed.
     * That is, it gets a special commandAction-notification.
     */
    public void showForm(Displayable disp) {
        // Switch screen to our new form..
        Display.getDisplay(this).setCurrent(disp);
        // ..keep track of which form is currently active...
        activeForm = disp;
        // ..notify our UI-listener of the change
        mainCommandListener.commandAction(notifyCmd, activeForm);
    }

    /**
     * showMainForm
     *
     * Just like showForm, this method displays the mainpane as the content
     * on screen. But it has to be repeated many times, so it's just basically
     * a cheap cut...
     */
    public void showMainForm() {
        // Just call the showForm-method that we made already
        showForm(mainForm);
    }

    /**
     * destroyApp
     *
     * This function will be called by the MIDlet framework when the currently active
     * MIDlet is forced to quit..
     */
    protected void destroyApp(boolean unconditional) {
        /* Do nothing ATM */
    }

    /**
     * pauseApp
     *
     * This function will be called by the MIDlet framework when the currently active
     * MIDlet is paused..
     */
    protected void pauseApp() {
        /* Do nothing ATM */
    }

    /**
     * ExitApp
     *
     * Closes the midlet properly
     */
    public void ExitApp() {
        // These are the last calls in any MIDlet. It just closes the midlet properly
        destroyApp(false);
        // notifyDestroyed does not call destroyApp itself, so the cleanup above has to run first.
        notifyDestroyed();
    }
}
