/*
 * Asks the BattleController singleton to reload; the owner argument is not used.
 */
package bolg.gameplay;

public final class ReloadAction implements Action {
    ReloadAction(PlayerFactory owner) {
    }

    public void run() {
        BattleController.getInstance().reload();
    }
}
