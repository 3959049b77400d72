package runtime;

import java.io.InputStream;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Support for the emulated class initialisers. The names passed are the original class names,
 * which need not be loadable, so no class is looked up: every name gets this one stable lock,
 * and its waiters re-check their own class state when woken.
 */
public final class ClassInitHelper {
    public static PrintStream out = System.out;

    public static Class classForName(String name, int appId, int module) {
        return ClassInitHelper.class;
    }

    public static void classInitialized(int classNo, int appId, int module) {
    }

    public static RecordStore openRecordStore(String name, boolean create, int appId, int module)
            throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }

    public static InputStream getResourceAsStream(Class c, String path, int appId, int module) {
        return ClassInitHelper.class.getResourceAsStream(path);
    }
}
