package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class OpenMenuAction implements Action {
    OpenMenuAction(Keyboard keyboard2) {
    }

    public final void run() {
        GameScreen.clearDialogs();
        Farm.current().showPanel(9);
    }
}
