/*
 * A plain holder for one skill's id, level, maximum level and price.
 */
package bolg.chess;

public class SkillInfo {
    public byte id;
    public int maxLevel;
    public int price;
    public int level;
}
