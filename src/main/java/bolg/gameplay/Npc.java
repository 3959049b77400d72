package bolg.gameplay;

/**
 * An actor of kind 53. The Npcs built by one packet 61 stand side by side in the middle of the
 * map and wander around their spots; state counts them.
 */
public final class Npc extends Actor {
    private static byte state;

    Npc(int index) {
        super(96 + (state << 4), 80, index, (byte) 53);
        state++;
    }

    static void setNpcState(byte value) {
        state = value;
    }
}
