/*
 * Runs the client against a Stub with the accounts an and bob. HTTP goes through the Stub's HTTP
 * port via the proxy system properties, so the address fetch reaches it. enter() performs that
 * fetch, and login() calls enter() only until an address has been fetched. bob() logs a second
 * player in over a raw Peer socket and seats him, so the lobby and the room show another player.
 * The Stub is closed after all tests.
 */
package bolg.gameplay;

import static bolg.gameplay.main.GameMidlet.*;
import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import harness.*;
import org.junit.*;

/** The session against the stand-in; a raw socket client is the second player. */
public class ServerTest extends GameplayT {
    static Stub stub;
    static int bobId;

    @BeforeClass
    public static void start() throws Exception {
        // Each account is given as name:password.
        stub = new Stub("--account", "an:123", "--account", "bob:456");
        startGameplay();
        // The proxy host is set once; the port is set in enter() because the fetch failure test
        // points it at a free port.
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    @AfterClass
    public static void stop() {
        stub.close();
    }

    /** "Vào game": the address fetch through the stand-in's HTTP, then the hello. */
    static void enter() throws Exception {
        System.setProperty("http.proxyPort", "" + stub.httpPort);
        clearDialogs();
        new MenuScreen().show();
        choose("Vào game");
        H.until(() -> cur() == LoginScreen.get() && waiting() == null);
    }

    static void login(String user, String password) throws Exception {
        // Skips the address fetch once one has succeeded.
        if (!NetworkConfig.isFetched()) enter();
        LoginScreen.get().show();
        choose("Tên");
        type(user);
        choose("Mật khẩu");
        type(password);
        choose("Đăng nhập");
    }

    @Test
    public void addressFetchSavesRecordOrSaysFailure() throws Exception {
        NetworkConfig.setFetched(false);
        enter();
        assertEquals("127.0.0.1:" + stub.gamePort, new String(NetworkConfig.loadRecord("AVIP")));
        NetworkConfig.setFetched(false);
        // Nothing listens on a free port, so the fetch fails and the failure dialog appears.
        System.setProperty("http.proxyPort", "" + H.freePort());
        new MenuScreen().show();
        choose("Vào game");
        H.until(() -> "Kết nối thất bại. Xin kiểm tra đường truyền.".equals(dialog()));
        assertTrue(((Overlay) options().elementAt(0)).action instanceof CloseMessageAction);
        choose("OK");
        assertNull(dialog());
    }

    @Test
    public void loginGivesTheLobbyOrTheServersMessage() throws Exception {
        // An empty name and a wrong password each leave the login screen showing a message.
        login("", "");
        H.until(() -> "Bạn chưa nhập tên đăng nhập".equals(dialog()) && cur() == LoginScreen.get());
        clearDialogs();
        login("an", "sai");
        H.until(() -> "Sai tên đăng nhập hoặc mật khẩu".equals(dialog()) && cur() == LoginScreen.get());
        clearDialogs();
        login("an", "123");
        H.until(() -> cur() == getLobby());
        Player an = getPlayer();
        // The expected values are what the Stub reports for an after login.
        assertEquals("an 50000$ 1000 100 an", an.name + " " + an.moneyText + " " + an.getGold() + " " + an.score + " "
                + getDp().shopId);
    }

    /** bob logs in on a raw socket and sits at a table of room 2. */
    static Peer bob(int table) throws Exception {
        Peer bob = Peer.connect(stub.gamePort);
        bob.send(0, 1, new B().u("bob").u("456").bytes());
        // bob's id is read as an int at offset 1 of the login reply.
        bobId = java.nio.ByteBuffer.wrap(bob.read(0, 1).body).getInt(1);
        // Sends room 2, the table and an empty string, then waits for the type 50 reply on channel
        // 2 before returning.
        bob.send(0, 6, new B().b(2).b(table).u("").bytes());
        bob.read(2, 50);
        return bob;
    }

    @Test
    public void lobbyListsRoomsAndTablesJoinsAndReturns() throws Exception {
        login("an", "123");
        H.until(() -> cur() == getLobby());
        choose("Chơi game");
        H.until(() -> cur() == LobbyScreen.get() && waiting() == null && ((ListScreen) cur()).items.size() == 4);
        assertEquals("Cờ tướng, Solo 2 người (0)", label(2));
        Peer bob = bob(2);
        try {
            choose("Làm mới");
            // After a refresh, the Tiến lên room counts the one player, bob.
            H.until(() -> "Tiến lên, 4 người (1)".equals(label(3)));
            choose("Tiến lên");
            H.until(() -> cur() == RoomListScreen.get() && waiting() == null && ((ListScreen) cur()).items.size() == 5);
            assertEquals("Bàn 2: 1/4", label(2));
            choose("Bàn 2");
            RoomView room = getRoom();
            // Two at a Tiến lên table: the deal shows the card table.
            H.until(() -> cur() == Board.get() && room.find(bobId) != null);
            key(SOFT_RIGHT);
            assertSame(room, cur());
            // The pending record holds room 2 and table 2 while seated.
            assertArrayEquals(new int[] {2, 2}, (int[]) Records.current().pending);
            assertEquals("2 2 true", Context.getRoomId() + " " + Context.getTableId() + " " + room.cards);
            // bob's leave request (channel 0, type 7, empty body) removes him and sets the room's
            // event text.
            bob.send(0, 7, new byte[0]);
            H.until(() -> room.find(bobId) == null && "bob rời bàn".equals(room.event));
            key(SOFT_RIGHT);
            assertSame(getLobby(), cur());
            // Returning to the lobby clears the pending record.
            assertNull(Records.current().pending);
        } finally {
            // bob's socket is closed even when an assertion fails.
            bob.close();
        }
    }
}
