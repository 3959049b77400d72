/*
 * Builds one info panel from the midlet's own data and opens InfoScreen with it under a single tab
 * title.
 */
package bolg.chess;

import bolg.chess.main.GameMidlet;

import java.util.Vector;

public final class ShowProfileAction implements Action {
    
    ShowProfileAction(CellManager parent) {
    }
    
    public final void execute() {
        Vector panelItems = new Vector();
        panelItems.addElement(ChessScreen.createInfo(GameMidlet.getInstance()));
        // new Vector[1] passes an array holding one null element.
        InfoScreen.getInstance().showPanels(new String[] {"Bản thân"},
                new Vector[1], panelItems);
        InfoScreen.getInstance().open();
    }
    
}
