/*
 * Holds one shared Round, reached through current(), whose items Vector any caller may change in
 * place.
 */
package bolg.gameplay;

import java.util.Vector;

/**
 * The current player's items.
 */
public final class Round {
    private static Round instance = new Round();
    public Vector items = new Vector();

    static Round current() {
        return instance;
    }
}
