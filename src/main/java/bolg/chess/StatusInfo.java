package bolg.chess;

public class StatusInfo {
    public byte kind;
    public int duration;
    /** Frames left: the duration in seconds times 60. */
    public int remaining;
    public int level;
    public int intensity;
    public boolean visible;
    public boolean stackable;
    public boolean removable;
}
