package bolg.gameplay;

import static bolg.gameplay.main.GameMidlet.*;
import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import bolg.gameplay.main.GameScreen;
import harness.*;
import java.util.Vector;
import java.util.concurrent.*;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

/** Gameplay test steps: screen, dialog, keys, choosing by label, text input, a fake server. */
abstract class GameplayT {
    static Peer peer;

    /** Starts the MIDlet; waits for the menu after the splash. */
    static MIDlet startGameplay() {
        MIDlet m = H.start("bolg.gameplay.main.GameMidlet");
        H.until(() -> cur() instanceof MenuScreen);
        return m;
    }

    static Screen cur() {
        return getCurrentScreen();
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

    /** DOWN in the open dialog, else the current list, until label is selected, then FIRE. */
    static void choose(String label) throws Exception {
        boolean popup = dialog() != null;
        for (int i = 0; i <= 12; i++) {
            Vector items = popup ? options() : ((ListScreen) cur()).items;
            int at = (Integer) (popup ? get(GameScreen.class, "dialogSelected") : ((ListScreen) cur()).selected);
            if (((Overlay) items.elementAt(at)).label.startsWith(label)) {
                key(FIRE);
                return;
            }
            key(DOWN);
        }
        fail("no item " + label + " in " + cur());
    }

    static String label(int i) {
        return ((Overlay) ((ListScreen) cur()).items.elementAt(i)).label;
    }

    static String labels() {
        Vector v = new Vector();
        for (Object o : ((ListScreen) cur()).items) v.add(((Overlay) o).label);
        return v.toString();
    }

    /** Types into the open text input and presses its OK. */
    static void type(String text) throws Exception {
        Dialog input = getInputDialog();
        input.textField.box.setString(text);
        input.commandAction((Command) H.get(Dialog.class, "OK"), input.textField.box);
    }

    /** The local player: an, id 7, 20000$, 7 gold, 100 points. */
    static void me() {
        Player an = getPlayer();
        an.playerId = 7;
        an.score = 100;
        an.name = getDp().shopId = "an";
        an.setMoney(20000);
        an.setGold(7);
    }

    /** Connects to a new fake server and answers the hello (the login screen shows). */
    static void connectPeer() throws Exception {
        Screen login = LoginScreen.get(); // made here, not in the reader thread
        peer = new Peer();
        Network.get().connect("127.0.0.1", peer.port);
        NetworkConfig.setFetched(true);
        peer.accept().read(0, 5);
        getLobby().show();
        send(0, 5, new B().u("Xin chào"));
        H.until(() -> cur() == login);
    }

    static void send(int channel, int type, B body) throws Exception {
        peer.send(channel, type, body.bytes());
    }

    /** The next frame's body, its channel and type checked. */
    static byte[] body(int channel, int type) throws Exception {
        Peer.Frame f = peer.read();
        assertEquals(channel + "/" + type, f.channel + "/" + f.type);
        return f.body;
    }
}
