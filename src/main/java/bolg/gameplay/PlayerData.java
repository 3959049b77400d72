package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

/**
 * The logged-in player's farm and account data (GameMidlet.getDp()).
 */
public final class PlayerData {
    public int gold;
    public byte stage;
    public byte mode;
    /** The user name the session logs in with. */
    public String shopId = "";

    /** Adds the change of packet 75 (a purchase or a transfer: negative) to the money. */
    public void updateBalance(int change) {
        GameMidlet.getPlayer().setMoney(GameMidlet.getPlayer().getMoney() + change);
    }
}
