package runtime;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class DisplayBridge {
    public static Display getDisplay(MIDlet midlet) {
        return Display.getDisplay(midlet);
    }
}
