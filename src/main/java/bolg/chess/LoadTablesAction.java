package bolg.chess;

import bolg.a.main.Display;

public final class LoadTablesAction implements Action {
    LoadTablesAction(RoomForm roomForm) {
    }

    public final void execute() {
        // The loading text is shown before asking for the table list of the current room.
        Display.showLoading("Lấy danh sách bàn..");
        RoomManager.getInstance().requestTableList(GameBoard.getRoomId());
    }
}
