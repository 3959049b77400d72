package bolg.gameplay;

/**
 * One catalogue entry of packet 56.
 */
public final class PlayerInfo {
    public byte team;
    public String name;
    public String lowerName;
    public byte[] slots = new byte[2];
    public short hp;
    public short mp;
    public short atk;
    public short def;
    public short spd;
    /** Four shorts per entry (stubs/README.md). */
    public short[] values = new short[4];
    public short score;
}
