package bolg.gameplay;

/**
 * The room list.
 */
final class LobbyScreen extends ListScreen {

    LobbyScreen() {
        super("Danh sách phòng");
        // TODO fill: gameplay-core (the rooms of session reply 3)
        add("Lấy danh sách phòng", new RequestRoomListAction(this));
        add("Làm mới", new RefreshRoomAction(this));
    }
}
