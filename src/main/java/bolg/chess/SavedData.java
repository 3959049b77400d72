package bolg.chess;

import javax.microedition.rms.RecordStore;

/**
 * The saved server address.
 */
public class SavedData {

    /** Forgets the address so fetchServerAddress asks for it again. */
    public static void clear() {
        try {
            RecordStore.deleteRecordStore("vtAVIP");
        } catch (Exception e) {
        }
        ServerConnector.setConnected(false);
    }
}
