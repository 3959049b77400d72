/*
 * Runs the game controller's reload; the constructor argument is ignored.
 */
package bolg.chess;

public final class UpdateAction2 implements Action {
    
    UpdateAction2(CellManager parent) {
    }
    
    public final void execute() {
        GameController.getInstance().reload();
    }
    
}
