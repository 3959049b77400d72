package bolg.gameplay;

/**
 * One end-of-match record of packet 37.
 */
public final class Result {
    public byte type;
    public int playerId;
    public int scoreDelta;
    public int moneyDelta;
    public String name;
    public int percent;
}
