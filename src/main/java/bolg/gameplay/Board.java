package bolg.gameplay;

import java.util.Vector;

/**
 * The card table of the 13-card game (channel 4).
 */
public final class Board extends Screen {
    private static Board instance = new Board();
    public boolean ready;

    static Board get() {
        return instance;
    }

    /** Type 20: the deal. */
    void apply(int value, byte playerId, Vector pieces) {
        // TODO fill: gameplay-table
    }

    /** Type 21: a player played these cards; next is last. */
    void apply(int playerId, byte[] cards, int next) {
        // TODO fill: gameplay-table
    }

    /** Type 49: a pass. */
    void apply(int playerId, int next, boolean newRound) {
        // TODO fill: gameplay-table
    }

    /** Types 50 and 53: a player's cards. */
    void apply(int playerId, byte[] cards) {
        // TODO fill: gameplay-table
    }

    /** Type 51: a player's result. */
    void apply(int playerId, byte rank, int gold, int points) {
        // TODO fill: gameplay-table
    }

    void reset() {
        // TODO fill: gameplay-table
    }

    void chat(String text) {
        // TODO fill: gameplay-table
    }
}
