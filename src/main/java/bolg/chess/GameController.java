package bolg.chess;

/**
 * Refreshes and reloads the current game view.
 */
public class GameController {
    private static GameController instance = new GameController();

    public static GameController getInstance() {
        return instance;
    }

    public void refresh() {
        // TODO fill: chess-core
    }

    public void reload() {
        // TODO fill: chess-core
    }
}
