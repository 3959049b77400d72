package bolg.gameplay;

import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import bolg.a.jb;
import bolg.gameplay.main.GameMidlet;
import harness.H;
import java.util.Vector;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import org.junit.*;

/** Issue 3 (gameplay start and menus), the saved address and the pending dialog of issue 7. */
public class MenuTest extends GameplayT {
    static MIDlet midlet;

    @Before
    public void started() {
        if (midlet == null || !H.running(midlet)) midlet = startGameplay();
        clearDialogs();
        if (!(cur() instanceof MenuScreen)) new MenuScreen().show();
    }

    @Test
    public void splashStepsItsRowsThenShowsTheMenu() {
        midlet = H.start("bolg.gameplay.main.GameMidlet");
        Screen splash = cur();
        assertTrue(splash instanceof SplashScreen);
        H.until(() -> (Integer) get(splash, "row") == 3);
        H.until(() -> cur() instanceof MenuScreen);
        assertEquals(-1, get(splash, "row"));
        assertEquals("[Vào game, Âm thanh: tắt, Hướng dẫn, Thoát]", labels());
    }

    static String labels() {
        Vector v = new Vector();
        for (Object o : ((ListScreen) cur()).items) v.add(((Overlay) o).label);
        return v.toString();
    }

    @Test
    public void quitAsksThenOkEndsTheMidlet() throws Exception {
        choose("Thoát");
        assertEquals("Bạn có chắc muốn thoát không?", dialog());
        key(SOFT_RIGHT);
        assertNull(dialog());
        assertTrue(H.running(midlet));
        choose("Thoát");
        choose("OK");
        H.until(() -> !H.running(midlet));
    }

    @Test
    public void exitGameActionEndsThroughDestroyApp() throws Exception {
        getLobby().show();
        choose("Thoát");
        H.until(() -> !H.running(midlet));
    }

    /** The FAQ item and the login form's terms ("Xem"; "Trở về" only closes) go to platformRequest. */
    @Test
    public void pagesGoToPlatformRequest() throws Exception {
        choose("Hướng dẫn");
        H.until(() -> H.urls.contains("http://wap.gameportal.example/faqs.php?provider=0") && !H.running(midlet));
        started();
        LoginScreen.get().show();
        choose("Điều khoản");
        choose("Trở về");
        assertEquals(null + " " + true, dialog() + " " + H.running(midlet));
        choose("Điều khoản");
        choose("Xem");
        H.until(() -> H.urls.contains("http://publisher.example/dieukhoan.htm") && !H.running(midlet));
    }

    @Test
    public void introPlayerAndSoundItem() throws Exception {
        assertNotNull(((Object[]) get(MusicPlayer.class, "effects"))[0]);
        Object intro = get(MusicPlayer.class, "music");
        assertNotNull(intro);
        choose("Âm thanh");
        assertEquals(5, get(MusicPlayer.class, "volume"));
        assertNotSame(intro, get(MusicPlayer.class, "music"));
        assertEquals("Âm thanh: bật", label(1));
        choose("Âm thanh");
        assertEquals(0 + "Âm thanh: tắt", get(MusicPlayer.class, "volume") + label(1));
    }

    @Test
    public void surrenderCountIsKeptInRms() throws Exception {
        setSurrenderCount(3);
        setSurrenderCount(4);
        RecordStore store = RecordStore.openRecordStore("vtSURR", false);
        assertEquals(1, store.getNumRecords());
        assertEquals(4, store.getRecord(1)[0]);
        assertEquals(4, getSurrenderCount());
    }

    @Test
    public void savedAddressIsReadAtStart() {
        String[][] cases = {{"10.1.2.3:4567", "10.1.2.3:4567"}, {"nocolon", "203.0.113.10:19128"}, {"host:abc", "host:19128"}};
        for (String[] c : cases) {
            GameMidlet.version = "203.0.113.10";
            GameMidlet.port = 19128;
            jb.saveString("vtAVIP", c[0]);
            new GameMidlet();
            assertEquals(c[1], GameMidlet.version + ":" + GameMidlet.port);
        }
    }

    /** A dialog that came while another was open is offered: "Xem" shows it, "Bỏ qua" drops it. */
    @Test
    public void pendingDialogIsShownOrDropped() throws Exception {
        Screen[] screens = {getLobby(), Board.get(), LoginScreen.get()};
        String[] drops = {"ClearLobbyAction", "ClearBoardAction", "ClearGameAction"};
        for (int i = 0; i < 3; i++) {
            screens[i].show();
            showMessage("một");
            showMessage("hai");
            assertEquals("một", dialog());
            key(FIRE);
            assertEquals("Bạn có một thông báo chưa xem.", dialog());
            assertEquals(drops[i], ((Overlay) options().elementAt(1)).action.getClass().getSimpleName());
            choose("Bỏ qua");
            assertNull(dialog() + pendingDialog, pendingDialog);
            assertNull(dialog());
        }
        showMessage("một");
        showMessage("hai");
        key(FIRE);
        choose("Xem");
        assertEquals("hai", dialog());
        assertNull(pendingDialog);
    }
}
