package bolg.chess;

/**
 * The scrolling news line.
 */
public class Ticker {
    private static Ticker instance = new Ticker();

    public static Ticker getInstance() {
        return instance;
    }

    public void update() {
        // TODO fill: chess-core
    }
}
