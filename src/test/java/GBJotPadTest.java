/*
 * Drives the GBJotPad MIDlet in headless MicroEmulator and checks both its screens and its record
 * store. Before each test, `startMIDlet` launches the MIDlet and `settle` drains the event queue.
 * After that, every UI step is either `press`, which hands a command to the display, or a direct
 * call on the current screen. `stored` reads back what was written using the program's own
 * `RecordReader`. Most tests rely on starting with an empty store and the list screen showing.
 */
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs GBJotPad in MicroEmulator with no window, with a record store that no
 * file keeps, and presses its commands through the display as the soft keys do.
 */
public class GBJotPadTest {

    /**
     * Set in `startMIDlet` and replaced in `startListsStoredNotes`; `display()` looks up its
     * access through this field, so after a restart the field must point at the new instance.
     */
    private GBJotPad midlet = null;

    /** Starts GBJotPad the way MicroEmulator's headless host does */
    @Before
    public void startMIDlet() {
        Headless.main(new String[] {"--usesystemclassloader", "--quiet", "GBJotPad"});
        midlet = (GBJotPad) MIDletBridge.getCurrentMIDlet();
        settle();
    }

    /** Waits until MicroEmulator's event dispatcher has run all that was put to it */
    private void settle() {
        // The outer runnable is queued behind the pending events, and the inner one is queued
        // behind anything those events queued in turn.
        final CountDownLatch done = new CountDownLatch(1);
        // the second runnable goes after the screens that the first events have put
        display().getDisplay().callSerially(() -> display().getDisplay().callSerially(done::countDown));
        try {
            // `await` returns false on timeout, so a stalled dispatcher fails the test after five
            // seconds instead of hanging it.
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a command on the current screen, as a soft key does */
    private void press(Command c) {
        // Passing the current displayable as the source matches what the MIDlet's command listener
        // receives from a real soft key; `settle` then lets any screen change take effect before
        // the test reads it.
        display().commandAction(c, current());
        settle();
    }

    private DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    private Displayable current() {
        return display().getCurrent();
    }

    private List list() {
        return (List) current();
    }

    /** The soft key command of the current screen with this label */
    private Command command(String label) {
        // Only commands on the current screen's UI are searched, and the first label match wins.
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                return c;
            }
        }
        throw new AssertionError("no command " + label + " on " + current().getTitle());
    }

    private void press(String label) {
        press(command(label));
    }

    /** New, type text, OK */
    private void addNote(String text) {
        press("New");
        ((TextBox) current()).setString(text);
        press("OK");
    }

    /** The record store "GBJotPad" as record id to text, read by the program's own reader */
    private Hashtable stored() {
        Hashtable result = new Hashtable();
        RecordReader reader = new RecordReader();
        GBJotpadRecord aRecord = null;
        // `nextRecord` returns null after the last record; a repeated record id would overwrite
        // the earlier entry in the table.
        while ((aRecord = reader.nextRecord()) != null) {
            result.put(Integer.valueOf(aRecord.recordID), aRecord.text);
        }
        return result;
    }

    @Test
    public void startListsStoredNotes() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("GBJotPad", true);
        byte[] note = "A note longer than twenty characters".getBytes();
        rs.addRecord(note, 0, note.length);
        rs.closeRecordStore();

        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        midlet = (GBJotPad) MIDletBridge.getCurrentMIDlet();
        settle();

        assertEquals("gbJotPad", list().getTitle());
        assertEquals(1, list().size());
        // The list shows the first 20 characters plus "...": "A note longer than t" is exactly 20
        // characters. A shorter text such as "Buy milk" is shown whole with "..." appended.
        assertEquals("A note longer than t...", list().getString(0));
    }

    @Test
    public void newTypeOkStoresAndListsNote() {
        press("New");
        assertEquals("note", current().getTitle());
        ((TextBox) current()).setString("Buy milk");
        press("OK");

        Hashtable notes = stored();
        assertEquals(1, notes.size());
        assertTrue(notes.contains("Buy milk"));
        assertEquals("gbJotPad", list().getTitle());
        assertEquals("Buy milk...", list().getString(0));
    }

    @Test
    public void okOnEmptyTextShowsAlertAndStoresNothing() {
        press("New");
        press("OK");

        assertEquals("Can't save empty record", ((Alert) current()).getString());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void selectChangeOkUpdatesThatRecord() {
        addNote("The whole text of a note longer than twenty");
        // Only one note is stored, so the first key is its record id; it is kept to check that OK
        // updates this record rather than adding a new one.
        Object id = stored().keys().nextElement();

        // `SELECT_COMMAND` is the List's implicit select command, so it is pressed as a `Command`
        // object rather than found by label.
        press(List.SELECT_COMMAND);
        assertEquals("The whole text of a note longer than twenty", ((TextBox) current()).getString());
        ((TextBox) current()).setString("Changed");
        press("OK");

        Hashtable notes = stored();
        assertEquals(1, notes.size());
        assertEquals("Changed", notes.get(id));
        assertEquals("Changed...", list().getString(0));
    }

    @Test
    public void cancelStoresNothing() {
        press("New");
        ((TextBox) current()).setString("Not kept");
        press("Cancel");

        assertTrue(stored().isEmpty());
        assertEquals("gbJotPad", list().getTitle());
        assertEquals(0, list().size());
    }

    @Test
    public void deleteRemovesSelectedNote() {
        addNote("one");
        addNote("two");
        String kept = list().getString(0);

        list().setSelectedIndex(1, true);
        press("Delete");

        Hashtable notes = stored();
        assertEquals(1, notes.size());
        assertEquals(kept, notes.elements().nextElement() + "...");
        assertEquals(1, list().size());
        assertEquals(kept, list().getString(0));

        // With one note left, this delete empties the store. The next delete and select run on an
        // empty list and must leave the list screen showing.
        press("Delete");
        assertTrue(stored().isEmpty());
        assertEquals(0, list().size());
        press("Delete");
        press(List.SELECT_COMMAND);
        assertEquals("gbJotPad", list().getTitle());
    }

    @Test
    public void exitDestroysMIDlet() {
        // MicroEmulator stops the display's events with the MIDlet, so there is nothing to wait for
        display().commandAction(command("Exit"), current());

        // After destroy, the bridge no longer holds a context for this MIDlet.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void startAfterPauseShowsActiveForm() throws Exception {
        press("New");
        // The note screen is open at the pause; putting up another form checks that `startApp`
        // returns to the note screen rather than to whatever is current.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        display().setCurrent(new Form("another"));
        settle();

        MIDletBridge.getMIDletAccess(midlet).startApp();
        settle();

        assertEquals("note", current().getTitle());
    }

    /** The record store answers for a record id that isn't there */
    @Test
    public void missingRecordIdAnswersNullOrFalse() {
        // `Open` comes before the record calls. The store starts empty in each test, so id 99 is
        // absent.
        GBRMSManager rms = new GBRMSManager("GBJotPad");
        rms.Open();

        assertNull(rms.getRecord(99));
        assertFalse(rms.setRecord(99, "x".getBytes()));
        assertFalse(rms.deleteRecord(99));
    }
}
