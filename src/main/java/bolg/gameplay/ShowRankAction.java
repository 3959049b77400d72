/*
 * Clears dialogs, then calls MarketService.showRank with the shopId held by GameMidlet.getDp().
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

public final class ShowRankAction implements Action {
    ShowRankAction(Keyboard owner) {
    }

    public final void run() {
        GameScreen.clearDialogs();
        MarketService.current().showRank(GameMidlet.getDp().shopId);
    }
}
