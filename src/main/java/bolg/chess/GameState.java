package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

/**
 * The global game state number (10 entering the farm, 13 in the farm, 15 to 17 in a room), the
 * farm scene, and the farm's options menu.
 */
public class GameState extends ListScreen {
    private static int state;
    private static Vector cellList = new Vector();
    private static GameState menu;
    /** The name of the farm's owner. */
    static String owner = "";
    private final MenuItem resetItem;

    private GameState() {
        super("Tùy chọn");
        add("Hướng dẫn", new ShowHelpAction(this));
        add("Đặt lại vật nuôi", new ResetAndReloadAction(this));
        resetItem = new MenuItem("", new ConditionalResetAction(this));
        add(resetItem);
        add("Xóa trạng thái", new ClearStateAction(this));
    }

    /** Shows the options over the current screen, which the right soft key returns to. */
    public static void openMenu() {
        if (menu == null) {
            menu = new GameState();
        }
        menu.back = Display.getCurrentScreen();
        menu.resetItem.label = state == 10 ? "Hủy vào nông trại" : "Làm lại";
        menu.show();
    }

    /** Farm entered (ch1 30): int owner id, utf owner name. The map download follows. */
    public static void enter(NetMessage msg) {
        try {
            int ownerId = msg.data().readInt();
            owner = msg.data().readUTF();
            // The owner's piece comes first in packet 61.
            Piece.setLocalPlayerId(ownerId == GameMidlet.getLocalPlayer().id ? 0 : -1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        state = 10;
        CellManager.getCells().removeAllElements();
        cellList.removeAllElements();
        Camera.moveTo(0, 0);
        CellManager.getInstance().show();
    }

    /** Farm left (ch1 31): back to the menu panel (9). */
    public static void leave(NetMessage msg) {
        state = 0;
        MapLoader.parts = new byte[0][];
        FlowerEffect.getPetals().removeAllElements();
        Display.closeDialog();
        Navigator.getInstance().navigateTo(9);
    }

    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }

    /** Without state 13 the next packet 61 builds every actor anew. */
    public static void clearState() {
        state = 0;
    }

    /**
     * The world starts at 0, 0 with the map's 16-pixel tiles, whose walkable part decides there;
     * beyond the map lies open ground.
     */
    public static boolean isValidCell(int x, int y) {
        if (x < 0 || y < 0) {
            return false;
        }
        int column = x >> 4;
        int row = y >> 4;
        if (MapLoader.parts.length < 3 || column >= MapLoader.width || row >= MapLoader.height
                || MapLoader.parts[2].length < MapLoader.width * MapLoader.height) {
            return true;
        }
        return MapLoader.parts[2][row * MapLoader.width + column] != 0;
    }

    /** The actors of the farm. */
    public static Vector getSprites() {
        return CellManager.getActors();
    }

    /** The capture targets drawn on the farm. */
    public static Vector getCellList() {
        return cellList;
    }
}
