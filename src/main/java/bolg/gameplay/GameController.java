package bolg.gameplay;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import bolg.chess.Camera;
import bolg.chess.Cell;
import bolg.chess.Point;
import bolg.chess.ResourceLoader;
import bolg.chess.Sprite;
import bolg.chess.TextRenderer;
import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The farm world that PacketHandler feeds (channel 1), and its screen (panel 15): the map download
 * with its progress bar, then the map scrolled after the owner's unit, the capture candidates, the
 * actors, the flowers, what the farm says, and the farm's menu.
 */
public final class GameController extends Screen {
    private static final String[] STORAGE = {"Vật phẩm", "Đặc biệt", "Vật nuôi", "Hiệu ứng"};
    private static final String[] CARE = {"Thu hoạch", "Cho ăn", "Gọi vật nuôi", "Xóa hiệu ứng", "Làm mới"};
    private static final byte[] CARE_EVENTS = {63, 66, 65, 67, 61};
    private static final int MENU_ROWS = 7;
    private static Vector candidates = new Vector();
    private static Vector actors = new Vector();
    private static Image icons;
    private static Image image;
    private static Sprite panel;
    private static GameController instance = new GameController();
    private boolean started;
    private Vector skills = new Vector();
    private Vector normal = new Vector();
    private Vector extra = new Vector();
    private Vector special = new Vector();
    private Vector[] storage = {new Vector(), new Vector(), new Vector(), new Vector()};
    private Vector commands = new Vector();
    private ListScreen care = new ListScreen("Vật nuôi");
    /** The highlighted row of the open menu, -1 while it is closed. */
    private int menu = -1;
    private Vector notes = new Vector();
    private int noteTime;
    /** Texts rising over the map: their positions (phase = frames left) and the texts. */
    private Vector floats = new Vector();
    private Vector floatTexts = new Vector();
    private String transferTo;

    private GameController() {
        commands.addElement(new ImageItem(this, "Bản thân", new ShowSelfMenuAction(this)));
        commands.addElement(new PanelItem(this, "Kho", new FarmCommand(this, 1)));
        commands.addElement(new PanelItem(this, "Cửa hàng", new PurchaseAction(this)));
        commands.addElement(new PanelItem(this, "Vật nuôi", new FarmCommand(this, 2)));
        commands.addElement(new PanelItem(this, "Thưởng", new FarmCommand(this, 3)));
        commands.addElement(new PanelItem(this, "Thông tin", new FarmCommand(this, 4)));
        commands.addElement(new ImageItem(this, "Bán nông sản", new FarmCommand(this, 32)));
        commands.addElement(new ImageItem(this, "Chuyển tiền", new FarmCommand(this, 34)));
        commands.addElement(new ImageItem(this, "Rời nông trại", new FarmCommand(this, 31)));
        commands.addElement(new ImageItem(this, "Đóng", new IgnoreAction(this)));
        for (int i = 0; i < CARE.length; i++) {
            care.add(CARE[i], new FarmCommand(this, CARE_EVENTS[i]));
        }
        care.parent = this;
    }

    static GameController current() {
        return instance;
    }

    static GameController getInstance() {
        return instance;
    }

    /** Asks to enter the player's farm (channel 1, type 30). */
    static void enter() {
        GameScreen.showLoading("Đang vào nông trại..");
        Network.get().send(1, new Packet((byte) 30));
    }

    /** The 16x16 icon sheet of /effect.av. */
    private static Image getIcons() {
        if (icons == null) {
            ResourceLoader.open("/effect.av");
            icons = ResourceLoader.getImage("icons");
            ResourceLoader.close();
        }
        return icons;
    }

    /** The coin icon (frame 7 of the sheet) of the menu's money and player commands. */
    static Image getImage() {
        if (image == null) {
            image = Image.createImage(getIcons(), 7 * 16, 0, 16, 16, 0);
        }
        return image;
    }

    /** The icon sheet; frame 6 marks the menu's panels. */
    static Sprite getPanel() {
        if (panel == null) {
            panel = new Sprite(getIcons(), 16, 16);
        }
        return panel;
    }

    /** The cells a holding PlayerUnit walks to and captures. */
    static Vector getCandidates() {
        return candidates;
    }

    static Vector getActors() {
        return actors;
    }

    /** Drops the call signals, once a character came or a capture was made. */
    static void clear() {
        for (int i = 0; i < Actor.calls.length; i++) {
            Actor.calls[i] = false;
        }
    }

    /** A called character of kind 50 + kindIndex reached its spot. */
    static void onCharacterArrived(int kindIndex, int id) {
        Point spot = kindIndex == 2 ? GameCharacter.typeTwoSpot : GameCharacter.typeOneSpot;
        instance.say(spot.x, spot.y, "Đây!");
        instance.note("Vật nuôi đã đến.");
    }

    /** A PlayerUnit picked up a candidate: one more produce for the farm. */
    static void spawnCapture(int n, int playerId) {
        Actor unit = owner();
        if (unit != null) {
            unit.id++;
            instance.say(unit.x, unit.y - 12, "+1");
        }
        instance.note("Nhặt được nông sản.");
    }

    /** The owner's unit, or null. */
    private static Actor owner() {
        Actor[] list = actorList();
        for (int i = 0; i < list.length; i++) {
            Actor actor = list[i];
            if (actor instanceof PlayerUnit && actor.playerId == PlayerUnit.getOwnerId()) {
                return actor;
            }
        }
        return null;
    }

    /** The actors as they are now; packet 61 may change the list meanwhile. */
    private static Actor[] actorList() {
        synchronized (actors) {
            Actor[] list = new Actor[actors.size()];
            actors.copyInto(list);
            return list;
        }
    }

    private static Actor actor(int index) {
        return index >= 0 && index < actors.size() ? (Actor) actors.elementAt(index) : null;
    }

    /** The name of an item kind (Labels); kinds above 100 are the special ones. */
    static String itemName(int kind) {
        return Labels.PESTICIDE_TYPES_VI[kind % 100 % Labels.PESTICIDE_TYPES_VI.length];
    }

    /** Packet 63: actor index gave one produce (count left); it lies at its feet until the owner picks it up. */
    synchronized void dropProduce(int index, int count) {
        Actor actor = actor(index);
        if (actor != null) {
            actor.id = count;
            Cell cell = new Cell(actor.x + 8, actor.y + 4, 1, 1);
            candidates.addElement(cell);
            GameState.getSprites().addElement(cell);
            note("Vật nuôi " + index + " cho 1 nông sản.");
            fillStorage();
        }
    }

    /** Packet 69: what the farm says. */
    void showMessage(String text) {
        note(text);
    }

    /** Packet 64: actor index turns to the given direction. */
    void turnActor(byte index, byte direction) {
        Actor actor = actor(index);
        if (actor != null) {
            actor.direction = direction;
            fillStorage();
        }
    }

    /** Packet 70: actor index walks to cell of the board (stage x mode cells over the map), facing direction. */
    void moveActor(int index, int cell, byte direction) {
        Actor actor = actor(index);
        int columns = Math.max(1, GameMidlet.getDp().stage);
        int rows = Math.max(1, GameMidlet.getDp().mode);
        if (actor != null) {
            actor.direction = direction;
            actor.moveTo(new Point(32 + cell % columns * 136 / columns, 40 + cell / columns % rows * 88 / rows));
            fillStorage();
        }
    }

    /** Packet 72: actor `from` speaks. */
    void showMessageFrom(byte from, String msg) {
        Actor actor = actor(from);
        if (actor != null) {
            say(actor.x, actor.y - 14, msg);
        }
        note(msg);
    }

    /**
     * Packet 65, flag set: a character of kind 51 or 52 is called to the owner's side, where it
     * goes as soon as it stands waiting.
     */
    void markActor(byte index, byte mark, byte level) {
        Actor actor = actor(index);
        Actor unit = owner();
        if (actor != null) {
            actor.flags[0] = true;
            actor.level = level;
            if ((actor.kind == 51 || actor.kind == 52) && unit != null) {
                Point spot = new Point(unit.x + (actor.kind == 51 ? -16 : 16), unit.y + 8);
                if (actor.kind == 51) {
                    GameCharacter.typeOneSpot = spot;
                } else {
                    GameCharacter.typeTwoSpot = spot;
                }
                Actor.calls[actor.kind - 50] = true;
                note("Gọi vật nuôi " + index + ".");
            } else {
                note("Vật nuôi " + index + " được đánh dấu.");
            }
        }
    }

    /** Packet 65, flag cleared: the call is off. */
    void unmarkActor(byte index, byte mark, byte level) {
        Actor actor = actor(index);
        if (actor != null) {
            actor.flags[0] = false;
            actor.level = level;
            if (actor.kind == 51 || actor.kind == 52) {
                Actor.calls[actor.kind - 50] = false;
            }
            note("Bỏ đánh dấu vật nuôi " + index + ".");
        }
    }

    /** Packet 74: actor index's hunger. */
    void setHunger(byte index, short hunger) {
        Actor actor = actor(index);
        if (actor != null) {
            actor.hungerLevel = (byte) hunger;
            note("Vật nuôi " + index + " đói " + hunger + "/5.");
            fillStorage();
        }
    }

    /** Packet 73: the farm's new produce count. */
    void setProduce(byte unused, int produce) {
        Actor unit = owner();
        if (unit != null) {
            say(unit.x, unit.y - 12, "+" + (produce - unit.id));
            unit.id = produce;
        }
        note("Nông sản: " + produce + ".");
        fillStorage();
    }

    /** Packet 66: actor index was fed (its count is now count). */
    void feedActor(byte index, short count) {
        Actor actor = actor(index);
        if (actor != null) {
            actor.hungerLevel = 0;
            actor.id = count;
            say(actor.x, actor.y - 14, "Ngon!");
        }
        note("Đã cho vật nuôi " + index + " ăn.");
        fillStorage();
    }

    /**
     * Packets 62 (effect 1: a skill of that level gave `value` produce, and its effect starts)
     * and 71 (effect 0: a passive skill; the farm has `value` produce).
     */
    synchronized void showItemEvent(ItemInfo item, int value, byte effect) {
        Actor unit = owner();
        if (effect == 1) {
            boolean found = false;
            for (int i = 0; i < skills.size(); i++) {
                found |= ((Skill) skills.elementAt(i)).id == item.kind;
            }
            if (!found) {
                Skill skill = new Skill();
                skill.id = item.kind;
                skill.level = (byte) item.quantity;
                skill.cooldownSeconds = 30;
                skill.ticks = 30 * 60;
                skills.addElement(skill);
            }
            if (unit != null) {
                unit.id += value;
                say(unit.x, unit.y - 12, "+" + value);
            }
            note(itemName(item.kind) + " cấp " + item.quantity + ": +" + value + " nông sản.");
        } else {
            if (unit != null) {
                unit.id = value;
            }
            note(itemName(item.kind) + ": " + value + " nông sản.");
        }
        fillStorage();
    }

    /** Packet 61: the effects and the actors; the farm runs from now on (state 13). */
    synchronized void updateActors(int ownerId, Vector skillList, Vector actorsRead) {
        skills = skillList;
        synchronized (actors) {
            actors.removeAllElements();
            for (int i = 0; i < actorsRead.size(); i++) {
                actors.addElement(actorsRead.elementAt(i));
            }
        }
        GameState.setState(13);
        fillStorage();
    }

    /** Packet 60: the item lists; its gold is the account's money (a sale changes it). */
    synchronized void setPlayerLists(Vector normal, Vector extra, Vector special) {
        GameMidlet.getPlayer().setMoney(GameMidlet.getDp().gold);
        this.normal = normal;
        this.extra = extra;
        this.special = special;
        fillStorage();
    }

    /** The map is loaded: the farm starts (a later packet 60 keeps it running). */
    synchronized void start() {
        if (!started) {
            started = true;
            if (FlowerEffect.flowers.size() == 0) {
                FlowerEffect.initFlowers();
            }
        }
    }

    /** Packet 67: the effects are cleared. */
    synchronized void clearEvents() {
        skills.removeAllElements();
        note("Đã xóa hiệu ứng.");
        fillStorage();
    }

    /** Packet 30: a farm is being entered; the map download shows until start. */
    synchronized void load() {
        started = false;
        menu = -1;
        candidates.removeAllElements();
        skills.removeAllElements();
        notes.removeAllElements();
        floats.removeAllElements();
        floatTexts.removeAllElements();
        show();
    }

    /** Packet 31: the farm is left. */
    synchronized void stop() {
        started = false;
        GameScreen.leave();
        actors.removeAllElements();
        candidates.removeAllElements();
        FlowerEffect.particles.removeAllElements();
    }

    /** The commands of the card table's menu. */
    Vector tableCommands() {
        Vector commands = new Vector();
        commands.addElement(new Overlay("Trò chuyện", new ShowChatAction(this)));
        commands.addElement(new Overlay("Bỏ lượt", new SkipTurnAction(this)));
        commands.addElement(new Overlay("Đóng", new IgnoreAction(this)));
        commands.addElement(new Overlay("Tiếp tục", new NoOpAction(this)));
        return commands;
    }

    /**
     * The farm's commands: 1 the storage, 2 the animals, 3 the bonuses, 4 the information,
     * 34 (then 5 and 6) a money transfer, 31 leaving, 32 selling the produce, 60-74 a farm event.
     */
    void command(int code) {
        Packet packet = new Packet((byte) code);
        try {
            switch (code) {
                case 1:
                    Inventory.current().showMenu(STORAGE, storage, null);
                    Inventory.current().show();
                    return;
                case 2:
                    care.show();
                    return;
                case 3:
                    new BonusMenu().show();
                    return;
                case 4:
                    new InfoMenu().show();
                    return;
                case 34:
                    GameScreen.input("Chuyển tiền cho", "", TextField.ANY, new FarmCommand(this, 5));
                    return;
                case 5:
                    transferTo = GameScreen.getInputDialog().textField.getText().trim();
                    if (transferTo.length() > 0) {
                        GameScreen.closeInput();
                        GameScreen.input("Số tiền chuyển cho " + transferTo, "", TextField.NUMERIC, new FarmCommand(this, 6));
                    }
                    return;
                case 6:
                    // Bad or empty input leaves the dialog open.
                    int amount = Integer.parseInt(GameScreen.getInputDialog().textField.getText());
                    GameScreen.closeInput();
                    packet = new Packet((byte) 34);
                    packet.writer().writeUTF(transferTo);
                    packet.writer().writeInt(amount);
                    break;
                case 32:
                    // The produce count comes back with the actors (event 61).
                    Network.get().send(1, packet);
                    packet = new Packet((byte) 35);
                    packet.writer().writeByte(61);
                    break;
                case 31:
                    break;
                default:
                    packet = new Packet((byte) 35);
                    packet.writer().writeByte(code);
                    show();
                    break;
            }
        } catch (NumberFormatException e) {
            return;
        } catch (IOException e) {
        }
        Network.get().send(1, packet);
    }

    /** Rebuilds the storage's lists; a changed list makes its tab blink in the open panel. */
    private void fillStorage() {
        Vector[] lists = {new Vector(), new Vector(), new Vector(), new Vector()};
        addItems(lists[0], normal);
        addItems(lists[0], extra);
        addItems(lists[1], special);
        Actor[] list = actorList();
        for (int i = 0; i < list.length; i++) {
            Actor actor = list[i];
            lists[2].addElement(actor.kind == 50
                    ? "Chủ trại: " + actor.id + " nông sản\nCấp " + actor.level
                    : "Vật nuôi " + i + ": " + actor.id + " nông sản\nĐói: " + actor.hungerLevel + "/5\nHướng: " + actor.direction
                    + "\nCấp " + actor.level);
        }
        for (int i = 0; i < skills.size(); i++) {
            Skill skill = (Skill) skills.elementAt(i);
            if (skill.id != -1) {
                lists[3].addElement(itemName(skill.id) + " cấp " + skill.level + "\nCòn " + skill.ticks / 60 + " giây");
            }
        }
        for (int i = 0; i < storage.length; i++) {
            synchronized (storage[i]) {
                if (!storage[i].toString().equals(lists[i].toString())) {
                    storage[i].removeAllElements();
                    for (int j = 0; j < lists[i].size(); j++) {
                        storage[i].addElement(lists[i].elementAt(j));
                    }
                    Inventory.changed(storage[i]);
                }
            }
        }
    }

    /** Item lines with their catalogue price. */
    private static void addItems(Vector lines, Vector items) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = (ItemInfo) items.elementAt(i);
            StringBuffer line = new StringBuffer(itemName(item.kind)).append(" x").append(item.quantity);
            for (int j = 0; j < WorldState.items.length; j++) {
                if (WorldState.items[j].kind == item.kind) {
                    line.append("\nGiá: ").append(WorldState.items[j].price).append("$\nCấp tối đa: ")
                            .append(WorldState.items[j].level);
                }
            }
            lines.addElement(line.toString());
        }
    }

    /** A line of what the farm says, shown at the bottom for a while. */
    private synchronized void note(String text) {
        notes.addElement(text);
        if (notes.size() > 2) {
            notes.removeElementAt(0);
        }
        noteTime = 100;
    }

    /** A text that rises from (x, y) on the map and fades. */
    private synchronized void say(int x, int y, String text) {
        floats.addElement(new Point(x, y, 40));
        floatTexts.addElement(text);
    }

    /** Every frame: the actors tick and walk, PlayerUnits capture, the camera follows the owner. */
    public synchronized void updateFrame() {
        if (!started) {
            return;
        }
        Actor[] list = actorList();
        for (int i = 0; i < list.length; i++) {
            Actor actor = list[i];
            actor.tick();
            actor.update();
            if (actor.holding) {
                actor.tryCapture();
            }
        }
        Actor unit = owner();
        if (unit != null) {
            Camera.moveTo(unit.x - GameScreen.getScreenWidth() / 2, unit.y - GameScreen.getScreenHeight() / 2);
        }
        FlowerEffect.getOrCreate().update();
        for (int i = 0; i < skills.size(); i++) {
            Skill skill = (Skill) skills.elementAt(i);
            skill.ticks = Math.max(0, skill.ticks - 3);
        }
        for (int i = floats.size() - 1; i >= 0; i--) {
            Point point = (Point) floats.elementAt(i);
            point.y--;
            if (--point.phase <= 0) {
                floats.removeElementAt(i);
                floatTexts.removeElementAt(i);
            }
        }
        if (noteTime > 0 && --noteTime == 0) {
            notes.removeAllElements();
        }
    }

    public void keyPressed(int key) {
        if (Inventory.isOpen()) {
            Inventory.current().keyPressed(key);
        } else if (menu >= 0) {
            int count = commands.size();
            if (key == GameScreen.UP || key == GameScreen.DOWN) {
                menu = (menu + (key == GameScreen.UP ? count - 1 : 1)) % count;
            } else if (key == GameScreen.FIRE || key == GameScreen.SOFT_LEFT) {
                Action action = ((Overlay) commands.elementAt(menu)).action;
                menu = -1;
                action.run();
            } else if (key == GameScreen.SOFT_RIGHT) {
                menu = -1;
            }
        } else if (started && key == GameScreen.SOFT_LEFT) {
            menu = 0;
        } else if (started && key == GameScreen.SOFT_RIGHT) {
            command(31);
        }
        GameScreen.refresh();
    }

    public synchronized void paint(Graphics g) {
        int width = GameScreen.getScreenWidth();
        int height = GameScreen.getScreenHeight();
        TextRenderer font = TextRenderer.getLabelFont();
        int line = font.getHeight();
        if (!started) {
            super.paint(g);
            g.setColor(0);
            GameState farm = GameState.getCurrent();
            TextRenderer.getTitleFont().drawString(g, "Nông trại" + (farm == null ? "" : " của " + farm.name),
                    width / 2, 8, 2);
            Gauge.drawProgressBar(g, "Bản đồ", 0, height - 30, WorldState.getProgress());
            return;
        }
        g.setColor(0x58A040);
        g.fillRect(0, 0, width, height);
        int cameraX = Camera.getX();
        int cameraY = Camera.getY();
        g.translate(-cameraX, -cameraY);
        WorldState.paint(g, cameraX, cameraY, width, height);
        g.setColor(0xF09020);
        for (int i = 0; i < GameState.getSprites().size(); i++) {
            Cell cell = (Cell) GameState.getSprites().elementAt(i);
            g.fillArc(cell.x - 3, cell.y - 3, 7, 7, 0, 360);
        }
        Actor[] list = actorList();
        for (int i = 0; i < list.length; i++) {
            list[i].paint(g);
        }
        FlowerEffect.renderFlowers(g);
        FlowerEffect.renderParticles(g);
        for (int i = 0; i < floats.size(); i++) {
            Point point = (Point) floats.elementAt(i);
            String text = (String) floatTexts.elementAt(i);
            g.setColor(0xFFFFFF);
            font.drawString(g, text, point.x - font.stringWidth(text) / 2, point.y - line, 0);
        }
        g.translate(cameraX, cameraY);
        paintHud(g, font, width, height);
    }

    /** The owner and money, the produce and the effects, what was said, the soft keys and the menu. */
    private void paintHud(Graphics g, TextRenderer font, int width, int height) {
        int line = font.getHeight();
        Actor unit = owner();
        g.setColor(Gauge.colors[1]);
        g.fillRect(0, 0, width, line + 2);
        g.fillRect(0, height - line - 2, width, line + 2);
        g.setColor(0xFFFFFF);
        font.drawString(g, "Nông sản: " + (unit == null ? 0 : unit.id), 2, 1, 0);
        String money = "Xu: " + GameMidlet.getDp().gold;
        font.drawString(g, money, width - 2 - font.stringWidth(money), 1, 0);
        font.drawString(g, "Menu", 2, height - line - 1, 0);
        font.drawString(g, "Rời", width - 2 - font.stringWidth("Rời"), height - line - 1, 0);
        int x = 2;
        for (int i = 0; i < skills.size(); i++) {
            Skill skill = (Skill) skills.elementAt(i);
            if (skill.id != -1) {
                String text = skill.id + ":" + skill.ticks / 60;
                g.setColor(skill.locked ? Gauge.colors[4] : Gauge.colors[2]);
                g.fillRect(x, line + 4, font.stringWidth(text) + 4, line);
                g.setColor(0);
                font.drawString(g, text, x + 2, line + 4, 0);
                x += font.stringWidth(text) + 8;
            }
        }
        int y = height - line - 4;
        for (int i = notes.size() - 1; i >= 0; i--) {
            Vector rows = font.wrap((String) notes.elementAt(i), width - 8);
            for (int j = rows.size() - 1; j >= 0 && y > 3 * line; j--) {
                y -= line;
                g.setColor(0x204020);
                g.fillRect(0, y, width, line);
                g.setColor(0xFFFFFF);
                font.drawString(g, (String) rows.elementAt(j), 4, y, 0);
            }
        }
        if (menu >= 0) {
            paintMenu(g, font, width);
        }
    }

    /** The menu panel: MENU_ROWS rows at a time, each an icon (its item) and the label. */
    private void paintMenu(Graphics g, TextRenderer font, int width) {
        int row = 18;
        int top = Math.max(0, Math.min(menu - MENU_ROWS / 2, commands.size() - MENU_ROWS));
        Gauge.drawPanel(g, 16, 20, width - 32, MENU_ROWS * row + 14);
        for (int i = top; i < commands.size() && i < top + MENU_ROWS; i++) {
            int y = 27 + (i - top) * row;
            Overlay item = (Overlay) commands.elementAt(i);
            if (i == menu) {
                g.setColor(Gauge.colors[4]);
                g.fillRect(21, y, width - 42, row);
            }
            g.setColor(Gauge.colors[1]);
            g.drawRect(21, y, 17, 17);
            item.paint(g, 30, y + row / 2);
            g.setColor(0);
            font.drawString(g, item.label, 42, y + (row - font.getHeight()) / 2, 0);
        }
        if (commands.size() > MENU_ROWS) {
            Gauge.drawSideArrows(g, 0, 20, 27 + (menu - top) * row + 6, width - 40);
        }
    }
}
