/*
 * Drives the gameplay MIDlet's session against a fake server. A test pushes frames built with B
 * through send(channel, type, body) and waits with H.until for the screens, dialogs and counters
 * to change. It reads back with body(channel, type) the frames the client sent and compares their
 * bytes. All tests share one MIDlet, started once for the class, so connected() clears dialogs
 * before each test and reconnects only when the session is not fetched. Expected bodies follow
 * DataOutputStream.writeUTF: a two-byte length, then the bytes.
 */
package bolg.gameplay;

import static bolg.gameplay.main.GameMidlet.*;
import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import harness.*;
import java.util.Vector;
import org.junit.*;

/** The session against a fake server, through the reader thread and channel dispatch. */
public class SessionTest extends GameplayT {
    @BeforeClass
    public static void start() {
        startGameplay();
    }

    @Before
    public void connected() throws Exception {
        // Reconnects only after a test has lost the connection, as
        // connectionRetryCountsSessionRequests does by closing the peer; otherwise the running
        // session is kept.
        if (!NetworkConfig.isFetched()) connectPeer();
        clearDialogs();
        me();
    }

    /** Requests sent from another screen than the HUD are counted; each answer takes one off. */
    @Test
    public void connectionRetryCountsSessionRequests() throws Exception {
        ConnectionRetry retry = ConnectionRetry.current();
        LoginScreen.get().show();
        NetworkConfig.sendMessage(1, "an", "pw");
        // Sending from the login screen leaves the HUD screen current, so the next request goes
        // out from the HUD and is not counted.
        assertSame(HudScreen.current(), cur());
        NetworkConfig.sendMessage(1, "an", "pw");
        LoginScreen.get().show();
        NetworkConfig.sendMessage(2, "moi", null);
        // Only the first and third requests left a screen other than the HUD, so the count is 2,
        // not 3.
        assertEquals(2, retry.retryCount);
        assertTrue(getOverlays().contains(retry));
        assertArrayEquals(new byte[] {0, 2, 'a', 'n', 0, 2, 'p', 'w'}, body(0, 1));
        body(0, 1);
        // With a null password only the name is written: "moi" is a length of 3 and its three
        // bytes.
        assertArrayEquals(new byte[] {0, 3, 'm', 'o', 'i'}, body(0, 2));
        // The register answer (type 2, status 1) takes the count from 2 to 1, shows its text and
        // brings back the login screen.
        send(0, 2, new B().b(1).u("Mật khẩu: 1234"));
        H.until(() -> retry.retryCount == 1 && "Mật khẩu: 1234".equals(dialog()) && cur() == LoginScreen.get());
        // The login answer with status 0 takes off the last count, so the retry overlay goes away
        // and a dialog is left pending.
        send(0, 1, new B().b(0).u("Sai"));
        H.until(() -> retry.retryCount == 0 && !getOverlays().contains(retry) && pendingDialog != null);
        // Lost connection: a register cannot be sent.
        clearDialogs();
        peer.close();
        H.until(() -> "Mất kết nối với máy chủ.".equals(dialog()) && !NetworkConfig.isFetched());
        clearDialogs();
        LoginScreen.get().show();
        choose("Đăng ký");
        assertEquals("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.", dialog());
        assertEquals(0, retry.retryCount);
    }

    /**
     * A channel 2 type 50 join answer for room 1 and the given table, with only an (id 7) at 30,60
     * holding one item. The tests read back 1 as the room id and an as the first player.
     */
    static void join(int table) throws Exception {
        send(2, 50, new B().b(1).b(table).s(0).s(0).b(1).i(7).u("an").b(1).s(3).s(30).s(60).b(0));
    }

    @Test
    public void roomMessagesChangeTheRoomView() throws Exception {
        RoomView room = getRoom();
        GameState.setState(0);
        join(2);
        H.until(() -> cur() == room && Context.getTableId() == 2);
        assertEquals("1 15 an", Context.getRoomId() + " " + GameState.getState() + " " + ((Player) room.players.get(0)).name);
        send(2, 51, new B().i(8).u("bob").b(2).s(1).s(2).s(50).s(60));
        send(2, 54, new B().i(8).s(70).s(80).b(3));
        send(2, 55, new B().i(8).u("chào"));
        send(2, 57, new B().i(8).b(1));
        send(2, 60, new B().b(2).b(1).b(0));
        send(2, -38, new B().s(1).i(5));
        // Only the effect of the last frame is awaited. The checks on bob that follow rely on the
        // earlier frames having been handled first, in the order sent.
        H.until(() -> room.roomPlayers == 5);
        Player bob = room.find(8);
        // Two items from the type 51 record, position 70,80 from type 54, the note from type 55
        // and state 1 from type 57.
        assertEquals("bob 2 70 80 chào 1", bob.name + " " + bob.items.size() + " " + bob.x + " " + bob.y + " " + bob.note
                + " " + bob.state);
        assertArrayEquals(new int[] {1, 0}, (int[]) get(room, "values"));
        send(2, 58, new B().i(8).i(7).s(-1).u("cược").i(100).b(0));
        H.until(() -> "bob: cược 100$".equals(room.event));
        send(2, 59, new B().i(8).i(7).s(-1).u("bob mời bạn chơi"));
        H.until(() -> "bob mời bạn chơi".equals(dialog()) && "bob mời chơi".equals(room.event));
        send(2, 53, new B().i(8));
        H.until(() -> room.find(8) == null && "bob rời bàn".equals(room.event));
        // In states 15-17 (15: in a room) a new join answer clears the old list before replacing it.
        Vector old = room.players;
        GameState.setState(17);
        join(3);
        H.until(() -> room.players != old && old.isEmpty());
        // A wrong password asks again for the table asked for; a full table says so.
        Records.current().pending = new int[] {1, 4};
        // Status -2 after the room byte is a wrong password; the client asks for it again in an
        // input dialog.
        send(2, 50, new B().b(1).b(-2));
        H.until(() -> getInputDialog() != null);
        type("mk");
        // The typed password goes out as a join request for the pending table: room 1, table 4,
        // then "mk" as a UTF string.
        assertArrayEquals(new byte[] {1, 4, 0, 2, 'm', 'k'}, body(0, 6));
        clearDialogs();
        send(2, 50, new B().b(1).b(-1));
        H.until(() -> "Bàn chơi đã đủ người.".equals(dialog()));
    }

    /** The utilities menu ("Tiện ích") over the lobby; its "Tải lại" is in TableTest. */
    @Test
    public void utilitiesCommands() throws Exception {
        String[][] steps = {{"Menu", "Menu"}, {"Xếp hạng", "Xếp hạng của an: 100 điểm"},
                {"Thông tin", "Tên: an\nTiền: 20000$\nVàng: 7"}, {"Tiếp tục", "Nông trại"}, {"Đóng", "Sảnh"},
                {"Cửa hàng", "Cửa hàng"}};
        for (String[] step : steps) {
            clearDialogs();
            getLobby().show();
            choose("Tiện ích");
            choose(step[0]);
            // When no dialog shows, the current screen must be a ListScreen, and its title is
            // compared instead; the command name serves as the failure message.
            assertEquals(step[0], step[1], dialog() != null ? dialog() : ((ListScreen) cur()).title);
        }
        H.until(() -> Inventory.getItems().toString().equals("[Tên: Hoa rơi, Giá: 10000$, Tiền: 20000]"));
    }

    @Test
    public void topUpShowsItsFailure() throws Exception {
        getMenu().open(9);
        choose("Nạp tiền");
        choose("Nạp 10000$");
        H.until(() -> "Nạp tiền\nĐang gửi tin nhắn..".equals(waiting()));
        H.until(() -> "Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.".equals(dialog()));
    }
}
