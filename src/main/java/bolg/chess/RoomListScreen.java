package bolg.chess;

/**
 * The room list.
 */
public class RoomListScreen extends ListScreen {
    public RoomListScreen() {
        super("Danh sách phòng");
        // TODO fill: chess-core
    }
}
