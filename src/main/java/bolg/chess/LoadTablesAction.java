/*
 * Action that shows a waiting message, then asks RoomManager for the tables of GameBoard's current
 * room.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class LoadTablesAction implements Action {
    LoadTablesAction(RoomForm roomForm) {
    }

    public final void execute() {
        Display.showWaiting("Lấy danh sách bàn..");
        RoomManager.getInstance().requestTableList(GameBoard.getRoomId());
    }
}
