package bolg.chess;

import java.util.Vector;

/**
 * A player in a room or at a table: worn items, position, points, gold and money.
 */
public class PlayerInfo extends Sprite2 {
    /** The seat at the table. */
    public int type;
    /** 0 sitting, 1 playing. */
    public int status;
    /** Facing: 0 up, 1 down, 2 left, 3 right. */
    public int direction;
    /** The last chat line, drawn above the player. */
    public String note;
    public int points;
    /** Players the table seats; the result percentage divides by it. */
    public int capacity = 1;
    public int money;
    /** The money as text; getBalance brings it up to date. */
    public String displayBalance = "0$";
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
        displayBalance = money + "$";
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
