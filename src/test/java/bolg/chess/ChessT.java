package bolg.chess;

import static org.junit.Assert.fail;

import bolg.a.SplashScreen;
import bolg.chess.main.Display;
import harness.H;
import java.util.Vector;
import javax.microedition.midlet.MIDlet;

/** Chess test steps through the hub: screen, popup, keys, choosing by label. */
abstract class ChessT {
    /** Starts the chess MIDlet and waits for its start menu (the splash's end is skipped). */
    static MIDlet startChess() {
        MIDlet m = H.start("bolg.chess.main.GameMidlet");
        SplashScreen.setFrame(52);
        H.until(() -> cur() == Display.getStartMenu());
        return m;
    }

    /** Closes popups and overlays and shows the start menu. */
    static void home() {
        Display.clearScreen();
        Display.getStartMenu().show();
    }

    static Screen cur() {
        return Display.getCurrentScreen();
    }

    /** The open popup's text, null when none is open. */
    static String dialog() {
        return (String) H.get(Display.class, "dialogText");
    }

    static void key(int... codes) {
        H.keys(Display.getCanvas(), codes);
    }

    /** Presses DOWN in the open popup, or else the current list, until label is selected, then FIRE. */
    static void choose(String label) {
        boolean popup = dialog() != null;
        Vector items = popup ? (Vector) H.get(Display.class, "dialogOptions") : ((ListScreen) cur()).items;
        for (int i = 0; i <= items.size(); i++) {
            int at = popup ? (Integer) H.get(Display.class, "dialogSelected") : ((ListScreen) cur()).selected;
            if (((MenuItem) items.elementAt(at)).label.startsWith(label)) {
                key(Display.FIRE);
                return;
            }
            key(Display.DOWN);
        }
        fail("no item " + label);
    }

    static String label(int i) {
        return ((MenuItem) ((ListScreen) cur()).items.elementAt(i)).label;
    }

    static void text(TextInput field, String text) {
        field.textBox.setString(text);
    }
}
