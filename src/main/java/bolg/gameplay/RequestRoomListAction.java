/*
 * Shows a loading indicator on GameScreen, then asks the current Profile for the room list.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class RequestRoomListAction implements Action {
    RequestRoomListAction(LobbyScreen owner) {
    }

    public final void run() {
        GameScreen.showLoading("Lấy danh sách phòng..");
        Profile.current().requestRooms();
    }
}
