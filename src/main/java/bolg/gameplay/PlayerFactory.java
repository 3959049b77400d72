package bolg.gameplay;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bolg.chess.ResourceLoader;
import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The avatars of the room (channel 2 types 53-57, -38), the player's commands offered with the
 * utilities menu, and the shop, whose one item is the "Hoa rơi" flower.
 */
public final class PlayerFactory extends ListScreen implements Action {
    private static final int FLOWER_PRICE = 10000;
    private static PlayerFactory instance;
    private static Image flower;
    private final Vector commands = new Vector();
    private final ShopItemCard card;

    PlayerFactory() {
        super("Cửa hàng");
        card = new ShopItemCard(this, "Hoa rơi", this);
        add(card);
        commands.addElement(new Overlay("Thông tin", new RefreshHpAction(this)));
        commands.addElement(new Overlay("Tải lại", new ReloadAction(this)));
        commands.addElement(new Overlay("Tiếp tục", new CheckTimeoutAction(this)));
        commands.addElement(new Overlay("Cửa hàng", new Action() {
            public void run() {
                openShop(GameScreen.getCurrentScreen());
            }
        }));
        commands.addElement(new Overlay("Đóng", new NoopAction(this)));
    }

    private static PlayerFactory get() {
        if (instance == null) {
            instance = new PlayerFactory();
        }
        return instance;
    }

    /** Adds the player's commands to a menu. */
    static void addCommands(Vector menu) {
        for (int i = 0; i < get().commands.size(); i++) {
            menu.addElement(instance.commands.elementAt(i));
        }
    }

    /** Shows the shop; the right soft key goes back to from. */
    static void openShop(Screen from) {
        get().parent = from;
        instance.show();
    }

    /** The flower was chosen: buy it (farm request 33, int price) and let flowers fall. */
    public void run() {
        if (GameMidlet.getPlayer().money < FLOWER_PRICE) {
            GameScreen.showMessage("Bạn không đủ tiền để mua Hoa rơi.");
            return;
        }
        Packet packet = new Packet((byte) 33);
        try {
            packet.writer().writeInt(FLOWER_PRICE);
        } catch (IOException e) {
        }
        Network.get().send(1, packet);
        FlowerEffect.spawnParticles(0);
    }

    public void updateFrame() {
        FlowerEffect.getOrCreate().update();
    }

    /** The list, the item's name, price and the player's money under it, and the falling flowers. */
    public void paint(Graphics g) {
        super.paint(g);
        // The money may have changed since the last frame.
        card.showShopInfo();
        g.setColor(0);
        Vector lines = Inventory.getItems();
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), 8, 60 + i * 16, Graphics.TOP | Graphics.LEFT);
        }
        FlowerEffect.renderParticles(g);
    }

    static void removeUnit(int playerId) {
        RoomView room = GameScreen.getRoom();
        Player player = room.find(playerId);
        if (player != null) {
            room.players.removeElement(player);
            room.event = player.name + " rời bàn";
        }
    }

    /** Type 54: the unit walked to (x, y). */
    static void moveUnit(int unitId, short x, short y, byte direction) {
        Player player = GameScreen.getRoom().find(unitId);
        if (player != null) {
            player.x = x;
            player.y = y;
        }
    }

    static void setUnitState(int unitId, byte state) {
        Player player = GameScreen.getRoom().find(unitId);
        if (player != null) {
            player.state = state;
        }
    }

    /** Type 55: the unit's chat line or note. */
    static void setUnitNote(int unitId, String note) {
        Player player = GameScreen.getRoom().find(unitId);
        if (player != null) {
            player.note = note;
        }
    }

    /** Type -38: the room and the number of players in it. */
    static void setRoomPlayers(short room, int players) {
        GameScreen.getRoom().roomPlayers = players;
    }

    /** The "Hoa rơi" shop icon. */
    static Image getImage() {
        if (flower == null) {
            ResourceLoader.open("/effect.av");
            flower = ResourceLoader.getImage("flower");
            ResourceLoader.close();
        }
        return flower;
    }

    /** The "self" entry of the info panel. */
    static Object createPlayer(PlayerData dp) {
        return dp.shopId + ": " + dp.gold + " xu";
    }
}
