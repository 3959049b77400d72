package bolg.gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The room list (session reply 3): the two list commands, then one entry a room, named by its
 * game and table size from Labels; choosing a room lists its tables.
 */
final class LobbyScreen extends ListScreen implements Action {
    private static LobbyScreen instance;
    /** int[] room id, game, one a room entry. */
    private final Vector rooms = new Vector();

    private LobbyScreen() {
        super("Danh sách phòng");
        add("Lấy danh sách phòng", new RequestRoomListAction(this));
        add("Làm mới", new RefreshRoomAction(this));
        parent = Clock.current();
    }

    static LobbyScreen get() {
        if (instance == null) {
            instance = new LobbyScreen();
        }
        return instance;
    }

    /** Shows the list and asks for the rooms. */
    static void open() {
        get().selected = 0;
        instance.show();
        ((Overlay) instance.items.elementAt(0)).action.run();
    }

    /** Reply 3: byte n; n x (byte room, utf name, byte game, byte size, byte players). */
    void setRooms(DataInputStream in) throws IOException {
        items.setSize(2);
        rooms.removeAllElements();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            int room = in.readByte();
            in.readUTF();
            int game = in.readByte();
            int size = in.readByte();
            int players = in.readByte();
            rooms.addElement(new int[] {room, game});
            add(Labels.GAME_NAMES_VI[game] + ", " + Labels.PLAYER_COUNT_VI[size] + " (" + players + ")", this);
        }
        selected = Math.min(selected, items.size() - 1);
    }

    /** A room was chosen. */
    public void run() {
        int[] room = (int[]) rooms.elementAt(selected - 2);
        RoomListScreen.open(room[0], room[1]);
    }
}
