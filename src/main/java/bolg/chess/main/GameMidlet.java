package bolg.chess.main;

import runtime.DisplayBridge;
import runtime.MidletBase;

import bolg.a.jb;
import bolg.a.jh;
import bolg.chess.PlayerData;
import bolg.chess.PlayerInfo;
import bolg.chess.ServerConnector;
import bolg.chess.hb;

import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MidletBase {
    public static String serverHost;
    public static int serverPort;
    private static GameMidlet midlet;
    private static Display display;
    private static PlayerData playerData = new PlayerData();
    /** The logged-in player; also the account whose balance limits bets. */
    private static PlayerInfo localPlayer = new PlayerInfo();

    static {
        // These are defaults. A saved "AVIP" record can replace them in the constructor.
        serverHost = "203.0.113.10";
        serverPort = 19128;
    }

    public GameMidlet() {
        super(-60, 0);
        midlet = this;

        // Saved server override, stored as "address:port"
        byte[] configData = ServerConnector.readRecord("AVIP");
        String configString = configData == null ? null : new String(configData);
        if (configString != null) {
            try {
                int separatorIndex = configString.indexOf(":");
                String hostStr = configString.substring(0, separatorIndex);
                String portStr = configString.substring(separatorIndex + 1);
                serverHost = hostStr;
                serverPort = Integer.parseInt(portStr.trim());
            } catch (Exception ex) {
            }
        }

        jb.initTables();
        hb.startIntroMusic();
        hb.setPendingTrack(0);
        display = new Display();
        new jh().show();
        display.start();
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        hb.stopMusic();
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        DisplayBridge.getDisplay(this).setCurrent(display);
    }

    public static GameMidlet getMidlet() {
        return midlet;
    }

    public static PlayerData getInstance() {
        return playerData;
    }

    public static PlayerInfo getLocalPlayer() {
        return localPlayer;
    }

    public static PlayerInfo getAccount() {
        return localPlayer;
    }

    public static String getServerHost() {
        return serverHost;
    }

    public static int getServerPort() {
        return serverPort;
    }
}
