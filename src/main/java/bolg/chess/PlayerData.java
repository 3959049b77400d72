package bolg.chess;

/**
 * The logged-in player: the room player record plus the account name and the farm's board size.
 * Its money is the one balance the farm, the shop and the bets read.
 */
public class PlayerData extends PlayerInfo {
    public String username;
    public int boardWidth;
    public int boardHeight;

    public void addMoney(int amount) {
        money += amount;
    }
}
