package bolg.chess;

/**
 * The tables of one room.
 */
public class RoomForm extends ListScreen {
    public RoomForm() {
        super("Danh sách bàn");
        // TODO fill: chess-core
    }
}
