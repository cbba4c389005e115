import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Edits one note in a TextBox. currRecord is the note being edited: Show sets it and DiscardRecord
 * clears it.
 */
public final class EditForm implements CommandListener {
    /**
     * OK has type EXIT and the lower priority value, so it ranks ahead of Cancel when the device
     * places the commands.
     */
    private final Command okCmd = new Command("OK", Command.EXIT, 1);
    private final Command cancelCmd = new Command("Cancel", Command.ITEM, 2);
    public TextBox form = null;
    private MIDletApplication Application = null;
    private GBJotpadRecord currRecord = null;

    /** Creates a new instance of EditForm */
    public EditForm(MIDletApplication appl) {
        Application = appl;
        // Limit the textbox to 512 characters and turn off predictive input

        form = new TextBox("note", "", 512, TextField.NON_PREDICTIVE);

        form.addCommand(okCmd);
        form.addCommand(cancelCmd);
        form.setCommandListener(this);
    }

    /**
     * Commands only come from this TextBox, which is only reached through Show, so currRecord is
     * set whenever OK arrives.
     */
    public void commandAction(Command c, Displayable s) {
        if (c == okCmd) {
            SaveRecord();
        } else if (c == cancelCmd) {
            DiscardRecord();
        }
    }

    /**
     * Display form
     *
     * This method is called from the main midlet letting
     * us know that it is time to show this form. When the
     * form is shown, the content of the TextBox 'form' is
     * set according to the GBJotPadRecord that is given
     * as a parameter. If the value is null, this is a signal
     * that we are about to create a new record.
     */
    public void Show(GBJotpadRecord ar) {
        // They told us to display an existing RMS-record, so we use this one...
        if (ar != null) {
            currRecord = ar;
        } // Let's create a new record
        else {
            // A fresh record keeps recordID -1, which SaveRecord reads as not yet stored.
            currRecord = new GBJotpadRecord("");
        }
        // Display the whole content of the record in a TextBox
        form.setString(currRecord.text);

        // FINALLY, show the record on screen
        Application.showForm(form);
    }

    /**
     * Save current record
     *
     * Saves changes made to a note, or created a new note
     * and stores it to the record-store.
     */
    public void SaveRecord() {
        // Get whatever text was typed in the textbox
        String newText = form.getString();

        // Update the textBox's/record's content with the new text
        currRecord.text = newText;

        // If no text in the textBox, I think we shouldn't save it. Instead, we show an alert...
        if (newText.length() == 0) {
            // The text was already copied into currRecord above, so an existing record now holds
            // empty text in memory even though nothing is written.
            Alert alert = new Alert("Error", "Can't save empty record", null, AlertType.ERROR);
            // Going through showForm makes the alert the active form and sends NOTIFY with it.
            // MainForm ignores that because it is not its list.
            Application.showForm(alert);
        } else {
            // The ID returned by Add is not kept in currRecord. The main list gets the new ID when
            // showMainForm triggers its refresh.
            RecordWriter rec = new RecordWriter();
            // Record store IDs start at 1, so a negative ID can only mean a record that was never
            // stored.
            if (currRecord.recordID < 0) {
                // We don't have an existing record-id. We solve that by creating a new record and store it
                rec.Add(currRecord.text);
            } else {
                // Ok, this is an existing record, lets update it
                rec.Update(currRecord.recordID, currRecord.text);
            }
            // Done with whatever we did, so lets go
            Application.showMainForm();
        }
    }

    /**
     * Discards all changes made to our record, and clears form.
     *
     * This command is helpful in case the user choosed the wrong menuchoise or didn't want
     * to make anu changes to the record. All he has to do then is to click on this command,
     * and both the TextBox and the current active record will be cleared, and the main
     * form is shown again.
     */
    public void DiscardRecord() {
        form.setString("");
        // After this, SaveRecord needs Show to run again before it can use currRecord.
        currRecord = null;

        // Show main-form again..
        Application.showMainForm();
    }
}
