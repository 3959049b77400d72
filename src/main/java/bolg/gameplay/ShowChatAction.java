/*
 * Callback that opens chat on the current BattleController.
 */
package bolg.gameplay;

public final class ShowChatAction implements Action {
    ShowChatAction(GameController c) {

    }

    public final void run() {
        BattleController.current().openChat();
    }
}
