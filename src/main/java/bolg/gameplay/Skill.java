package bolg.gameplay;

/**
 * One buff entry of packet 61; id -1 is an empty slot, ticks count down 60 a second.
 */
public final class Skill {
    public byte id;
    public short cooldownSeconds;
    public int ticks;
    public byte level;
    public byte rank;
    public boolean ready;
    public boolean locked;
    public boolean hidden;
}
