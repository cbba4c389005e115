import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * This class handles our main list of entries
 * 
 * This class is responsible for displaying the current main list of entries,
 * both deleting and adding new records. Besides those tasks, it also keeps
 * track of which item currently is selected by the user.
 */
 public final class MainForm implements CommandListener {

    /**
     * EXIT type with priority 1 makes Exit the most prominent command on the list.
     */
    private final Command exitCmd = new Command("Exit", Command.EXIT, 1);
    private final Command newCmd = new Command("New", Command.ITEM, 2);
    private final Command delCmd = new Command("Delete", Command.ITEM, 3);
    /** 
     * Our form used as the pane that we display...and how display it
     * this is the list of our saved records
     */
    public List form = null;
    private MIDletApplication Application = null;
    private EditForm eForm = null;
    /**
     * Holds the records in the same order as the list items, so list index i is element i here.
     * ListRecords rebuilds both together to keep them aligned.
     */
    private Vector allRecords = null;

    /** Creates a new instance of MainForm */
    public MainForm(MIDletApplication appl) {
        Application = appl;

        // Create our form
        form = new List("gbJotPad", List.IMPLICIT);

        // Add our three basic commands
        form.addCommand(exitCmd);
        form.addCommand(newCmd);
        form.addCommand(delCmd);
        // ..and also set the command-listener to us so we know when
        // any changes has been made..
        form.setCommandListener(this);

        // This fills the list before its first display. The EditForm built next is not needed
        // during the fill.
        ListRecords();

        // One EditForm is reused for every new and edited note.
        eForm = new EditForm(Application);
    }

    /**
     * commandAction
     *
     * Gets called whenever a command is issued from any of the displays that
     * we've set as commandlisteners.
     * 
     * NOTIFY
     * --------
     * This especial want is a special command that we can use to be notified of
     * whenever a form is setCurrent()'ed.
     * 
     * exitCmd
     * ------------------
     * The purpose of this menu-choise is of course to close the application,
     * but seeing as we don't have anything to save at the moment we can just
     * close the application there and then.
     * 
     * newCmd
     * ------------------
     * This command is issued from the context-menu-command "New", that means
     * that we want to create a new record.
     */
    public void commandAction(Command c, Displayable s) {
        // With an IMPLICIT list, pressing select arrives here as List.SELECT_COMMAND rather than
        // as a command of our own.
        if (c == exitCmd) {
            ExitApp();
        } else if (c == newCmd) {
            // The user wants to create a new record for adding notes
            NewRecord();
        } else if (c == List.SELECT_COMMAND) {
            // The user has pressed the select-button on an item in the list
            EditRecord();
        } else if (c == delCmd) {
            // The user wants to delete the currently selected value in the list
            DelRecord();
        } else if (c == Application.notifyCmd) {
            // We also get this when EditForm becomes active, so only refresh for our own list.
            if (s == form) {
                // This is how saved notes appear: EditForm returns through showMainForm, and that
                // notification rereads the store here. Each refresh shows at most 20 characters
                // plus "...".
                ListRecords();
            }
        }

    }

    /**
     * ListRecords
     *
     * Prints out a list of all unique records we have in our RMS.
     * 
     * We actually select all records from our RMS-manager that we talk to via ecordReader. In
     * oder to also keep track of which item is the selected one and save it for later, we also
     * append all records (using all GBJotPadRecord-structure) into an internal vector that we
     * has defined here.
     */
    protected void ListRecords() {
        // delete all existing values in this list
        form.deleteAll();

        // initialize a vector if necessary
        if (allRecords == null) {
            // The vector is created once and emptied on every refresh, so its reference never
            // changes.
            allRecords = new Vector();
        }

        // Remove all known values in our vector. They are old now, aint't' they?!
        allRecords.removeAllElements();

        // Let's get a handle to our recordreader so we can pull the entries from there
        RecordReader rec = new RecordReader();

        // Rereate the GBJotpadRecord-structure that we use in our record-store
        GBJotpadRecord aRecord = null;

        // While we still receive records from our recordstore, we keep looping
        while ((aRecord = rec.nextRecord()) != null) {
            // Create a list-item and append it to our list

            form.append(aRecord.LeftString(20) + "...", null);

            // Add the actual record to our internal vector so we know which one we manage in case
            // we should need it again in the future.
            allRecords.addElement(aRecord);
        }
    }

    /**
     * NewRecord
     *
     * Users wants us to create a new note
     */
    protected void NewRecord() {
        eForm.Show(null);
    }

    /**
     * EditRecord
     *
     * Gets called when the user clicks on the select-buttonon device, or presses select
     * when an item in the list is highlighted..
     */
    protected void EditRecord() {
        // Find out which record is currently "selected" by the user..
        int selId = form.getSelectedIndex();
        // Nothing is selected when the list is empty
        if (selId < 0) {
            // getSelectedIndex returns -1 for an empty list, which would otherwise make elementAt
            // throw.
            return;
        }
        // ..retrieve that value from our vector
        GBJotpadRecord aRecord = (GBJotpadRecord) allRecords.elementAt(selId);

        // Now when we have it on our hands, let's pass it on to our EditForm for further "processing"
        eForm.Show(aRecord);
    }

    /**
     * DelRecord
     *
     * Deletes the record which is currently selected
     */
    protected void DelRecord() {
        // Find out which record is currently "selected" by the user..
        int selId = form.getSelectedIndex();
        // Nothing is selected when the list is empty
        if (selId < 0) {
            // Same guard as EditRecord: an empty list has no selection to delete.
            return;
        }
        // ..retrieve that value from our vector, and make sure we get it's
        // proper record-id
        int recordId = ((GBJotpadRecord) allRecords.elementAt(selId)).recordID;

        // A fresh connection is opened just for this deletion.
        RecordWriter rec = new RecordWriter();
        // The list is reread afterwards, so list indices and the vector match the store again.
        rec.Delete(recordId);

        // We've modified our rms, so we need to re-read it so we display the latest changes
        ListRecords();
    }

    /**
     * ExitApp
     *
     * Unload the MIDlet
     */
    protected void ExitApp() {
        // just ask our base-model to exit properly
        Application.ExitApp();
    }
}
