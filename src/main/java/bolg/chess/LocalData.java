package bolg.chess;

import javax.microedition.rms.RecordStore;

/**
 * The local cache: every record store of the suite.
 */
public class LocalData {

    public static void reset() {
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            try {
                RecordStore.deleteRecordStore(names[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
