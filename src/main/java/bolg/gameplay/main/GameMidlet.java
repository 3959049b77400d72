package bolg.gameplay.main;

import javax.microedition.lcdui.Display;

import runtime.MidletBase;

import bolg.a.GameMath;
import bolg.gameplay.Action;
import bolg.gameplay.Lobby;
import bolg.gameplay.Menu;
import bolg.gameplay.MusicPlayer;
import bolg.gameplay.NetworkConfig;
import bolg.gameplay.Network;
import bolg.gameplay.Player;
import bolg.gameplay.PlayerData;
import bolg.gameplay.Records;
import bolg.gameplay.SplashScreen;

public class GameMidlet extends MidletBase {
    public static String host;
    public static int port;
    public static int maxPlayers;
    private static GameScreen menuScreen;
    public static GameMidlet instance;
    public static Menu menu;
    public static Lobby lobby;
    private static Player player = new Player();
    private static PlayerData dp = new PlayerData();

    static {
        // These are defaults. A saved "AVIP" record can replace host and port in the
        // constructor.
        host = "203.0.113.10";
        port = 19128;
        maxPlayers = 8;
        menu = new Menu();
        lobby = new Lobby();
    }

    public GameMidlet() {
        super(-60, 1);
        instance = this;
        GameMath.initTables();
        // The intro player is made now; it is heard once the menu's sound item turns it on.
        MusicPlayer.start2();
        MusicPlayer.play(MusicPlayer.introFile);
        menuScreen = new GameScreen();
        menuScreen.init();
        
        // Saved server override, stored as "address:port"
        byte[] configData = NetworkConfig.loadRecord("AVIP");
        // Decoded with the platform default charset.
        String configString = configData == null ? null : new String(configData);
        if (configString != null) {
            try {
                // With no colon, indexOf returns -1 and substring throws, so both defaults stay.
                // For "host:abc", host is set to "host" before parseInt fails, so the port
                // keeps 19128.
                int separatorIndex = configString.indexOf(":");
                host = configString.substring(0, separatorIndex);
                port = Integer.parseInt(configString.substring(separatorIndex + 1).trim());
            } catch (Exception ex) {
            }
        }
        
        Network.get().setRecords(Records.get());
        GameScreen.screen = new SplashScreen();
    }

    public static MidletBase getInstance() {
        return instance;
    }

    /** The logged-in player. */
    public static Player getPlayer() {
        return player;
    }

    /** The logged-in player's farm and account data. */
    public static PlayerData getDp() {
        return dp;
    }

    public void destroyApp(boolean releaseResources) {
        instance.notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        // Runs on every start and resume, each time showing the same menu screen.
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    // Runs the task on a new thread
    public static void startThread(String title, String message, Action networkAction, Action callbackAction) {
       // Each call starts a new thread. Concurrent calls are not serialised.
       new Thread(new StartTask(title, message, networkAction, callbackAction)).start();
    }
}
