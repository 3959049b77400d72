/*
 * Command that does nothing; its constructor ignores the CellManager argument.
 */
package bolg.chess;

public final class EmptyAction implements Action {
    
    EmptyAction(CellManager parent) {
    }
    
    public final void execute() {
        
    }
    
}
