package bolg.chess;

/**
 * Dispatches farm commands.
 */
public class Dispatcher {
    private static Dispatcher instance = new Dispatcher();

    public static Dispatcher getInstance() {
        return instance;
    }

    public void dispatch(int command, int argument) {
        // TODO fill: chess-farm
    }
}
