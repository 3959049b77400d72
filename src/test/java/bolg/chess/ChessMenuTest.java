/*
 * Drives the chess MIDlet through its splash, home menu and connection menu by choosing menu
 * labels and pressing keys, then checks the visible dialog, the current screen and the stored
 * records. Before each test, started() reuses the running MIDlet or starts a new one and goes
 * home, so every test begins at the home menu. Several tests end the MIDlet, which is why
 * started() first checks that it is still running.
 */
package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.a.*;
import bolg.chess.main.GameMidlet;
import harness.H;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import org.junit.*;

/** The chess start, its menus and the local commands of the connection menu. */
public class ChessMenuTest extends ChessT {
    /**
     * The MIDlet is shared by all the tests and replaced whenever a test or started() launches a
     * new one.
     */
    static MIDlet midlet;

    @Before
    public void started() {
        if (midlet == null || !H.running(midlet)) midlet = startChess();
        home();
    }

    @Test
    public void splashStepsItsRowsThenShowsTheMenu() {
        // The splash frame counter is reset before the new MIDlet starts, so the animation is
        // watched from its first row.
        SplashScreen.setFrame(0);
        midlet = H.start("bolg.chess.main.GameMidlet");
        assertTrue(cur() instanceof SplashScreen);
        H.until(() -> SplashScreen.getRow() == 3);
        H.until(() -> cur() == getNextScreen());
        // After stepping through its rows, the logo row is back at -1 once the next screen is
        // current.
        assertEquals(-1, SplashScreen.getRow());
    }

    @Test
    public void exitAsksThenOkEndsTheMidlet() throws Exception {
        choose("Thoát");
        assertEquals("Bạn có chắc muốn thoát không?", dialog());
        // The right soft key closes the confirmation without exiting.
        key(SOFT_RIGHT);
        assertNull(dialog());
        choose("Thoát");
        choose("OK");
        H.until(() -> !H.running(midlet));
    }

    @Test
    public void exitActionEndsThroughDestroyApp() throws Exception {
        // Choosing Thoát on the screen from Constants.getHomeScreen ends the MIDlet with no
        // confirmation step.
        Constants.getHomeScreen().show();
        choose("Thoát");
        H.until(() -> !H.running(midlet));
    }

    /** Help, terms and update check: the page goes to the platform, the MIDlet ends. */
    @Test
    public void pagesGoToPlatformRequest() throws Exception {
        String[][] paths = {{"http://wap.chessgame.example/faqs.php?provider=0", "Trợ giúp"},
                {"http://studio.example/dieukhoan.htm", "Điều khoản", "Xem điều khoản"},
                {"http://wap.game.example?info=checkupdate&game=3&version=1.3.7&provider=0", "Vào game", "Cập nhật"}};
        // Each row holds a page followed by the menu labels that lead to it; started() runs for
        // every row because opening a page ends the MIDlet.
        for (String[] path : paths) {
            started();
            for (int i = 1; i < path.length; i++) choose(path[i]);
            H.until(() -> H.urls.contains(path[0]) && !H.running(midlet));
        }
    }

    @Test
    public void introPlayerAndSoundItem() throws Exception {
        assertNotNull(MusicPlayer.getPlayers()[0]);
        int volume = MusicPlayer.getVolume();
        choose("Âm thanh");
        // The sound item toggles the volume between 0 and 5, and after the second toggle the label
        // shows the restored state.
        assertEquals(volume > 0 ? 0 : 5, MusicPlayer.getVolume());
        assertNotNull(MusicPlayer.getCurrentPlayer());
        choose("Âm thanh");
        assertEquals(volume + (volume > 0 ? "Âm thanh: Bật" : "Âm thanh: Tắt"), MusicPlayer.getVolume() + label(1));
    }

    @Test
    public void surrenderCountIsKeptInRms() throws Exception {
        setSurrenderCount(3);
        assertEquals(3, RecordStore.openRecordStore("vtSurrender", false).getRecord(1)[0]);
    }

    @Test
    public void savedAddressIsReadAtStart() {
        // Each case gives a saved address and the host and port expected from it: without a colon
        // both defaults apply, and with a non-numeric port only the port falls back.
        String[][] cases = {{"10.1.2.3:4567", "10.1.2.3", "4567"}, {"nocolon", "203.0.113.10", "19128"},
                {"host:abc", "host", "19128"}};
        for (String[] c : cases) {
            GameMath.saveString("vtAVIP", c[0]);
            // The saved address is read when a new GameMidlet is constructed.
            new GameMidlet();
            assertEquals(c[1] + ":" + c[2], GameMidlet.getServerHost() + ":" + GameMidlet.getServerPort());
        }
    }

    @Test
    public void clearCacheDeletesRecordsAndRecoverHint() throws Exception {
        // A record is stored first so the clear has something to delete.
        GameMath.saveByte("vtSurrender", 2);
        choose("Vào game");
        choose("Xóa bộ nhớ tạm");
        assertTrue(dialog().startsWith("Bạn có chắc muốn xóa bộ nhớ tạm"));
        choose("OK");
        assertEquals("Đã reset game", dialog());
        // listRecordStores returns null once no record store is left.
        assertNull(RecordStore.listRecordStores());
        key(FIRE);
        choose("Quên mật khẩu");
        assertEquals("Bạn phải dùng số điện thoại đăng ký tài khoản để lấy lại mật khẩu.", dialog());
    }
}
