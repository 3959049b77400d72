package bolg.gameplay;

/**
 * One record of the trailing list of packet 56.
 */
public final class ChatEntry {
    public byte kind;
    public String sender;
    public String text;
    public int time;
    public short z;
    public short x;
    public short y;
}
