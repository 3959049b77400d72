package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import harness.*;
import org.junit.*;

/** The board match: ch3 frames of a fake server; the MIDlet sits at table 1/2 with bob (8). */
public class MatchTest extends PeerT {
    static GameBoard board;

    @BeforeClass
    public static void seated() throws Exception {
        getGameScreen(); // made here first: the reader makes them lazily
        RoomManager2.getInstance();
        send(2, 50, new B().b(1).b(2).i(0).b(2).i(7).u("an").b(0).i(0).b(0).i(8).u("bob").b(0).i(0).b(1));
        H.until(() -> cur() == getGameScreen());
        board = MatchMessageHandler.getBoard();
    }

    @Before
    public void clean() {
        clearScreen();
        board.show();
    }

    static B at() throws Exception {
        return new B().b(1).b(2);
    }

    static Object get(String field) {
        try {
            return H.get(board, field);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 20: an is red, mover to move. */
    static void start(int mover) throws Exception {
        getStartMenu().show();
        H.set(board, "playing", false);
        send(3, 20, at().b(0).i(mover));
        H.until(() -> cur() == board && (Boolean) get("playing") && get("myTurn").equals(mover == 7));
    }

    static void ended(String text) {
        H.until(() -> text.equals(get("banner")) && !(Boolean) get("playing"));
    }

    /** Job 1: the start clears the messages, sets the pieces; moves go on one's turn only. */
    @Test
    public void startThenMoveOnlyOnOwnTurn() throws Exception {
        getPendingMessages().addElement("cũ");
        start(8);
        byte[] squares = (byte[]) get("squares");
        assertEquals("0 5 1 7 -1 -6", s(getPendingMessages().size(), squares[0], squares[4], squares[31], squares[85],
                squares[64]));
        key(UP, UP, UP, FIRE, UP, FIRE);
        nothingSent();
        start(7);
        key(UP, UP, UP, FIRE, UP, FIRE);
        assertEquals("3/21 [1, 2, 31, 40] 7 0", s(next(), squares[31], squares[40]));
    }

    /** Job 2: moves (21) change board, turn and time; 22 ends it, naming the winner. */
    @Test
    public void movesThenTheWin() throws Exception {
        start(7);
        send(3, 21, at().i(7).b(31).b(40).i(58));
        send(3, 21, at().i(8).b(58).b(49).i(55));
        byte[] squares = (byte[]) get("squares");
        H.until(() -> squares[49] == -7 && (Boolean) get("myTurn"));
        assertEquals("0 7 0 55", s(squares[31], squares[40], squares[58], get("time")));
        send(3, 22, at().i(8).b(64).b(4));
        ended("bob đã chiến thắng");
        assertEquals(-6, squares[4]);
    }

    /** Job 3: time out (23), each side its own text. */
    @Test
    public void timeOut() throws Exception {
        start(7);
        send(3, 23, at().i(7));
        ended("Bạn thua do hết giờ mà ko đánh");
        start(7);
        send(3, 23, at().i(8));
        ended("Bạn thắng do đối phương hết giờ mà ko đánh.");
    }

    /** Job 4: "Xin hòa" sends 24; an offer (24) is answered 26 or 25; 25 ends it. */
    @Test
    public void drawOfferAndAnswers() throws Exception {
        start(7);
        key(SOFT_LEFT);
        choose("Xin hòa");
        assertEquals("3/24 [1, 2]", next());
        for (String answer : new String[] {"Không", "OK"}) {
            send(3, 24, at());
            H.until(() -> "Đối thủ muốn xin hòa. bạn đồng ý hòa không?".equals(dialog()));
            choose(answer);
            assertEquals((answer.equals("OK") ? "3/25" : "3/26") + " [1, 2] null", s(next(), dialog()));
        }
        send(3, 25, at());
        ended("Ván hòa.");
    }

    /** Job 5: six surrenders are sent (27); the seventh is refused, nothing sent. */
    @Test
    public void surrenderCountsSix() throws Exception {
        setSurrenderCount(5);
        start(7);
        key(SOFT_LEFT);
        choose("Xin thua");
        assertEquals("3/27 [1, 2] 6", s(next(), getSurrenderCount()));
        send(3, 27, at().i(7));
        ended("Bạn thua");
        start(8);
        key(SOFT_LEFT);
        choose("Xin thua");
        assertEquals("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", dialog());
        nothingSent();
        send(3, 27, at().i(8));
        ended("Bạn thắng");
    }

    /** Job 6: results (37) change gold and points (not below 0) of the player and the table's. */
    @Test
    public void resultsChangeGoldAndPoints() throws Exception {
        me.setGold(500);
        me.points = 5;
        PlayerInfo bob = PlayerInfo.find(GameBoard.getPlayers(), 8);
        bob.points = 20;
        send(3, 37, new B().b(0).i(7).i(-10).i(-100).b(0).i(8).i(10).i(100));
        H.until(() -> cur() == RoomManager2.getInstance());
        assertEquals("400 0 30 100 an: -10% bob: +10%", s(me.getGold(), me.points, bob.points, bob.getGold(), label(0),
                label(1)));
    }

    /** Job 7: bets of 0..balance go (28); above: a message; else the input opens again. */
    @Test
    public void betGuards() throws Exception {
        me.money = 1000;
        key(SOFT_LEFT);
        choose("Đặt cược");
        for (String wrong : new String[] {"abc", "-5"}) {
            ok(board.betField, wrong);
            assertNotNull(H.get(bolg.chess.main.Display.class, "inputAction"));
        }
        ok(board.betField, "1500");
        assertTrue(dialog().startsWith("Bạn chỉ có 1000$. "));
        nothingSent();
        clearScreen();
        key(SOFT_LEFT);
        choose("Đặt cược");
        ok(board.betField, "1000");
        assertEquals("3/28 [1, 2, 0, 0, 3, -24]", next());
    }

    /** Job 8: the password is sent (29), the player told. */
    @Test
    public void tablePassword() throws Exception {
        key(SOFT_LEFT);
        choose("Đặt mật khẩu");
        ok(board.passwordField, "mk");
        assertEquals("3/29 [1, 2, 0, 2, 109, 107] Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu",
                s(next(), dialog()));
    }

    /** Job 9: frames naming another table are dropped. */
    @Test
    public void otherTablesAreDropped() throws Exception {
        start(7);
        send(3, 21, new B().b(1).b(3).i(7).b(31).b(40).i(50));
        send(3, 26, at());
        H.until(() -> "Đối thủ không đồng ý".equals(get("banner")));
        assertEquals("7 true true", s(((byte[]) get("squares"))[31], get("myTurn"), get("playing")));
    }
}
