import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Wraps one RecordStore and turns RecordStoreException into false, -1 or null instead of throwing.
 */
public final class GBRMSManager {

    public RecordStore rms = null;
    public String RMSName = null;

    private void Initialize() {
    }

    public GBRMSManager() {
        Initialize();
    }

    public GBRMSManager(String rmsn) {
        Initialize();

        RMSName = rmsn;

    }

    public boolean Open(String rmsName) {
        try {
            // Passing true creates the store if it does not exist, so the first run starts empty.
            // On failure rms stays null, and every other method here dereferences it.
            rms = RecordStore.openRecordStore(rmsName, true);
        }  // Unable to open RMS
        catch (javax.microedition.rms.RecordStoreException rse) {
            return false;
        }

        return true;
    }

    public boolean Open() {
        return Open(RMSName);
    }

    public boolean Close() {
        try {
            rms.closeRecordStore();
        }  // Unable to close RMS
        catch (javax.microedition.rms.RecordStoreException rse) {
            return false;
        }
        return true;
    }

    // Gets an RecordEnumeration-object
    public javax.microedition.rms.RecordEnumeration getRecordEnumeration() {
        RecordEnumeration rEnum = null;

        try {
            // With no filter and no comparator, records come back in no guaranteed order.
            // keepUpdated true keeps the enumeration in step with later changes to the store.
            rEnum = rms.enumerateRecords(null, null, true);
        }  // Unable to enumerate records
        catch (javax.microedition.rms.RecordStoreException rse) {
            return null;
        }

        return rEnum;
    }

    public int addRecord(byte[] data) {
        int recId = -1;
        try {
            // data must not be null, since its length is read here.
            recId = rms.addRecord(data, 0, data.length);
        }  // If an error occur while trying to add a new record...
        catch (RecordStoreException rse) {
            // -1 can never be a real ID because record IDs start at 1.
            return -1;
        }

        // We successfully added the new record, lets return it's id
        return recId;
    }

    public byte[] getRecord(int recordId) {
        byte[] result = null;
        try {
            // This is null both on failure and for a record stored with no data.
            result = rms.getRecord(recordId);
        }  // ..we return an error
        catch (RecordStoreException rse) {
            return null;
        }

        return result;
    }

    public boolean setRecord(int recordId, byte[] data) {
        try {
            rms.setRecord(recordId, data, 0, data.length);
        }  // ..we return an error
        catch (RecordStoreException rse) {
            return false;
        }

        // everything went ok
        return true;
    }

    public boolean deleteRecord(int recordId) {
        try {
            rms.deleteRecord(recordId);
        }  // ..we return an error
        catch (RecordStoreException rse) {
            return false;
        }

        return true;
    }
}
