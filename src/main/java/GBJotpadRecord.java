/**
 * This class handles a GBJotPad record entry.
 * 
 * This class does nothing but handling a record-entry in the GBJotPad recordset.
 * Besides the actual text, we also keep track of it's RMS-record id so we can
 * identify it later on..
 */
 public class GBJotpadRecord {

    /** Database record ID */
    public int recordID = -1;

    /** Text in the actual record */
    public String text = null;

    /**
     * Construction, byte array
     * 
     * This function is called when we want an existing record from the GBJotPad
     * record store serialized back into a class.
     */
     public GBJotpadRecord(byte[] input) {
        if (input != null) {
            // This uses the platform default encoding, the same one toByteArray uses, so text
            // round-trips on one device.
            text = new String(input, 0, input.length);
        } else {
            // RecordStore.getRecord returns null for a record with no data, and GBRMSManager
            // returns null on failure. Both cases become an empty note.
            text = "";
        }
    }

    /**
     * Constructor, string
     * 
     * This method is called when we want to create a new record and save it to
     * record store. To get the record into a format that can be stored to a RMS,
     * we must of course use toByteArray
     */
     public GBJotpadRecord(String input) {
        // input is stored as given. A null here would make toByteArray and LeftString throw.
        text = input;
    }

    /**
     * toByteArray
     * 
     * Whenever we want to write this object to our record store, this is the way to do so.
     * RecordStore only likes byte-arrays in records, so we convert it into one using this
     * method.
     */
     public byte[] toByteArray() {
        return text.getBytes();
    }

    /**
     * LeftString
     *
     * This method just wraps the String.substring function, cause we don't
     * know how many characters we've got in our string. If we ask substring
     * to give us more left characters than the text holds, we'll get an
     * StringIndexOutOfBounds. And we don't wanna that.
     */
    public String LeftString(int len) {
        // len is clipped to the text length, so "abc" with len 20 gives "abc". A negative len
        // still throws.
        if (text.length() < len) {
            len = text.length();
        }

        return text.substring(0, len);
    }
}
