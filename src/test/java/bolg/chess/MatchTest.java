package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;
import harness.*;
import java.util.Arrays;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import org.junit.*;

/** Issue 5 jobs: a fake server (Peer) feeds ch3 frames to the MIDlet seated at table 2 of room 1. */
public class MatchTest extends ChessT {
    static Peer peer;
    static GameBoard board;
    static PlayerData me;

    @BeforeClass
    public static void seated() throws Exception {
        startChess();
        peer = new Peer();
        ServerSettings.getInstance().setServer("127.0.0.1", peer.port);
        NetworkClient.getInstance().connect();
        peer.accept();
        me = GameMidlet.getInstance();
        me.id = 7;
        me.setName("an");
        send(2, 50, new B().b(1).b(2).s(30).s(60).b(2).i(7).u("an").b(0).s(30).s(60).b(0)
                .i(8).u("bob").b(0).s(70).s(60).b(1));
        H.until(() -> getGameScreen().players.size() == 2);
        board = MatchMessageHandler.getBoard();
    }

    @Before
    public void clean() {
        clearScreen();
        board.show();
    }

    static void send(int ch, int type, B body) throws Exception {
        peer.send(ch, type, body.bytes());
    }

    /** ch3 with the header of table 1/2. */
    static B at() throws Exception {
        return new B().b(1).b(2);
    }

    /** The next frame as "ch/type [body]". */
    static String next() throws Exception {
        Peer.Frame f = peer.read();
        return f.channel + "/" + f.type + " " + Arrays.toString(f.body);
    }

    /** Nothing else was sent: the next frame is this probe. */
    static void nothingSent() throws Exception {
        NetworkClient.getInstance().sendFrame(0, 5, null);
        assertEquals("0/5 []", next());
    }

    /** A field of the board (its own or static). */
    static Object get(String field) {
        try {
            return H.get(board, field);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Match start (20): an plays red, mover to move. */
    static void start(int mover) throws Exception {
        H.set(board, "playing", false);
        send(3, 20, at().b(0).i(mover));
        H.until(() -> cur() == board && (Boolean) get("playing") && get("myTurn").equals(mover == 7));
    }

    /** Confirms the text box shown by Display.input, as its OK command does. */
    static void ok(TextInput field, String text) throws Exception {
        text(field, text);
        ((CommandListener) getCanvas()).commandAction((Command) H.get(Display.class, "OK"), field.textBox);
    }

    /** Job 1: start clears the messages and sets the board; the move goes only on one's turn. */
    @Test
    public void startThenMoveOnlyOnOwnTurn() throws Exception {
        getMenuItems().addElement("cũ");
        start(8);
        assertEquals(0, getMenuItems().size());
        byte[] squares = (byte[]) get("squares");
        assertEquals("5 1 7 -1 -6", squares[0] + " " + squares[4] + " " + squares[31] + " " + squares[85] + " "
                + squares[64]);
        key(UP, UP, UP, FIRE, UP, FIRE);
        nothingSent();
        start(7);
        key(UP, UP, UP, FIRE, UP, FIRE);
        assertEquals("3/21 [1, 2, 31, 40]", next());
        assertEquals("7 0", squares[31] + " " + squares[40]);
    }

    /** Job 2: moves (21) change the board and the turn; 22 finishes with the winner's name. */
    @Test
    public void movesThenTheWin() throws Exception {
        start(7);
        send(3, 21, at().i(7).b(31).b(40).i(58));
        H.until(() -> !(Boolean) get("myTurn"));
        send(3, 21, at().i(8).b(58).b(49).i(55));
        H.until(() -> (Boolean) get("myTurn"));
        byte[] squares = (byte[]) get("squares");
        assertEquals("0 7 0 -7 55", squares[31] + " " + squares[40] + " " + squares[58] + " " + squares[49]
                + " " + get("time"));
        send(3, 22, at().i(8).b(64).b(4));
        H.until(() -> "bob đã chiến thắng".equals(get("banner")));
        assertEquals(false, get("playing"));
        assertEquals(-6, squares[4]);
    }

    /** Job 3: time out (23), each side its own text. */
    @Test
    public void timeOut() throws Exception {
        start(7);
        send(3, 23, at().i(7));
        H.until(() -> "Bạn thua do hết giờ mà ko đánh".equals(get("banner")) && !(Boolean) get("playing"));
        start(7);
        send(3, 23, at().i(8));
        H.until(() -> "Bạn thắng do đối phương hết giờ mà ko đánh.".equals(get("banner")));
    }

    /** Job 4: the offer (24), its answers 25/26 from the dialog, and the server's 26 and 25. */
    @Test
    public void drawOfferAndAnswers() throws Exception {
        start(7);
        key(SOFT_LEFT);
        choose("Xin hòa");
        assertEquals("3/24 [1, 2]", next());
        send(3, 26, at());
        H.until(() -> "Đối thủ không đồng ý".equals(get("banner")));
        for (String answer : new String[] {"Không", "OK"}) {
            send(3, 24, at());
            H.until(() -> "Đối thủ muốn xin hòa. bạn đồng ý hòa không?".equals(dialog()));
            choose(answer);
            assertNull(dialog());
            assertEquals(answer.equals("OK") ? "3/25 [1, 2]" : "3/26 [1, 2]", next());
        }
        send(3, 25, at());
        H.until(() -> "Ván hòa.".equals(get("banner")) && !(Boolean) get("playing"));
    }

    /** Job 5: six surrenders are sent (27), the seventh is refused with nothing sent. */
    @Test
    public void surrenderCountsSix() throws Exception {
        setSurrenderCount(5);
        start(7);
        key(SOFT_LEFT);
        choose("Xin thua");
        assertEquals("3/27 [1, 2] 6", next() + " " + getSurrenderCount());
        send(3, 27, at().i(7));
        H.until(() -> "Bạn thua".equals(get("banner")));
        start(8);
        key(SOFT_LEFT);
        choose("Xin thua");
        assertEquals("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", dialog());
        nothingSent();
        send(3, 27, at().i(8));
        H.until(() -> "Bạn thắng".equals(get("banner")));
    }

    /** Job 6: results (37) change gold and points (never below 0) of the player and the table. */
    @Test
    public void resultsChangeGoldAndPoints() throws Exception {
        me.setGold(500);
        me.points = 5;
        PlayerInfo bob = PlayerInfo.find(GameBoard.getPlayers(), 8);
        bob.points = 20;
        send(3, 37, new B().b(0).i(7).i(-10).i(-100).b(0).i(8).i(10).i(100));
        RoomManager2 results = RoomManager2.getInstance();
        H.until(() -> cur() == results);
        assertEquals("400 0 30 100", me.getGold() + " " + me.points + " " + bob.points + " " + bob.getGold());
        assertEquals("an: -10% bob: +10%", label(0) + " " + label(1));
        choose("bob");
        assertSame(results, cur());
        key(SOFT_RIGHT);
        assertSame(board, cur());
    }

    /** Job 7: a bet is sent when 0 <= amount <= balance; above: a message; else the dialog stays. */
    @Test
    public void betGuards() throws Exception {
        me.money = 1000;
        key(SOFT_LEFT);
        choose("Đặt cược");
        for (String wrong : new String[] {"abc", "-5"}) {
            ok(board.textField, wrong);
            assertNotNull(H.get(Display.class, "inputAction"));
        }
        ok(board.textField, "1500");
        assertEquals("Bạn chỉ có 1000$. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", dialog());
        nothingSent();
        clearScreen();
        key(SOFT_LEFT);
        choose("Đặt cược");
        ok(board.textField, "1000");
        assertEquals("3/28 [1, 2, 0, 0, 3, -24]", next());
    }

    /** Job 8: the typed password goes out (29) and the player is told. */
    @Test
    public void tablePassword() throws Exception {
        key(SOFT_LEFT);
        choose("Đặt mật khẩu");
        ok(board.layer, "mk");
        assertEquals("3/29 [1, 2, 0, 2, 109, 107]", next());
        assertEquals("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu", dialog());
    }

    /** Job 9: frames naming another table are dropped. */
    @Test
    public void otherTablesAreDropped() throws Exception {
        start(7);
        send(3, 21, new B().b(1).b(3).i(7).b(31).b(40).i(50));
        send(3, 27, new B().b(2).b(2).i(7));
        send(3, 26, at());
        H.until(() -> "Đối thủ không đồng ý".equals(get("banner")));
        assertEquals("7 true true", ((byte[]) get("squares"))[31] + " " + get("myTurn") + " " + get("playing"));
    }
}
