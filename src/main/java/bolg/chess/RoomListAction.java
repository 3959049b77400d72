/*
 * Shows a waiting indicator with fixed text, then asks the room manager for the room list.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class RoomListAction implements Action {
    
    RoomListAction(RoomListScreen parent) {
    }
    
    public final void execute() {
        Display.showWaiting("Lấy danh sách phòng..");
        RoomManager.getInstance().requestRoomList();
    }
    
}
