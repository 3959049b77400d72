package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

public final class ShowRankAction implements Action {
    ShowRankAction(Keyboard keyboard2) {
    }

    public final void run() {
        GameScreen.clearDialogs();
        MarketService.current().showRank(GameMidlet.getDp().shopId);
    }
}
