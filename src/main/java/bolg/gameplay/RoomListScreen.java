package bolg.gameplay;

/**
 * The table list of a room.
 */
final class RoomListScreen extends ListScreen {

    RoomListScreen() {
        super("Danh sách bàn");
        // TODO fill: gameplay-core (the tables of session reply 4)
        add("Lấy danh sách bàn", new LoadTableAction(this));
    }
}
