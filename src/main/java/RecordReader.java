import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStoreException;

/**
 * This class reads from our record store.
 * 
 * It just wraps the more complex structure for reading from our RMS so
 * we don't need to have it in the "main"-screen. Here we can use as many references
 * and functions as we like without it effecting the simplicity of any other class.
 */
 public final class RecordReader {

    /** Our RMS name */
    private String rmsName = "GBJotPad";

    /** Our actual rmsManager-object */
    private GBRMSManager rms = null;

    /** Our enumeration-object. This is only used internally by nextRecord etc  */
    private RecordEnumeration renum = null;

    /** Sets up the RMS connection and the record enumeration */
    private void Initialize() {
        // Create our rmsManager-object
        rms = new GBRMSManager(rmsName);

        // We want to manipulate our RMS...
        rms.Open();

        // ...and of course even more specifically, we want a list of the records which is too...
        renum = getRecordEnumeration();
    }

    /**
     * The enumeration is made once here, so a reader walks the store a single time. ListRecords
     * creates a new reader for each refresh.
     */
    public RecordReader() {
        // Call Initialize() before we do anything else
        Initialize();
    }

    /**
     * Closes our connection to the RMS stored on device
     */
    public boolean Close() {
        return rms.Close();
    }

    /**
     * Fetches an enumeration over all records that we have in our RMS
     * 
     * @return Returns a RecordEnumeration over all our stored records
     */
    protected javax.microedition.rms.RecordEnumeration getRecordEnumeration() {
        // This is null when the store cannot be enumerated.
        return rms.getRecordEnumeration();
    }

    /**
     * Fetches an specific record
     * 
     * @return Returns a single GBJotpadRecord depending on the id given
     * 
     * @param int recordId
     *   The id of the GBJotPadRecord to get from our RMS
     * 
     * @return GBJotpadRecord
     */
    public GBJotpadRecord getRecord(int recordId) {
        // A null from a failed read or an empty record still yields a record with empty text,
        // never null.
        byte[] recbyte = rms.getRecord(recordId);
        GBJotpadRecord result = new GBJotpadRecord(recbyte);
        // Keeps the store ID so that later edits and deletes can address this record.
        result.recordID = recordId;

        return result;
    }

    /**
     * Uses our RecordEnumeration object to fetch the next record from our RMS
     * 
     * This function uses our RecordEnumeration object to set the actual
     * row we talk to in our RMS, then fetches the content of that row.
     * After that, we return it along with it's id as a GBJotPadRecord so
     * we can use it later when setting and getting data.
     * 
     * @return Returns a single GBJotPadRecord depending on the row we previously had.
     * 
     * @return GBJotpadRecord
     */
    public GBJotpadRecord nextRecord() {
        try {
            // When no records remain, this throws InvalidRecordIDException, a
            // RecordStoreException. The catch below is therefore also the normal end of iteration.
            int id = renum.nextRecordId();
            GBJotpadRecord result = getRecord(id);
            result.recordID = id;

            return result;
        }  // If an error occur while trying to get the nextRecordId-object...
        catch (RecordStoreException rse) {
            // Returning null is what ends the while loop in MainForm.ListRecords.
            return null;
        }
    }
}
