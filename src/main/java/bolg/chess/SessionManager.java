package bolg.chess;

/**
 * The farm session.
 */
public class SessionManager {
    private static SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /** Asks the server to leave the farm (ch1 31); without a connection the farm is left at once. */
    public void leave() {
        if (ServerSettings.getInstance().connected) {
            NetworkClient.getInstance().sendFrame(1, 31, null);
        } else {
            GameState.leave(null);
        }
    }
}
