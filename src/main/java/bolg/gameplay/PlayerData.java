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

    public void updateBalance(int balance) {
        GameMidlet.getPlayer().setMoney(balance);
    }
}
