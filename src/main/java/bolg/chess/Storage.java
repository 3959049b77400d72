package bolg.chess;

/**
 * Saved farm data.
 */
public class Storage {
    private static Storage instance = new Storage();

    public static Storage getInstance() {
        return instance;
    }

    public void flush() {
        // TODO fill: chess-farm
    }
}
