package bolg.chess.main;

import runtime.MidletBase;

import bolg.a.GameMath;
import bolg.a.SplashScreen;
import bolg.chess.PlayerData;
import bolg.chess.PlayerInfo;
import bolg.chess.ServerConnector;
import bolg.chess.ServerSettings;
import bolg.chess.MusicPlayer;

import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MidletBase {
    private boolean destroyed;
    private static GameMidlet midlet;
    private static Display display;
    /** The logged-in player: its farm data, its room record and the balance bets are checked against. */
    private static PlayerData player = new PlayerData();

    public GameMidlet() {
        super(-60, 0);
        midlet = this;
        // These are defaults. A saved "AVIP" record can replace them.
        String serverHost = "203.0.113.10";
        int serverPort = 19128;

        // Saved server override, stored as "address:port"
        byte[] configData = ServerConnector.readRecord("AVIP");
        String configString = configData == null ? null : new String(configData);
        if (configString != null) {
            try {
                int separatorIndex = configString.indexOf(":");
                serverHost = configString.substring(0, separatorIndex);
                serverPort = Integer.parseInt(configString.substring(separatorIndex + 1).trim());
            } catch (Exception ex) {
            }
        }
        ServerSettings.getInstance().setServer(serverHost, serverPort);

        GameMath.initTables();
        MusicPlayer.applyVolume(5);
        MusicPlayer.startIntroMusic();
        MusicPlayer.setPendingTrack(0);
        display = new Display();
        new SplashScreen().show();
        display.start();
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // The host calls destroyApp again from notifyDestroyed; the second call has nothing to do.
        if (!destroyed) {
            destroyed = true;
            MusicPlayer.stopMusic();
            notifyDestroyed();
        }
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(display);
    }

    public static GameMidlet getMidlet() {
        return midlet;
    }

    public static PlayerData getInstance() {
        return player;
    }

    public static PlayerInfo getLocalPlayer() {
        return player;
    }

    public static PlayerInfo getAccount() {
        return player;
    }

    /** The address set last: the saved record's at start, then each fetched one. */
    public static String getServerHost() {
        return ServerSettings.getInstance().host;
    }

    public static int getServerPort() {
        return ServerSettings.getInstance().port;
    }
}
