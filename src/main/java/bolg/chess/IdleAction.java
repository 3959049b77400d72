/*
 * Does nothing when executed; the CellManager argument is never stored.
 */
package bolg.chess;

public final class IdleAction implements Action {
    
    IdleAction(CellManager parent) {
    }
    
    public final void execute() {
        
    }
    
}
