/*
 * Drives the board game (channel 3) and card game (channel 4) screens against a fake server.
 * Before each test, seated() shows the lobby and answers a join for table 2 of room 1 with an (7)
 * and bob (8), so frames headed by hdr() name the client's own table. seat(2) moves the client to
 * table 1 of room 2 for the card tests. match() starts a game in which the local player moves
 * first, and menu() picks a menu entry by its index. Sent frames are read back with body();
 * effects of received frames are awaited with H.until.
 */
package bolg.gameplay;

import static bolg.gameplay.main.GameMidlet.*;
import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import harness.*;
import java.util.*;
import org.junit.*;

/** Against a fake server: the board match (ch3), bet and password, the card table (ch4). */
public class TableTest extends GameplayT {
    /**
     * One card byte from each group of four, 0 to 48, thirteen in all; the card test expects this
     * hand to be claimed as an instant win ("Tới trắng").
     */
    static final int[] DRAGON = {0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48};

    @BeforeClass
    public static void start() throws Exception {
        startGameplay();
        // The connection is made once for the class, not before each test as in SessionTest.
        connectPeer();
    }

    /** an (7) and bob (8) at table 2 of room 1 (board); seat(2): table 1 of room 2 (cards). */
    @Before
    public void seated() throws Exception {
        clearDialogs();
        me();
        getLobby().show();
        seat(1);
    }

    static void seat(int room) throws Exception {
        rejoin(room);
        H.until(() -> cur() == getRoom());
    }

    /** The join answer of the table of seat(room), whatever screen shows. */
    static void rejoin(int room) throws Exception {
        Vector before = getRoom().players;
        // The answer for room 1 names table 2, and for room 2 table 1 (3 - room), with an in seat
        // 0 and bob in seat 1.
        send(2, 50, new B().b(room).b(3 - room).s(0).s(0).b(2).i(7).u("an").b(0).s(3).s(4).b(0)
                .i(8).u("bob").b(0).s(5).s(6).b(1));
        // Waiting for a new player list and the room id keeps a test from reading the list of the
        // previous join.
        H.until(() -> getRoom().players != before && Context.getRoomId() == room);
    }

    static B hdr() throws Exception {
        // The room and table the client is at: the two bytes that every channel 3 and 4 frame here
        // starts with.
        return new B().b(Context.getRoomId()).b(Context.getTableId());
    }

    /** 20: the local player plays red and moves first. */
    static Context match() throws Exception {
        // A stale message is put in so that the wait below proves the match start clears the
        // message list.
        getMessages().add("cũ");
        // Byte 0 gives the local player red, and id 7, the local player, moves first.
        send(3, 20, hdr().b(0).i(7));
        H.until(() -> cur() instanceof Context && (Boolean) get(cur(), "playing") && getMessages().isEmpty());
        return (Context) cur();
    }

    static byte[] board(Context c) {
        return (byte[]) get(c, "board");
    }

    /**
     * Items count from 0: the left soft key opens the menu, each DOWN moves one item and FIRE
     * picks it.
     */
    static void menu(int item) throws Exception {
        key(SOFT_LEFT);
        for (int i = 0; i < item; i++) key(DOWN);
        key(FIRE);
    }

    @Test
    public void boardMatchMovesWinAndResults() throws Exception {
        Context c = match();
        key(UP, UP, UP, LEFT, LEFT, LEFT, LEFT, FIRE, UP, FIRE);
        // Header 1, 2 (room 1, table 2), then the from and to squares, 27 and 36.
        assertArrayEquals(new byte[] {1, 2, 27, 36}, body(3, 21));
        send(3, 21, hdr().i(7).b(27).b(36).i(30));
        H.until(() -> board(c)[36] == 7 && board(c)[27] == 0 && !(Boolean) get(c, "myTurn"));
        // This move names table 3, not table 2, so it must be ignored; square 36 still holding 7
        // afterwards shows that it was.
        send(3, 21, new B().b(1).b(3).i(8).b(36).b(45).i(30));
        // bob's winning move from 81 to 72 is still applied (-5 lands on 72) before the match
        // stops.
        send(3, 22, hdr().i(8).b(81).b(72));
        H.until(() -> "bob đã chiến thắng".equals(dialog()));
        assertEquals("7 -5 false", board(c)[36] + " " + board(c)[72] + " " + get(c, "playing"));
        // 37: gold and score (never below 0); Battle lists the percents.
        send(3, 37, new B().b(0).i(7).i(-150).i(50).b(1).i(8).i(40).i(-50));
        H.until(() -> cur() == Battle.current());
        Player bob = getRoom().find(8);
        assertEquals("57 0 40 -50", getPlayer().getGold() + " " + getPlayer().score + " " + bob.score + " " + bob.getGold());
        assertEquals("[an: -75%, bob: 20%, Bạn: 57 vàng, 0 điểm]", labels());
        clearDialogs();
        key(SOFT_RIGHT);
        assertTrue(cur() instanceof Context);
    }

    @Test
    public void boardMatchOtherEnds() throws Exception {
        // Each row gives a frame type, the player id it names (7 is local, 8 is bob, none for a
        // draw) and the dialog that must show.
        Object[][] ends = {{23, 7, "Bạn thua do hết giờ mà ko đánh"}, {23, 8, "Bạn thắng do đối phương hết giờ mà ko đánh."},
                {27, 7, "Bạn thua"}, {27, 8, "Bạn thắng"}, {25, null, "Ván hòa."}};
        for (Object[] end : ends) {
            Context c = match();
            send(3, (Integer) end[0], end[1] == null ? hdr() : hdr().i((Integer) end[1]));
            H.until(() -> end[2].equals(dialog()) && !(Boolean) get(c, "playing"));
            clearDialogs();
        }
        // Draw: "Xin hòa" sends 24; an offer is answered OK (25) or Không (26); a refusal shows.
        Context c = match();
        // Menu item 3 is "Xin hòa": it sends 24 with only the header and leaves a note while the
        // client waits.
        menu(3);
        assertArrayEquals(new byte[] {1, 2}, body(3, 24));
        assertEquals("Đã xin hòa, chờ đối thủ trả lời", get(c, "note"));
        for (String answer : new String[] {"OK", "Không"}) {
            send(3, 24, hdr());
            H.until(() -> "Đối thủ muốn xin hòa. bạn đồng ý hòa không?".equals(dialog()));
            choose(answer);
            // OK answers with 25 and Không with 26, both with the header only.
            assertArrayEquals(new byte[] {1, 2}, body(3, answer.equals("OK") ? 25 : 26));
        }
        send(3, 26, hdr());
        H.until(() -> "Đối thủ không đồng ý".equals(get(c, "note")));
    }

    /** "Tải lại" (utilities) asks for the table again; its join answer keeps the match. */
    @Test
    public void reloadKeepsTheRunningMatch() throws Exception {
        match();
        key(SOFT_RIGHT, SOFT_LEFT);
        choose("Tiện ích");
        choose("Tải lại");
        // Tải lại asks for the same table, room 1 table 2, with an empty password; writeUTF of ""
        // is two zero bytes.
        assertArrayEquals(new byte[] {1, 2, 0, 0}, body(0, 6));
        seat(1);
        key(FIRE);
        // Square 4 still holds 1, so the join answer did not reset the board of the running match.
        assertEquals(true + " 1", get(cur(), "playing") + " " + board((Context) cur())[4]);
        // bob's player is new since the start; the results still show.
        send(3, 37, new B().b(1).i(8).i(40).i(-50));
        H.until(() -> cur() == Battle.current());
        assertEquals("bob: 20%", label(0));
    }

    /** "Rời bàn" during a match sends 7; a surrender of the table left is then dropped. */
    @Test
    public void leavingDropsTheTablesFrames() throws Exception {
        match();
        // Two right soft keys reach "Rời bàn", which sends channel 0 type 7; that frame is
        // consumed here.
        key(SOFT_RIGHT, SOFT_RIGHT);
        body(0, 7);
        send(3, 27, new B().b(1).b(2).i(7));
        // The room count frame comes after the surrender for the table just left, so by the time
        // it shows, the surrender has been handled and dropped.
        send(2, -38, new B().s(1).i(9));
        H.until(() -> getRoom().roomPlayers == 9);
        assertSame(getLobby(), cur());
        assertNull(dialog());
    }

    /** The seventh surrender is refused; a bet is a number from 0 to the money; the password. */
    @Test
    public void surrenderBetAndPasswordGuards() throws Exception {
        match();
        // With the count at 5, one more surrender is sent and the count becomes 6; the next one is
        // refused.
        setSurrenderCount(5);
        menu(2);
        assertArrayEquals(new byte[] {1, 2}, body(3, 27));
        menu(2);
        assertEquals("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", dialog());
        assertEquals(6, getSurrenderCount());
        clearDialogs();
        // A negative number and text are refused and keep the input open; an amount above the
        // 20000 held closes it with a dialog.
        menu(1);
        type("-5");
        type("abc");
        assertNotNull(getInputDialog());
        type("30000");
        assertEquals("Bạn chỉ có 20000$. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", dialog());
        assertNull(getInputDialog());
        clearDialogs();
        menu(1);
        type("500");
        // 500 as a four-byte int is 0, 0, 1, -12: 500 is 0x01F4, and 0xF4 is -12 as a signed byte.
        assertArrayEquals(new byte[] {1, 2, 0, 0, 1, -12}, body(3, 28));
        menu(0);
        type("mk");
        assertArrayEquals(new byte[] {1, 2, 0, 2, 'm', 'k'}, body(3, 29));
        assertEquals("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu", dialog());
    }

    static B cards(B b, int... cards) throws Exception {
        for (int card : cards) b.b(card);
        return b;
    }

    static Object board(String field) {
        return get(Board.get(), field);
    }

    static Vector hand() {
        return (Vector) board("hand");
    }

    @Test
    public void cardHandIsPlayedToItsEnd() throws Exception {
        seat(2);
        Board board = Board.get();
        // Seat byte 0, thirteen card bytes beginning with 0, and id 7 last, so the local player
        // leads.
        send(4, 20, cards(hdr().b(0), 0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 1, 5).i(7));
        H.until(() -> cur() == board && board.ready && hand().size() == 13);
        key(FIRE, UP);
        // One card, card 0, played at room 2 table 1.
        assertArrayEquals(new byte[] {2, 1, 1, 0}, body(4, 21));
        send(4, 21, cards(hdr().i(7).b(1), 0).i(8));
        H.until(() -> hand().size() == 12 && (Integer) board("turn") == 8);
        // bob passes and names 7 as next, with the new-round flag true, so the pile is cleared.
        send(4, 49, hdr().i(8).i(7).z(true));
        H.until(() -> "Bỏ lượt".equals(Context.notes.get(8)) && ((Vector) board("pile")).isEmpty());
        // A chat for table 3 of room 2 is not for the client's table and must not reach the chat
        // list.
        send(4, 54, new B().b(2).b(3).u("bàn khác"));
        send(4, 54, hdr().u("bob: nhanh lên"));
        // Rank 1 with 300 gold and 20 points for the local player; the assertions that follow read
        // 307 gold and a score of 120.
        send(4, 51, hdr().i(7).b(1).i(300).i(20));
        send(4, 50, cards(hdr().i(8).b(2), 50, 51));
        H.until(() -> !board.ready && ((Hashtable) board("shown")).containsKey(8));
        assertEquals("[bob: nhanh lên]", board("chats").toString());
        assertEquals("Nhất +300 vàng", ((Hashtable) board("results")).get(7));
        assertEquals("307 120", getPlayer().getGold() + " " + getPlayer().score);
    }

    @Test
    public void cardInstantWinIsClaimed() throws Exception {
        seat(2);
        // Seat 0 gets DRAGON and bob (8) leads; the client sends the claim (53, header only) by
        // itself, with no key pressed.
        send(4, 20, cards(hdr().b(0), DRAGON).i(8));
        assertArrayEquals(new byte[] {2, 1}, body(4, 53));
        send(4, 53, cards(hdr().i(7), DRAGON));
        H.until(() -> "Tới trắng".equals(Context.notes.get(7)) && !Board.get().ready);
        assertEquals(13, ((Vector) ((Hashtable) board("shown")).get(7)).size());
    }

    /** The card table's menu: Trò chuyện, Bỏ lượt, Đóng, Tiếp tục, Chia bài, Tải lại. */
    @Test
    public void cardTableMenu() throws Exception {
        seat(2);
        Context.showTable(true);
        menu(0);
        type("hi");
        assertArrayEquals(new byte[] {2, 1, 0, 2, 'h', 'i'}, body(4, 54));
        menu(1);
        assertArrayEquals(new byte[] {2, 1}, body(4, 49));
        menu(2);
        menu(3);
        menu(4);
        assertArrayEquals(new byte[] {2, 1}, body(4, 20));
        menu(5);
        // Tải lại asks for room 2 table 1 with an empty password; rejoin(2) answers it, and the
        // card table stays on screen.
        assertArrayEquals(new byte[] {2, 1, 0, 0}, body(0, 6));
        rejoin(2);
        assertSame(Board.get(), cur());
    }
}
