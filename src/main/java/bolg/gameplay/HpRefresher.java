/*
 * Builds a three-line status message from the current player's name, money text and gold, and
 * hands it to GameScreen.showMessage through one shared instance.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * Shows the player's status: name, money and gold.
 */
public final class HpRefresher {
    private static HpRefresher instance = new HpRefresher();

    static HpRefresher getInstance() {
        return instance;
    }

    void refresh() {
        Player player = GameMidlet.getPlayer();
        GameScreen.showMessage("Tên: " + player.name + "\nTiền: " + player.moneyText + "\nVàng: " + player.getGold());
    }
}
