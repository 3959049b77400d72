package bolg.chess;

/**
 * Switches to a numbered screen or panel.
 */
public class Navigator {
    private static Navigator instance = new Navigator();

    public static Navigator getInstance() {
        return instance;
    }

    public void navigateTo(int id) {
        // TODO fill: chess-core
    }

    public void navigate(int id) {
        // TODO fill: chess-core
    }

    public void reset() {
        // TODO fill: chess-core
    }
}
