package bolg.chess;

/**
 * The farm session.
 */
public class SessionManager {
    private static SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void leave() {
        // TODO fill: chess-farm
    }
}
