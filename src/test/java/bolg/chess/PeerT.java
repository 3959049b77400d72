package bolg.chess;

import static org.junit.Assert.assertEquals;

import bolg.chess.main.GameMidlet;
import harness.*;
import java.util.Arrays;
import javax.microedition.lcdui.*;
import org.junit.*;

/** The chess MIDlet, player 7 "an", whose network layer talks to a fake server. */
abstract class PeerT extends ChessT {
    static Peer peer;
    static PlayerData me = GameMidlet.getInstance();

    /** Starts the MIDlet, splash cut short; its lazy menu made here, not racing the frames. */
    static void start() {
        H.start("bolg.chess.main.GameMidlet");
        Screen menu = bolg.chess.main.Display.getStartMenu();
        bolg.a.SplashScreen.setFrame(52);
        H.until(() -> cur() == menu);
    }

    @BeforeClass
    public static void connected() throws Exception {
        start();
        peer = new Peer();
        ServerSettings.getInstance().setServer("127.0.0.1", peer.port);
        NetworkClient.getInstance().connect();
        peer.accept();
        me.id = 7;
        me.username = "an";
    }

    @Before
    public void clean() {
        bolg.chess.main.Display.clearScreen();
    }

    static String s(Object... values) {
        String text = "";
        for (Object v : values) text += " " + v;
        return text.substring(1);
    }

    static void send(int ch, int type, B body) throws Exception {
        peer.send(ch, type, body.bytes());
    }

    /** The next frame sent. */
    static String next() throws Exception {
        Peer.Frame f = peer.read();
        return f.channel + "/" + f.type + " " + Arrays.toString(f.body);
    }

    /** Nothing else was sent: next comes this probe. */
    static void nothingSent() throws Exception {
        NetworkClient.getInstance().sendFrame(0, 5, null);
        assertEquals("0/5 []", next());
    }

    /** Types into the shown text box, presses OK. */
    static void ok(TextInput field, String text) throws Exception {
        text(field, text);
        ((CommandListener) bolg.chess.main.Display.getCanvas()).commandAction(
                (Command) H.get(bolg.chess.main.Display.class, "OK"), field.textBox);
    }
}
