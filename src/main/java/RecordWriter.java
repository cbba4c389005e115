/**
 * This class writes to our record store.
 * 
 * It just wraps the more complex structure for writing to our RMS so
 * we don't need to have it in the "main"-screen. Here we can use as many references
 * and functions as we like without it effecting the simplicity of any other class.
 */
 public final class RecordWriter {

    /** Our RMS name */
    private String rmsName = "GBJotPad";

    /** Our actual rmsManager-object */
    private GBRMSManager rms = null;

    /** Sets up the RMS connection */
    private void Initialize() {
        // Create our rmsManager-object
        rms = new GBRMSManager(rmsName);

        // We want to manipulate our RMS...
        rms.Open();
    }

    /** Creates a new instance of RecordWriter */
    public RecordWriter() {
        // Opens the same "GBJotPad" store that RecordReader reads, creating it if needed.
        Initialize();
    }

    /**
     * Just closes our connection to the RMS stored on device
     */
    public boolean Close() {
        return rms.Close();
    }

    /**
     * Returns the new record ID, or -1 if the store refused the write.
     */
    public int Add(String record) {
        GBJotpadRecord rec = new GBJotpadRecord(record);

        return rms.addRecord(rec.toByteArray());
    }

    /**
     * recordId must be an ID read from the store. Returns false if the write fails.
     */
    public boolean Update(int recordId, String record) {
        GBJotpadRecord rec = new GBJotpadRecord(record);

        return rms.setRecord(recordId, rec.toByteArray());
    }

    /**
     * Returns false if the ID does not exist or the store refuses the delete.
     */
    public boolean Delete(int recordId) {
        return rms.deleteRecord(recordId);
    }
}
