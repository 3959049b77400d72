package bolg.gameplay;

import java.util.Vector;

/**
 * Card rules of the 13-card game.
 */
final class Rules {

    /** Whether the 13 dealt cards win at once ("Tới trắng"). */
    static boolean check(Vector pieces, boolean ready) {
        // TODO fill: gameplay-table
        return false;
    }
}
