package bolg.chess;

/**
 * The game server's address and whether the socket is connected.
 */
public class ServerSettings {
    private static ServerSettings instance = new ServerSettings();
    public String host;
    public int port;
    public boolean connected;

    public static ServerSettings getInstance() {
        return instance;
    }

    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
