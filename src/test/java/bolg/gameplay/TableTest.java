package bolg.gameplay;

import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import bolg.gameplay.main.GameMidlet;
import harness.*;
import java.io.DataInputStream;
import java.util.*;
import org.junit.*;

/** Issue 8 jobs against a fake server: the board match (ch3), bet and password, the card table (ch4). */
public class TableTest extends GameplayT {
    static final int[] DRAGON = {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48};

    @BeforeClass
    public static void start() throws Exception {
        startGameplay();
        connectPeer();
    }

    /** an (7) and bob (8) at table 2 of room 1 (board) or table 1 of room 2 (cards). */
    @Before
    public void seated() throws Exception {
        clearDialogs();
        GameMidlet.getPlayer().playerId = 7;
        GameMidlet.getPlayer().setMoney(20000);
        GameMidlet.getPlayer().setGold(7);
        GameMidlet.getPlayer().score = 100;
        int room = name.getMethodName().startsWith("card") ? 2 : 1;
        send(2, 50, new B().b(room).b(3 - room).s(0).s(0).b(2).i(7).u("an").b(0).s(3).s(4).b(0)
                .i(8).u("bob").b(0).s(5).s(6).b(1));
        H.until(() -> Context.getRoomId() == room && getRoom().players.size() == 2 && cur() == getRoom());
    }

    @Rule
    public org.junit.rules.TestName name = new org.junit.rules.TestName();

    static B hdr() throws Exception {
        return new B().b(Context.getRoomId()).b(Context.getSeatId());
    }

    static void send(int channel, int type, B body) throws Exception {
        peer.send(channel, type, body.bytes());
    }

    /** 20: the match starts, red for the local player who moves first. */
    static Context match() throws Exception {
        getMessages().add("cũ");
        send(3, 20, hdr().b(0).i(7));
        H.until(() -> cur() instanceof Context && getMessages().isEmpty());
        return (Context) cur();
    }

    static byte[] board(Context c) {
        return (byte[]) get(c, "board");
    }

    static void menu(int item) throws Exception {
        key(SOFT_LEFT);
        for (int i = 0; i < item; i++) key(DOWN);
        key(FIRE);
    }

    @Test
    public void boardMatchMovesAndWin() throws Exception {
        Context c = match();
        key(UP, UP, UP, LEFT, LEFT, LEFT, LEFT, FIRE, UP, FIRE);
        assertArrayEquals(new byte[] {1, 2, 27, 36}, body(3, 21));
        send(3, 21, hdr().i(7).b(27).b(36).i(30));
        H.until(() -> board(c)[36] == 7 && board(c)[27] == 0 && !(Boolean) get(c, "myTurn"));
        send(3, 21, new B().b(1).b(3).i(8).b(36).b(45).i(30));
        send(3, 22, hdr().i(8).b(81).b(72));
        H.until(() -> "bob đã chiến thắng".equals(dialog()));
        assertEquals("7 -5 false", board(c)[36] + " " + board(c)[72] + " " + get(c, "playing"));
        assertEquals("[bob đã chiến thắng]", getMessages().toString());
    }

    @Test
    public void boardMatchOtherEnds() throws Exception {
        Object[][] ends = {{23, 7, "Bạn thua do hết giờ mà ko đánh"}, {23, 8, "Bạn thắng do đối phương hết giờ mà ko đánh."},
                {27, 7, "Bạn thua"}, {27, 8, "Bạn thắng"}, {25, null, "Ván hòa."}};
        for (Object[] end : ends) {
            Context c = match();
            send(3, (Integer) end[0], end[1] == null ? hdr() : hdr().i((Integer) end[1]));
            H.until(() -> end[2].equals(dialog()) && !(Boolean) get(c, "playing"));
            clearDialogs();
        }
        // Draw offers: "Xin hòa" sends 24; an offer is answered OK (25) or Không (26); a refusal shows.
        Context c = match();
        menu(3);
        assertArrayEquals(new byte[] {1, 2}, body(3, 24));
        assertEquals("Đã xin hòa, chờ đối thủ trả lời", get(c, "note"));
        for (String answer : new String[] {"OK", "Không"}) {
            send(3, 24, hdr());
            H.until(() -> "Đối thủ muốn xin hòa. bạn đồng ý hòa không?".equals(dialog()));
            choose(answer);
            assertArrayEquals(new byte[] {1, 2}, body(3, answer.equals("OK") ? 25 : 26));
        }
        send(3, 26, hdr());
        H.until(() -> "Đối thủ không đồng ý".equals(get(c, "note")));
    }

    @Test
    public void boardMatchResults() throws Exception {
        match();
        send(3, 37, new B().b(0).i(7).i(-150).i(50).b(1).i(8).i(40).i(-50));
        H.until(() -> cur() == Battle.current());
        assertEquals("57 0", GameMidlet.getPlayer().getGold() + " " + GameMidlet.getPlayer().score);
        Player bob = getRoom().find(8);
        assertEquals("40 -50", bob.score + " " + bob.getGold());
        assertEquals("an: -75%", label(0));
        assertEquals("bob: 20%", label(1));
        assertEquals("Bạn: 57 vàng, 0 điểm", label(2));
        key(SOFT_RIGHT);
        assertTrue(cur() instanceof Context);
    }

    /** The seventh surrender is refused; a bet must be a number from 0 to the money; the password is sent. */
    @Test
    public void surrenderBetAndPasswordGuards() throws Exception {
        match();
        setSurrenderCount(5);
        menu(2);
        assertArrayEquals(new byte[] {1, 2}, body(3, 27));
        menu(2);
        assertEquals("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", dialog());
        assertEquals(6, getSurrenderCount());
        clearDialogs();
        menu(1);
        for (String bad : new String[] {"-5", "abc"}) {
            type(bad);
            assertNotNull(getInputDialog());
        }
        type("30000");
        assertEquals("Bạn chỉ có 20000$. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", dialog());
        assertNull(getInputDialog());
        clearDialogs();
        menu(1);
        type("500");
        DataInputStream bet = next(3, 28);
        assertEquals("1 2 500", bet.readByte() + " " + bet.readByte() + " " + bet.readInt());
        menu(0);
        type("mk");
        DataInputStream password = next(3, 29);
        assertEquals("1 2 mk", password.readByte() + " " + password.readByte() + " " + password.readUTF());
        assertEquals("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu", dialog());
    }

    static B cards(B b, int... cards) throws Exception {
        for (int card : cards) b.b(card);
        return b;
    }

    static Object board(String field) {
        return get(Board.get(), field);
    }

    @Test
    public void cardHandIsPlayedToItsEnd() throws Exception {
        Board board = Board.get();
        send(4, 20, cards(hdr().b(0), 0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 1, 5).i(7));
        H.until(() -> cur() == board && board.ready && ((Vector) board("hand")).size() == 13);
        key(FIRE, UP);
        assertArrayEquals(new byte[] {2, 1, 1, 0}, body(4, 21));
        send(4, 21, cards(hdr().i(7).b(1), 0).i(8));
        H.until(() -> ((Vector) board("hand")).size() == 12 && (Integer) board("turn") == 8);
        send(4, 49, hdr().i(8).i(7).z(true));
        H.until(() -> "Bỏ lượt".equals(Context.notes.get(8)) && ((Vector) board("pile")).isEmpty());
        send(4, 54, new B().b(2).b(3).u("bàn khác"));
        send(4, 54, hdr().u("bob: nhanh lên"));
        send(4, 51, hdr().i(7).b(1).i(300).i(20));
        send(4, 50, cards(hdr().i(8).b(2), 50, 51));
        H.until(() -> !board.ready && ((Hashtable) board("shown")).containsKey(8));
        assertEquals("[bob: nhanh lên]", board("chats").toString());
        assertEquals("Nhất +300 vàng", ((Hashtable) board("results")).get(7));
        assertEquals("307 120", GameMidlet.getPlayer().getGold() + " " + GameMidlet.getPlayer().score);
        assertTrue(((Vector) board("hand")).isEmpty());
    }

    @Test
    public void cardInstantWinIsClaimed() throws Exception {
        send(4, 20, cards(hdr().b(0), DRAGON).i(8));
        assertArrayEquals(new byte[] {2, 1}, body(4, 53));
        send(4, 53, cards(hdr().i(7), DRAGON));
        H.until(() -> "Tới trắng".equals(Context.notes.get(7)) && !Board.get().ready);
        assertEquals(13, ((Vector) ((Hashtable) board("shown")).get(7)).size());
    }

    /** The card table's menu: Trò chuyện, Bỏ lượt, Đóng, Tiếp tục, Chia bài, Tải lại. */
    @Test
    public void cardTableMenu() throws Exception {
        Context.showTable(true);
        menu(0);
        type("chào");
        DataInputStream chat = next(4, 54);
        assertEquals("2 1 chào", chat.readByte() + " " + chat.readByte() + " " + chat.readUTF());
        menu(1);
        assertArrayEquals(new byte[] {2, 1}, body(4, 49));
        menu(2);
        menu(3);
        menu(4);
        assertArrayEquals(new byte[] {2, 1}, body(4, 20));
        menu(5);
        DataInputStream reload = next(0, 6);
        assertEquals("2 1 ", reload.readByte() + " " + reload.readByte() + " " + reload.readUTF());
        assertSame(Board.get(), cur());
    }
}
