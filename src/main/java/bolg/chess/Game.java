package bolg.chess;

/**
 * The start menu shown after the splash: connect, register, recover, clear data, update.
 */
public class Game extends ListScreen {
    public Game() {
        super("Cờ tướng");
        // TODO fill: chess-core
    }
}
