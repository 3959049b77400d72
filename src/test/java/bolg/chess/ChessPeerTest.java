/*
 * Integration tests of the chess client's networking against a local fake server. Each test sends
 * framed messages (channel, type, body) from the Peer to the MIDlet and reads back the frames the
 * MIDlet sends, checking their channel and type. The chess MIDlet is started once for the class;
 * before each test the client is pointed at the Peer's port, connected if needed and returned
 * home. connect() performs the handshake, a 0/5 hello each way that ends on the login screen, and
 * join() seats the local player at a table for the room tests.
 */
package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.chess.main.GameMidlet;
import harness.*;
import java.io.DataInputStream;
import java.util.Arrays;
import org.junit.*;

/** Connection, login and lobby against a fake server, through the MIDlet's reader thread and dispatch. */
public class ChessPeerTest extends ChessT {
    /**
     * One fake server serves the whole class; the tests that need a new connection accept it on
     * this same Peer.
     */
    static Peer peer;

    @BeforeClass
    public static void start() throws Exception {
        startChess();
        peer = new Peer();
    }

    @Before
    public void connected() throws Exception {
        ServerSettings.getInstance().setServer("127.0.0.1", peer.port);
        // A connection still live from the previous test is kept, so the tests do not each
        // reconnect.
        if (!ServerSettings.getInstance().connected) connect();
        home();
    }

    static void send(int channel, int type, B body) throws Exception {
        peer.send(channel, type, body.bytes());
    }

    /** The next frame's body, its channel and type checked. */
    static DataInputStream next(int channel, int type) throws Exception {
        Peer.Frame f = peer.read();
        // Channel and type are compared as one string, so a mismatch shows both in the failure.
        assertEquals(channel + "/" + type, f.channel + "/" + f.type);
        return f.in();
    }

    /** "Kết nối": a new connection shows the wait; a live one only says hello again. */
    static void connect() throws Exception {
        // fresh decides both what the screen should show and whether the Peer has to accept a new
        // socket.
        boolean fresh = !ServerSettings.getInstance().connected;
        home();
        choose("Vào game");
        choose("Kết nối");
        // On a live connection no waiting notice appears; only the hello frames are exchanged.
        assertEquals(fresh ? "Đang kết nối..." : null, dialog());
        if (fresh) peer.accept();
        next(0, 5);
        send(0, 5, new B().u("Xin chào"));
        H.until(() -> cur() == getLoginScreen() && dialog() == null);
    }

    @Test
    public void connectSaysHelloAndLoginOpens() throws Exception {
        // Clearing the flag sends the first call down the fresh path, and the second call then
        // takes the live path.
        ServerSettings.getInstance().connected = false;
        connect();
        connect();
    }

    @Test
    public void registerSendsLowercasedAccountAndShowsAnswer() throws Exception {
        text(getLoginScreen().accountField, "NewUser");
        choose("Vào game");
        choose("Đăng ký");
        peer.accept();
        // The account typed as "NewUser" arrives lowercased in the register frame 0/2.
        assertEquals("newuser", next(0, 2).readUTF());
        send(0, 2, new B().b(1).u("Mật khẩu: 1234"));
        H.until(() -> "Mật khẩu: 1234".equals(dialog()));
        // Nothing listening: the failed connection, then RegisterFailAction's message.
        closeDialog();
        // A free port with nothing listening makes the next register attempt fail to connect.
        ServerSettings.getInstance().setServer("127.0.0.1", H.freePort());
        choose("Đăng ký");
        assertEquals("Kết nối thất bại. Xin kiểm tra đường truyền.", dialog());
        // FIRE on the connection-failure message leads on to the register-failure message.
        key(FIRE);
        assertTrue(dialog().startsWith("Không thể gửi tin nhắn đăng ký."));
    }

    /** After a right login: Menu (panel 9), Nông trại (ch1 30), Tiếp tục (panel 8). */
    @Test
    public void afterLoginMenuFarmAndContinue() throws Exception {
        // A login answer whose first byte is 1 makes the client request 0/3, and the answer to
        // that opens the room list.
        send(0, 1, new B().b(1).i(7).u("an").i(20000).i(10).i(5));
        next(0, 3);
        send(0, 3, new B().b(0));
        H.until(() -> cur() == RoomListScreen.getInstance() && dialog() == null);
        getLoginScreen().show();
        choose("Menu");
        assertSame(NetSender.getInstance(), cur());
        getLoginScreen().show();
        choose("Nông trại");
        next(1, 30);
        Constants.getHomeScreen().show();
        choose("Chức năng");
        choose("Tiếp tục");
        next(0, 3);
        assertSame(RoomListScreen.getInstance(), cur());
    }

    @Test
    public void waitStateCountsPendingRequests() throws Exception {
        WaitState wait = WaitState.getInstance();
        // count is reset because the wait state is one instance shared between tests.
        wait.count = 0;
        getLoginScreen().show();
        ServerConnector.sendPacket(1, "an", "pw");
        ServerConnector.sendPacket(1, "an", "pw");
        // Two sends from the login screen leave count at 2 and the wait layer shown once, checked
        // in a single string.
        assertEquals(2 + "" + Arrays.asList(wait), wait.count + "" + getLayers());
        DataInputStream login = next(0, 1);
        assertEquals("an pw", login.readUTF() + " " + login.readUTF());
        next(0, 1);
        send(0, 0, new B().u("a"));
        // Each incoming 0/0 frame lowers the count by one, and the layer stays until the count
        // reaches zero.
        H.until(() -> wait.count == 1 && getLayers().contains(wait));
        send(0, 0, new B().u("b"));
        H.until(() -> !getLayers().contains(wait));
        // Sent while NetSender is the current screen, the packet still goes out but the count
        // stays at 0.
        NetSender.getInstance().show();
        ServerConnector.sendPacket(1, "an", "pw");
        next(0, 1);
        assertEquals(0, wait.count);
    }

    @Test
    public void framesCrossTheWireWhole() throws Exception {
        // A 40000-byte text frame followed by a short one checks that a long body is read whole
        // and that the next frame still lines up behind it.
        String big = new String(new char[40000]).replace('\0', 'a');
        send(0, 0, new B().u(big));
        send(0, 0, new B().u("sau"));
        H.until(() -> big.equals(dialog()));
        key(FIRE);
        H.until(() -> "sau".equals(dialog()));
        byte[] body = new byte[300];
        // Only the last byte is set, so a truncated or shifted body fails the comparison.
        body[299] = 7;
        assertTrue(NetworkClient.getInstance().sendFrame(1, 33, body));
        Peer.Frame f = peer.read();
        assertEquals("1/33", f.channel + "/" + f.type);
        assertArrayEquals(body, f.body);
        // A null body still produces a 0/5 frame, with an empty body, so the first read returns
        // -1.
        NetworkClient.getInstance().send((byte) 5, null);
        assertEquals(-1, next(0, 5).read());
    }

    /** The join answer (50) for table 2 of room 1, the local player 7 seated. */
    static RoomView join() throws Exception {
        // Set to 7 to match the seated player id inside the join body.
        GameMidlet.getLocalPlayer().id = 7;
        send(2, 50, new B().b(1).b(2).s(30).s(60).b(1).i(7).u("an").b(1).s(3).s(30).s(60).b(0));
        H.until(() -> cur() == getGameScreen());
        return getGameScreen();
    }

    @Test
    public void roomMessagesChangeTheRoomView() throws Exception {
        RoomView room = join();
        // One player is seated, at table 2.
        assertEquals("1 2", room.players.size() + " " + GameBoard.getTableId());
        send(2, 51, new B().i(8).u("bob").b(2).s(1).s(2).s(50).s(60));
        send(2, 54, new B().i(8).s(70).s(80).b(3));
        send(2, 55, new B().i(8).u("chào"));
        send(2, 57, new B().i(8).b(1));
        send(2, 60, new B().b(2).b(1).b(0));
        send(2, -38, new B().s(1).i(5));
        // The -38 frame is sent last, so its value showing marks the point after which the checks
        // below run.
        H.until(() -> ChessScreen.roomPlayers == 5);
        PlayerInfo bob = PlayerInfo.find(room.players, 8);
        // bob's fields are joined into one string, so a single assertion covers frames 51, 54, 55
        // and 57.
        assertEquals("bob 2 70 80 3 chào 1", bob.name + " " + bob.items.size() + " " + bob.x + " " + bob.y + " "
                + bob.direction + " " + bob.note + " " + bob.status);
        // The seat array filled by frame 60, read from the room's private seats field.
        assertArrayEquals(new int[] {1, 0}, (int[]) H.get(room, "seats"));
        send(2, 58, new B().i(8).i(7).s(-1).u("cược").i(100).b(0));
        H.until(() -> "bob: cược 100$".equals(dialog()));
        closeDialog();
        send(2, 59, new B().i(8).i(7).s(0));
        H.until(() -> "bob mời bạn chơi".equals(dialog()));
        send(2, 53, new B().i(8));
        // Frame 53 removes bob, leaving only the local player.
        H.until(() -> room.players.size() == 1);
        closeDialog();
        // A join answer whose second byte is -2 gives the wrong-table-password message.
        send(2, 50, new B().b(1).b(-2));
        H.until(() -> "Sai mật khẩu bàn chơi.".equals(dialog()));
    }

    /** "Mời chơi" invites the other player (ch0 11) and shows the 59 of the stand-in's form. */
    @Test
    public void challengeIsSentAndShown() throws Exception {
        RoomView room = join();
        send(2, 51, new B().i(8).u("bob").b(0).s(50).s(60));
        H.until(() -> room.players.size() == 2);
        key(SOFT_LEFT);
        choose("Mời chơi");
        // The invite 0/11 carries the other player's id, 8.
        assertEquals(8, next(0, 11).readInt());
        send(2, 59, new B().i(8).i(7).s(-1).u("bob mời bạn chơi một ván"));
        H.until(() -> "bob mời bạn chơi một ván".equals(dialog()));
    }

    /** "Rời bàn" during a match sends 7 and ends it there; a surrender of the table left is dropped. */
    @Test
    public void leavingDropsTheTablesFrames() throws Exception {
        join();
        send(3, 20, new B().b(1).b(2).b(0).i(7));
        // Frame 3/20 starts a match at this table, and the test waits for the board's playing
        // flag.
        H.until(() -> (Boolean) H.get(GameBoard.class, "playing"));
        getGameScreen().show();
        key(SOFT_RIGHT);
        // Leaving during the match sends 0/7 and then 0/4.
        next(0, 7);
        next(0, 4);
        // A surrender 3/27 for room 1, table 2 arrives after leaving, and the -38 frame behind it
        // marks when it has been handled.
        send(3, 27, new B().b(1).b(2).i(7));
        send(2, -38, new B().s(1).i(9));
        H.until(() -> ChessScreen.roomPlayers == 9);
        assertSame(RoomForm.getInstance(), cur());
        // The match stays ended and no banner is set, so the surrender for the table already left
        // had no effect.
        assertEquals("null false", H.get(GameBoard.class, "banner") + " " + H.get(GameBoard.class, "playing"));
    }

    /** A lost connection leads to the start menu with the message; "Kết nối" works again. */
    @Test
    public void lostConnectionLeadsToTheStartMenu() throws Exception {
        join();
        // Dropping the peer side of the socket makes the client report the lost connection.
        peer.drop();
        H.until(() -> cur() == getStartMenu() && "Mất kết nối với máy chủ.".equals(dialog()));
        // The client's session is cleared on the loss, and connect() below has to work again from
        // the start menu.
        assertNull(GameClient.getInstance().session);
        closeDialog();
        connect();
    }

    /** Room commands: "Hoa rơi" info lines (after a farm visit too), Cập nhật (ticker), back to the room. */
    @Test
    public void roomCommandsAndFlowerInfo() throws Exception {
        RoomView room = join();
        // This is enough money for the 10000$ flower item.
        GameMidlet.getInstance().money = 20000;
        // A farm visit's catalogue (one owned item) leaves the lines shown.
        send(1, 56, new B().s(0).s(0).s(1).b(0).u("Phân bón").u("").i(5).i(0).s(0));
        H.until(() -> PlayerManager.getInstance().items.size() == 1);
        key(SOFT_LEFT);
        choose("Chức năng");
        key(DOWN, UP);
        assertEquals("[Tên: Hoa rơi, Giá: 10000$, Tiền: 20000]", InfoScreen.getItems().toString());
        // A purchase: its answer 60 outside the farm changes the money only.
        key(FIRE);
        // The purchase frame 1/33 carries the price.
        assertEquals(10000, next(1, 33).readInt());
        // The answer sets the money to 10000; outside the farm no dialog or screen change follows.
        send(1, 60, new B().b(0).b(0).i(10000).b(6).b(4));
        H.until(() -> GameMidlet.getInstance().money == 10000);
        assertSame(ChessScreen.getInstance(), cur());
        assertNull(dialog());
        // The ticker is placed at x 0 so its jump to the screen width after "Cập nhật" can be
        // seen.
        H.set(Ticker.getInstance(), "x", 0);
        choose("Cập nhật");
        assertEquals(getScreenWidth(), H.get(Ticker.getInstance(), "x"));
        key(SOFT_RIGHT);
        // The right soft key returns to the room view.
        assertSame(room, cur());
    }
}
