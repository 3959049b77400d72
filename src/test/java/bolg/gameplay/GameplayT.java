package bolg.gameplay;

import static org.junit.Assert.fail;

import bolg.gameplay.main.GameScreen;
import harness.*;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.midlet.MIDlet;

/** Gameplay test steps through GameScreen: the screen, the dialog, keys, choosing by label, text input, a fake server. */
abstract class GameplayT {
    static Peer peer;

    /** Starts the gameplay MIDlet; waits for the start menu after the splash. */
    static MIDlet startGameplay() {
        MIDlet m = H.start("bolg.gameplay.main.GameMidlet");
        H.until(() -> cur() instanceof MenuScreen);
        return m;
    }

    static Screen cur() {
        return GameScreen.getCurrentScreen();
    }

    static String dialog() {
        return (String) get(GameScreen.class, "dialogText");
    }

    static String waiting() {
        return (String) get(GameScreen.class, "waitText");
    }

    static Vector options() {
        return (Vector) get(GameScreen.class, "dialogOptions");
    }

    static Object get(Object o, String field) {
        try {
            return H.get(o, field);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void key(int... codes) throws Exception {
        H.keys(get(GameScreen.class, "canvas"), codes);
    }

    /** Moves in the open dialog, or else the current list, until label is selected, then FIRE. */
    static void choose(String label) throws Exception {
        boolean popup = dialog() != null;
        for (int i = 0; i <= 12; i++) {
            Vector items = popup ? options() : ((ListScreen) cur()).items;
            int at = (Integer) (popup ? get(GameScreen.class, "dialogSelected") : ((ListScreen) cur()).selected);
            if (((Overlay) items.elementAt(at)).label.startsWith(label)) {
                key(GameScreen.FIRE);
                return;
            }
            key(GameScreen.DOWN);
        }
        fail("no item " + label);
    }

    static String label(int i) {
        return ((Overlay) ((ListScreen) cur()).items.elementAt(i)).label;
    }

    /** Types into the open text input and presses its OK. */
    static void type(String text) throws Exception {
        Dialog input = GameScreen.getInputDialog();
        input.textField.box.setString(text);
        input.commandAction((Command) H.get(Dialog.class, "OK"), input.textField.box);
    }

    /** The client connected to a fresh fake server, its hello answered (the login screen shows). */
    static void connectPeer() throws Exception {
        peer = new Peer();
        Network.get().connect("127.0.0.1", peer.port);
        NetworkConfig.setFetched(true);
        peer.accept().read(0, 5);
        send(0, 5, new B().u("Xin chào"));
        try { H.until(() -> cur() == LoginScreen.get()); } catch (AssertionError e) { System.out.println("DBG " + cur() + " " + dialog() + " " + waiting()); throw e; }
    }

    static void send(int channel, int type, B body) throws Exception {
        peer.send(channel, type, body.bytes());
    }

    /** The next frame's body, its channel and type checked. */
    static byte[] body(int channel, int type) throws Exception {
        Peer.Frame f = peer.read();
        org.junit.Assert.assertEquals(channel + "/" + type, f.channel + "/" + f.type);
        return f.body;
    }

    static java.io.DataInputStream next(int channel, int type) throws Exception {
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(body(channel, type)));
    }
}
