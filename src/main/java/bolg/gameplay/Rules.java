package bolg.gameplay;

import java.util.Vector;

/**
 * Card rules of the 13-card game.
 */
final class Rules {

    /**
     * Whether the 13 dealt cards of a running hand win at once ("Tới trắng"): four 2s, a dragon
     * of 3 to A, six pairs, or five consecutive pairs.
     */
    static boolean check(Vector pieces, boolean ready) {
        if (!ready) {
            return false;
        }
        int[] count = new int[13];
        for (int i = 0; i < pieces.size(); i++) {
            count[((Piece) pieces.elementAt(i)).rank]++;
        }
        boolean dragon = true;
        int pairs = 0;
        int run = 0;
        for (int rank = 0; rank < 13; rank++) {
            if (rank < 12 && count[rank] == 0) {
                dragon = false;
            }
            pairs += count[rank] / 2;
            // Consecutive pairs stop before the 2s.
            run = rank < 12 && count[rank] >= 2 ? run + 1 : 0;
            if (run >= 5) {
                return true;
            }
        }
        return count[12] == 4 || dragon || pairs >= 6;
    }
}
