/*
 * Public fields only: one item's kind byte, texts, count, value, power and defense.
 */
package bolg.chess;

public class ItemEntry {
    public byte kind;
    public String name;
    public String description;
    public int count;
    public int value;
    public int power;
    public int defense;
}
