/*
 * Callback that makes the current BattleController skip the turn.
 */
package bolg.gameplay;

public final class SkipTurnAction implements Action {
    SkipTurnAction(GameController c) {

    }

    public final void run() {
        BattleController.current().skipTurn();
    }
}
