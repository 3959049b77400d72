/*
 * Sells everything through FarmState, empties the InfoScreen list at the current index, then shows
 * a confirmation message.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class SellAllAction implements Action {
    SellAllAction(CellManager cellManager) {
    }

    public final void execute() {
        FarmState.getInstance().sellAll();
        InfoScreen.getLists()[InfoScreen.getIndex()].removeAllElements();
        Display.showMessage("Đã bán hết nông sản.");
    }
}
