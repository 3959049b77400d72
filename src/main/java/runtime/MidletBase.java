package runtime;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Base of both MIDlets. destroyApp is public here so the exit actions can call it through the
 * running instance and catch the state change it may refuse.
 */
public abstract class MidletBase extends MIDlet {
    public MidletBase(int appId, int module) {
        ClassInitHelper.classInitialized(module, appId, module);
    }

    public abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;
}
