package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The room commands and the "Hoa rơi" shop, and the room state the server's room messages
 * change: the players' positions, notes and status, and how many players the room has.
 */
public class ChessScreen extends ListScreen {
    private static final int FLOWER_PRICE = 10000;
    private static ChessScreen instance;
    private static Image flower;
    /** Players in the room of the table (-38). */
    static int roomPlayers;
    /** "Tiếp tục" and "Đóng": the popup offered over any screen, the home screen too. */
    private final Vector popup = new Vector();

    private ChessScreen() {
        super("Chức năng");
        add(new FlowerShopItem(this, "Hoa rơi", null));
        add("Làm mới", new RefreshAction(this));
        add("Cập nhật", new UpdateAction(this));
        MenuItem next = new MenuItem("Tiếp tục", new ContinueAction(this));
        add(next);
        popup.addElement(next);
        popup.addElement(new MenuItem("Đóng", new NoOpAction(this)));
    }

    static ChessScreen getInstance() {
        if (instance == null) {
            instance = new ChessScreen();
        }
        return instance;
    }

    /**
     * Opens the list; the right soft key returns to the screen it was opened from.
     */
    public void show() {
        if (Display.getCurrentScreen() != this) {
            back = Display.getCurrentScreen();
        }
        super.show();
    }

    /** Opens the list on the "Hoa rơi" entry. */
    public static void openShop() {
        getInstance().selected = 0;
        getInstance().show();
    }

    public static void showPopup() {
        Display.showDialog("Chức năng", getInstance().popup);
    }

    /** The profile panel item of the player. */
    public static MenuItem createInfo(PlayerData data) {
        return new MenuItem(data.username + ": " + data.money + "$", null);
    }

    /** The "Hoa rơi" shop icon. */
    public static Image getImage() {
        if (flower == null) {
            ResourceLoader.open("/effect.av");
            flower = ResourceLoader.getImage("flower");
            ResourceLoader.close();
        }
        return flower;
    }

    /**
     * Below the list, the info lines of the "Hoa rơi" entry while it is selected (rebuilt each
     * frame, so the money shown follows the purchases).
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (selected != 0) {
            return;
        }
        ((MenuItem) items.elementAt(0)).showInfo();
        Vector lines = InfoScreen.getItems();
        TextRenderer font = TextRenderer.getLabelFont();
        int y = Display.getScreenHeight() - lines.size() * font.getHeight() - 2;
        g.setColor(0xFFFFFF);
        for (int i = 0; i < lines.size(); i++, y += font.getHeight()) {
            font.drawString(g, lines.elementAt(i).toString(), 4, y, 0);
        }
    }

    /**
     * Buys a "Hoa rơi" (the only entry without an action): ch1 33 with the price, and petals fall.
     */
    protected void choose(int index) {
        if (GameMidlet.getInstance().money < FLOWER_PRICE) {
            Display.showMessage("Bạn không đủ tiền mua Hoa rơi.");
            return;
        }
        NetMessage message = new NetMessage((byte) 33);
        try {
            message.writer().writeInt(FLOWER_PRICE);
        } catch (IOException e) {
        }
        NetworkClient.getInstance().sendFrame(1, message);
        FlowerEffect.spawnPetals(100);
    }

    private static PlayerInfo player(int id) {
        return PlayerInfo.find(Display.getGameScreen().players, id);
    }

    public static void updateRoom(short roomId, int value) {
        roomPlayers = value;
    }

    public static void setNote(int id, String text) {
        PlayerInfo player = player(id);
        if (player != null) {
            player.note = text;
            Ticker.getInstance().show(player.name + ": " + text);
        }
    }

    public static void updatePosition(int id, short x, short y, byte direction) {
        PlayerInfo player = player(id);
        if (player != null) {
            player.x = x;
            player.y = y;
            player.direction = direction;
        }
    }

    public static void setStatus(int id, byte status) {
        PlayerInfo player = player(id);
        if (player != null) {
            player.status = status;
        }
    }

    public static void removePlayer(int id) {
        PlayerInfo player = player(id);
        if (player != null) {
            Display.getGameScreen().players.removeElement(player);
            Ticker.getInstance().show(player.name + " rời bàn");
        }
    }
}
