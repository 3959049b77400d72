package bolg.chess;

/**
 * One player's score and gold change after a match.
 */
public class TurnResult {
    public int type;
    public int id;
    public int score;
    public int gold;
    public String name;
    public int percent;
}
