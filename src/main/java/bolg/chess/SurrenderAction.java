/*
 * Sends a surrender for the current room and table through GameClient, and refuses with a message
 * once too many were made.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class SurrenderAction implements Action {
    SurrenderAction(GameBoard gameBoard) {
    }

    public final void execute() {
        int surrenderCount = Display.getSurrenderCount();
        // Counts 0 to 5 still pass, so six surrenders go through before refusal.
        if (surrenderCount > 5) {
            Display.showMessage("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
            return;
        }
        Display.setSurrenderCount(surrenderCount + 1);
        GameClient.getInstance().sendSurrender(GameBoard.getRoomId(), GameBoard.getTableId());
    }
}
