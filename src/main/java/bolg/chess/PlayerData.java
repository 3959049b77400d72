package bolg.chess;

/**
 * The account's farm data: its name, farm money and board size.
 */
public class PlayerData {
    public String username;
    public int money;
    public int boardWidth;
    public int boardHeight;

    public void addMoney(int amount) {
        money += amount;
    }
}
