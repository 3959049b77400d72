package bolg.chess;

/**
 * Saved farm data.
 */
public class Storage {
    private static Storage instance = new Storage();

    public static Storage getInstance() {
        return instance;
    }

    /** Writes the farm's data now. */
    public void flush() {
        PlayerManager.save();
    }
}
