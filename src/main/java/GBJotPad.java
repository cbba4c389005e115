public final class GBJotPad extends MIDletApplication {

    /**
     * Constructor
     *
     * Called "first" by the MIDlet -framework. Also sets the default MainForm
     * to be used.
     */
    public GBJotPad() {
        // The main form must be registered before startApp runs, because startApp shows it and
        // showForm sends every notification to this listener.
        MainForm mf = new MainForm(this);
        setMainForm(mf.form, mf);
    }
}
