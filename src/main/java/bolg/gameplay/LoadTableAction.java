/*
 * Shows a loading status, then asks the profile for the current room's tables.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class LoadTableAction implements Action {

    LoadTableAction(RoomListScreen screen) {
    }

    public final void run() {
        GameScreen.showStatus("Lấy danh sách bàn..");
        Profile.getInstance().requestTables(Context.getRoomId());
    }

}
