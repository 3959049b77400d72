package bolg.gameplay;

/**
 * An actor of kind 53.
 */
public final class Npc extends Actor {
    private static byte state;

    Npc(int index) {
        // TODO fill: gameplay-farm
    }

    static void setNpcState(byte value) {
        state = value;
    }
}
