package bolg.chess;

import bolg.chess.main.Display;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The lobby: the server's rooms; choosing one opens its tables.
 */
public class RoomListScreen extends ListScreen {
    private static RoomListScreen instance = new RoomListScreen();
    private final RoomListAction listAction = new RoomListAction(this);
    private final MenuItem refresh = new MenuItem("Làm mới", new RefreshRoomAction(this));
    private byte[] rooms = new byte[0];

    private RoomListScreen() {
        super("Danh sách phòng");
        add(refresh);
        back = Display.getLoginScreen();
    }

    public static RoomListScreen getInstance() {
        return instance;
    }

    /**
     * Shows the lobby and asks for its rooms.
     */
    public void show() {
        super.show();
        listAction.execute();
    }

    /**
     * The room list reply: byte n; n times byte room, utf name, byte game, byte size, byte players.
     */
    public void setRooms(DataInputStream data) throws IOException {
        items.removeAllElements();
        rooms = new byte[data.readByte()];
        for (int i = 0; i < rooms.length; i++) {
            rooms[i] = data.readByte();
            String name = data.readUTF();
            data.readByte();
            data.readByte();
            add(name + " (" + data.readByte() + " người)", null);
        }
        add(refresh);
        selected = 0;
        Display.closeDialog();
    }

    protected void choose(int index) {
        GameBoard.setRoomId(rooms[index]);
        RoomForm.getInstance().show();
    }
}
