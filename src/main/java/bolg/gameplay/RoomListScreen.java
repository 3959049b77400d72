package bolg.gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import bolg.gameplay.main.GameScreen;

/**
 * The table list of a room (session reply 4); choosing a table joins it.
 */
final class RoomListScreen extends ListScreen implements Action {
    private static RoomListScreen instance;
    private final Vector tables = new Vector();
    private int room;
    private int game;

    private RoomListScreen() {
        super("Danh sách bàn");
        add("Lấy danh sách bàn", new LoadTableAction(this));
        parent = LobbyScreen.get();
    }

    static RoomListScreen get() {
        if (instance == null) {
            instance = new RoomListScreen();
        }
        return instance;
    }

    /** Shows the room's list and asks for its tables (LoadTableAction reads the room from Context). */
    static void open(int room, int game) {
        get().room = room;
        instance.game = game;
        instance.items.setSize(1);
        instance.selected = 0;
        Context.setTable(room, -1);
        instance.show();
        ((Overlay) instance.items.elementAt(0)).action.run();
    }

    /** Reply 4: byte room, byte n; n x (byte table, byte seated, byte capacity, bool locked). */
    void setTables(DataInputStream in) throws IOException {
        if (in.readByte() != room) {
            return;
        }
        items.setSize(1);
        tables.removeAllElements();
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            int table = in.readByte();
            int seated = in.readByte();
            int capacity = in.readByte();
            tables.addElement(new Integer(table));
            add("Bàn " + table + ": " + seated + "/" + capacity + (in.readBoolean() ? " (khóa)" : ""), this);
        }
    }

    /** A table was chosen: join it, with no password first. */
    public void run() {
        int table = ((Integer) tables.elementAt(selected - 1)).intValue();
        Records.current().pending = new int[] {room, table};
        GameScreen.getRoom().cards = game == 0;
        Profile.current().join(room, table, "");
    }
}
