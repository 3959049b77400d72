package bolg.gameplay;

import java.util.Vector;

/**
 * A person in a room, and the logged-in player (GameMidlet.getPlayer()).
 */
public final class Player {
    public int playerId;
    public String name;
    public Vector items = new Vector();
    public short x;
    public short y;
    public byte team;
    /** 0 sitting, 1 ready or playing (room type 57). */
    public byte state;
    /** The last chat line or note (room type 55). */
    public String note;
    /** Seats of the board match, also for a player who joined during it; the result percent divides by it. */
    public int maxScore = 2;
    public int score;
    private int gold;
    public int money;
    public String moneyText = "0$";

    public static Player findById(Vector players, int id) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.playerId == id) {
                return player;
            }
        }
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addItem(Item item) {
        items.addElement(item);
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
        moneyText = money + "$";
    }
}
