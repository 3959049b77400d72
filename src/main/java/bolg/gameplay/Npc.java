package bolg.gameplay;

/**
 * An actor of kind 53. The Npcs built by one packet 61 stand side by side in the middle of the
 * map and wander around their spots; placed counts them.
 */
public final class Npc extends Actor {
    private static byte placed;

    Npc(int index) {
        super(96 + (placed << 4), 80, index, (byte) 53);
        placed++;
    }

    static void setNpcState(byte value) {
        placed = value;
    }
}
