/*
 * Shows a quit confirmation dialog whose confirm choice ends the MIDlet through ConfirmQuitAction.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class QuitPromptAction implements Action {

    QuitPromptAction(MenuScreen owner) {
    }

    public void run() {
        GameScreen.showDialog("Bạn có chắc muốn thoát không?", new ConfirmQuitAction(this));
    }
}
