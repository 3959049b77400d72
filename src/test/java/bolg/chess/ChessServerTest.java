/*
 * Drives the chess MIDlet through the start menu, server address fetch, login, lobby and a table
 * against a Stub with two accounts, while a raw socket Peer plays bob. One stub is started for the
 * whole class and shared by every test. login goes through the connect menu only while
 * ServerSettings is not connected, so later tests reuse the open connection. bob(table) logs in,
 * keeps bobId from the login reply and sits in room 2, and each test that calls it closes the Peer
 * in finally.
 */
package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.a.GameMath;
import bolg.chess.main.GameMidlet;
import harness.*;
import com.sun.net.httpserver.HttpServer;
import java.io.DataInputStream;
import java.net.InetSocketAddress;
import org.junit.*;

/** Connection, login and lobby against the stand-in; a raw socket client is the second player. */
public class ChessServerTest extends ChessT {
    /**
     * Started once in start() and closed in stop(); its gamePort and httpPort are read by every
     * test.
     */
    static Stub stub;
    /**
     * Written by bob() from the login reply and used to find bob in the table's player list.
     */
    static int bobId;

    @BeforeClass
    public static void start() throws Exception {
        // Each account is user:password; the MIDlet logs in as an/123 and the Peer as bob/456.
        stub = new Stub("--account", "an:123", "--account", "bob:456");
        startChess();
    }

    @AfterClass
    public static void stop() {
        stub.close();
    }

    static void login(String user, String password) throws Exception {
        home();
        // The connect steps run once; when already connected the login screen is simply shown
        // again.
        if (!ServerSettings.getInstance().connected) {
            ServerSettings.getInstance().setServer("127.0.0.1", stub.gamePort);
            choose("Vào game");
            choose("Kết nối");
            // Waits until the connect attempt has finished and the login screen is up with no
            // popup.
            H.until(() -> cur() == getLoginScreen() && dialog() == null);
        }
        LoginScreen screen = getLoginScreen();
        screen.show();
        text(screen.accountField, user);
        text((TextInput) H.get(screen, "passwordField"), password);
        // Emptied so loginAn's wait for three items only passes on the list sent after this login.
        RoomListScreen.getInstance().items.removeAllElements();
        choose("Đăng nhập");
    }

    static void loginAn() throws Exception {
        login("an", "123");
        // Three items with no popup is taken as the lobby having arrived.
        H.until(() -> cur() == RoomListScreen.getInstance() && RoomListScreen.getInstance().items.size() == 3
                && dialog() == null);
    }

    /** bob logs in on a raw socket and sits at a table of room 2. */
    static Peer bob(int table) throws Exception {
        Peer bob = Peer.connect(stub.gamePort);
        // Channel 0, type 1: user and password as UTF strings.
        bob.send(0, 1, new B().u("bob").u("456").bytes());
        // The reply body holds bob's id as an int starting at byte 1, after one leading byte.
        bobId = java.nio.ByteBuffer.wrap(bob.read(0, 1).body).getInt(1);
        // Channel 0, type 6: room 2, the given table and an empty string.
        bob.send(0, 6, new B().b(2).b(table).u("").bytes());
        // Waits for the 2/50 frame so bob is seated before the caller goes on.
        bob.read(2, 50);
        return bob;
    }

    @Test
    public void addressFetchSavesRecordOrSaysFailure() throws Exception {
        // A dummy address, so the asserts below prove the fetch replaced it.
        ServerSettings.getInstance().setServer("x", 1);
        // The HTTP request goes through a proxy on the stub's HTTP port, which answers with its
        // game address.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + stub.httpPort);
        home();
        choose("Vào game");
        choose("Lấy địa chỉ máy chủ");
        assertNull(dialog());
        assertEquals("127.0.0.1:" + stub.gamePort, GameMath.loadString("vtAVIP"));
        assertEquals("127.0.0.1:" + stub.gamePort, GameMidlet.getServerHost() + ":" + GameMidlet.getServerPort());
        // Nothing listens on a free port, so the fetch fails and the saved record is removed.
        System.setProperty("http.proxyPort", "" + H.freePort());
        choose("Lấy địa chỉ máy chủ");
        assertEquals("Kết nối thất bại. Xin kiểm tra đường truyền.", dialog());
        assertNull(GameMath.loadString("vtAVIP"));
        // A reply ending in a newline still gives the address; one with no colon is a failure.
        for (String reply : new String[] {"127.0.0.1:" + stub.gamePort + "\n", "127.0.0.1"}) {
            ServerSettings.getInstance().setServer("x", 1);
            // Port 0 lets the system pick a free port, read back below.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", e -> {
                // Content length is reply.length(), which equals the byte count only because both
                // replies are ASCII.
                e.sendResponseHeaders(200, reply.length());
                e.getResponseBody().write(reply.getBytes());
                e.close();
            });
            http.start();
            System.setProperty("http.proxyPort", "" + http.getAddress().getPort());
            home();
            choose("Vào game");
            choose("Lấy địa chỉ máy chủ");
            http.stop(0);
            assertEquals(reply.contains(":") ? null : "Kết nối thất bại. Xin kiểm tra đường truyền.", dialog());
            assertEquals(reply.contains(":") ? "127.0.0.1:" + stub.gamePort : "x:1",
                    GameMidlet.getServerHost() + ":" + GameMidlet.getServerPort());
        }
    }

    @Test
    public void loginGivesTheLobbyOrTheServersMessage() throws Exception {
        // Empty fields are refused by the client itself with its own message.
        login("", "");
        H.until(() -> "Bạn chưa nhập tên đăng nhập".equals(dialog()));
        login("an", "sai");
        H.until(() -> "Sai tên đăng nhập hoặc mật khẩu".equals(dialog()));
        // After a wrong password the login screen stays current.
        assertSame(getLoginScreen(), cur());
        loginAn();
        // Room 1 is chess and room 2 is Tiến lên, each with a player count.
        assertTrue((label(0) + label(1)).matches("Cờ tướng \\(\\d người\\)Tiến lên \\(\\d người\\)"));
        assertEquals("an 50000", GameMidlet.getInstance().username + " " + GameMidlet.getLocalPlayer().money);
    }

    @Test
    public void lobbyRefreshesListsTablesAndJoins() throws Exception {
        loginAn();
        // label(1) is the Tiến lên room, whose count changes once bob sits in room 2.
        String before = label(1);
        Peer bob = bob(2);
        try {
            choose("Làm mới");
            H.until(() -> !before.equals(label(1)) && dialog() == null);
            choose("Tiến lên");
            RoomForm form = RoomForm.getInstance();
            // The room form lists six tables; label(1) shows bob alone at table 2 of four seats.
            H.until(() -> cur() == form && dialog() == null && form.items.size() == 6);
            assertEquals("Phòng 2 Bàn 2: 1/4", form.title + " " + label(1));
            assertEquals(2, GameBoard.getRoomId());
            choose("Bàn 2");
            H.until(() -> cur() == getGameScreen());
            assertNotNull(PlayerInfo.find(getGameScreen().players, bobId));
        } finally {
            bob.close();
        }
    }

    /** an sits first and sees bob arrive; each one's line reaches the other through the server. */
    @Test
    public void chatIsRelayedAtTheTable() throws Exception {
        loginAn();
        // Joins room 2 table 3 directly, so an is seated before bob arrives.
        GameBoard.setRoomId(2);
        RoomForm.getInstance().join(3);
        H.until(() -> cur() == getGameScreen());
        Peer bob = bob(3);
        try {
            H.until(() -> PlayerInfo.find(getGameScreen().players, bobId) != null);
            bob.send(0, 9, new B().u("chào an").bytes());
            // bob's 0/9 chat line shows up as his note in an's player list.
            H.until(() -> "chào an".equals(PlayerInfo.find(getGameScreen().players, bobId).note));
            // FIRE at the table opens the chat input.
            key(FIRE);
            text((TextInput) H.get(cur(), "field"), "chào bob");
            choose("Gửi");
            assertEquals("Đã gửi tin nhắn", dialog());
            assertSame(getGameScreen(), cur());
            // The first 2/55 frame bob gets is skipped; the second holds an's id and line.
            bob.read(2, 55);
            DataInputStream in = bob.read(2, 55).in();
            assertEquals(GameMidlet.getLocalPlayer().id + " chào bob", in.readInt() + " " + in.readUTF());
        } finally {
            bob.close();
        }
    }
}
