package bolg.chess;

import java.util.Vector;

/**
 * A player in a room or at a table: worn items, position, points, gold and money.
 */
public class PlayerInfo extends Sprite2 {
    public int type;
    public int points;
    /** Players the table seats; the result percentage divides by it. */
    public int capacity = 1;
    public int money;
    public String displayBalance = "0";
    public Vector items = new Vector();
    private int gold;

    public void setName(String name) {
        this.name = name;
    }

    public void addItem(Item item) {
        items.addElement(item);
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getBalance() {
        return money;
    }

    public static PlayerInfo find(Vector players, int id) {
        for (int i = 0; i < players.size(); i++) {
            PlayerInfo player = (PlayerInfo) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }
}
