/*
 * Tests the gameplay MIDlet's start and its menus. The splash steps through its rows, the quit
 * item confirms and ends the app, and the help items call platformRequest. The sound item toggles,
 * the surrender count is kept in a record store, and host:port is read from a saved record when
 * the MIDlet is built. A message that arrives while another is open is held as pending. Before
 * each test, the MIDlet is restarted only if an earlier test ended it, dialogs are cleared and a
 * new MenuScreen is shown.
 */
package bolg.gameplay;

import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import bolg.a.GameMath;
import bolg.gameplay.main.GameMidlet;
import harness.H;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import org.junit.*;

/** The start and its menus; the saved address and the pending dialog. */
public class MenuTest extends GameplayT {
    static MIDlet midlet;

    @Before
    public void started() {
        // Restarts only when no instance is running, so tests that end the app leave the next one
        // a fresh start.
        if (midlet == null || !H.running(midlet)) midlet = startGameplay();
        clearDialogs();
        new MenuScreen().show();
    }

    @Test
    public void splashStepsItsRowsThenShowsTheMenu() {
        // Starts a new instance directly, bypassing the running check, to see the splash from its
        // first frame.
        midlet = H.start("bolg.gameplay.main.GameMidlet");
        SplashScreen splash = (SplashScreen) cur();
        // The row counter reaches 3 during the splash and is reset to -1 once the menu shows.
        H.until(() -> (Integer) get(splash, "row") == 3);
        H.until(() -> cur() instanceof MenuScreen);
        assertEquals(-1, get(splash, "row"));
    }

    @Test
    public void quitAsksThenOkEndsTheMidletAsExitGameActionDoes() throws Exception {
        choose("Thoát");
        assertEquals("Bạn có chắc muốn thoát không?", dialog());
        // SOFT_RIGHT dismisses the confirmation without quitting.
        key(SOFT_RIGHT);
        assertNull(dialog());
        choose("Thoát");
        choose("OK");
        H.until(() -> !H.running(midlet));
        // The app has ended, so it is restarted before trying the second exit path from the lobby.
        started();
        getLobby().show(); // ExitGameAction: through destroyApp
        choose("Thoát");
        H.until(() -> !H.running(midlet));
    }

    /** The FAQ and the login form's terms ("Xem"; "Trở về" closes) go to platformRequest. */
    @Test
    public void pagesGoToPlatformRequest() throws Exception {
        choose("Hướng dẫn");
        // The help page URL is recorded by H, and the MIDlet ends after the request.
        H.until(() -> H.urls.contains("http://wap.gameportal.example/faqs.php?provider=0") && !H.running(midlet));
        started();
        LoginScreen.get().show();
        choose("Điều khoản");
        choose("Trở về");
        // "Trở về" closes the terms dialog while the app keeps running.
        assertEquals(null + " " + true, dialog() + " " + H.running(midlet));
        choose("Điều khoản");
        choose("Xem");
        H.until(() -> H.urls.contains("http://publisher.example/dieukhoan.htm") && !H.running(midlet));
    }

    @Test
    public void introPlayerAndSoundItem() throws Exception {
        Object intro = get(MusicPlayer.class, "music");
        assertNotNull(((Object[]) get(MusicPlayer.class, "effects"))[0]);
        choose("Âm thanh");
        // Turning sound on sets the volume to 5 and replaces the music player object; turning it
        // off sets the volume to 0.
        assertEquals(5 + "Âm thanh: bật", get(MusicPlayer.class, "volume") + label(1));
        assertNotSame(intro, get(MusicPlayer.class, "music"));
        choose("Âm thanh");
        assertEquals(0 + "Âm thanh: tắt", get(MusicPlayer.class, "volume") + label(1));
    }

    @Test
    public void surrenderCountIsKeptInRms() throws Exception {
        setSurrenderCount(3);
        setSurrenderCount(4);
        RecordStore store = RecordStore.openRecordStore("vtSURR", false);
        // The second save overwrites record 1 instead of adding a record: one record, holding 4.
        assertEquals("1 4 4", store.getNumRecords() + " " + store.getRecord(1)[0] + " " + getSurrenderCount());
    }

    @Test
    public void savedAddressIsReadAtStart() {
        // A full host:port is kept as saved. Without a colon, both defaults stay. A port that is
        // not a number keeps the host and the default port.
        String[][] cases = {{"10.1.2.3:4567", "10.1.2.3:4567"}, {"nocolon", "203.0.113.10:19128"}, {"host:abc", "host:19128"}};
        for (String[] c : cases) {
            GameMidlet.host = "203.0.113.10";
            GameMidlet.port = 19128;
            GameMath.saveString("vtAVIP", c[0]);
            // The constructor reads vtAVIP; host and port are reset before each case so the
            // fallbacks can be seen.
            new GameMidlet();
            assertEquals(c[1], GameMidlet.host + ":" + GameMidlet.port);
        }
    }

    /** A dialog that came while another was open is offered: "Xem" shows it, "Bỏ qua" drops it. */
    @Test
    public void pendingDialogIsShownOrDropped() throws Exception {
        Screen[] screens = {getLobby(), Board.get(), LoginScreen.get()};
        String[] drops = {"ClearLobbyAction", "ClearBoardAction", "ClearGameAction"};
        for (int i = 0; i < 3; i++) {
            screens[i].show();
            // The second message is held while the first is open; FIRE on the first then offers
            // the held one.
            showMessage("một");
            showMessage("hai");
            assertEquals("một", dialog());
            key(FIRE);
            assertEquals("Bạn có một thông báo chưa xem.", dialog());
            // The drop option's action class depends on which screen was shown.
            assertEquals(drops[i], ((Overlay) options().elementAt(1)).action.getClass().getSimpleName());
            choose("Bỏ qua");
            assertEquals("null null", dialog() + " " + pendingDialog);
        }
        showMessage("một");
        showMessage("hai");
        key(FIRE);
        choose("Xem");
        // "Xem" shows the held message and clears the pending slot.
        assertEquals("hai null", dialog() + " " + pendingDialog);
    }
}
