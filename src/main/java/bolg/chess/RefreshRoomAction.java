/*
 * Clears the screen first, then asks the room manager to refresh its rooms; the constructor
 * argument is ignored.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class RefreshRoomAction implements Action {
    
    RefreshRoomAction(RoomListScreen parent) {
    }
    
    public final void execute() {
        Display.clearScreen();
        RoomManager.getInstance().refreshRooms();
    }
    
}
