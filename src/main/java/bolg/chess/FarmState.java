package bolg.chess;

/**
 * The produce and money of the farm.
 */
public class FarmState {
    private static FarmState instance = new FarmState();

    public static FarmState getInstance() {
        return instance;
    }

    /** Sells all produce. */
    public void refresh() {
        NetworkClient.getInstance().sendFrame(1, 32, null);
    }
}
