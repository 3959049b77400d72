package runtime;

/**
 * Support for the emulated class initialisers. The names passed are the original class names,
 * which need not be loadable, so no class is looked up: every name gets this one stable lock,
 * and its waiters re-check their own class state when woken.
 */
public final class ClassInitHelper {
    public static Class classForName(String name, int appId, int module) {
        return ClassInitHelper.class;
    }

    public static void classInitialized(int classNo, int appId, int module) {
    }
}
