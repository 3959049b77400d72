/*
 * Clears GameScreen dialogs, then has the current Profile refresh its room list.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class RefreshRoomAction implements Action {
    RefreshRoomAction(LobbyScreen owner) {
    }

    public final void run() {
        GameScreen.clearDialogs();
        Profile.current().refreshRooms();
    }
}
