/*
 * Running this opens panel 15 on the game screen and redraws it.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class BonusAction implements Action {

    BonusAction(BonusMenu menu) {
    }

    public final void run() {
        GameScreen.getPanel().open(15);
        GameScreen.refresh();
    }

}
