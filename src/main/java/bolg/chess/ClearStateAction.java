/*
 * Delegates to GameState.clearState; the GameState passed to the constructor is ignored.
 */
package bolg.chess;

public final class ClearStateAction implements Action {
    ClearStateAction(GameState gameState) {
    }

    public final void execute() {
        GameState.clearState();
    }
}
