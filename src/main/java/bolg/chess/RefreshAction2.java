/*
 * Runs the game controller's refresh; the constructor argument is ignored.
 */
package bolg.chess;

public final class RefreshAction2 implements Action {
    
    RefreshAction2(CellManager parent) {
    }
    
    public final void execute() {
        GameController.getInstance().refresh();
    }
    
}
