package bolg.chess;

import bolg.a.GameMath;
import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The farm, panel 15: it keeps the actors of packet 61 and the capture targets pieces walk to in
 * two lists, applies packets 60 to 74, and every frame moves the actors and draws them over the
 * map, scrolled by Camera to follow the local piece. Keys: arrows walk the local piece, FIRE
 * selects the next actor, digits send farm commands, the left soft key opens the farm's panels
 * and the right one the menu.
 */
public class CellManager extends Screen {
    /** Actor names by kind - 50. */
    static final String[] NAMES = {"Chủ trại", "Chó", "Mèo", "Gà", "Bò"};
    private static final int[] COLOURS = {0x2050E0, 0x9B6A3B, 0xA0A0A0, 0xFFFFF0, 0x303030};
    /** Offsets of the facing mark: down, left, up, right. */
    private static final int[] FACING_X = {0, -4, 0, 4};
    private static final int[] FACING_Y = {4, 0, -4, 0};
    /** The farm command (ch1 35) of each digit key. */
    private static final int[] COMMANDS = {62, 63, 65, 66, 67, 69, 71, 73};
    private static CellManager instance = new CellManager();
    private static Vector cells = new Vector();
    private static Vector actors = new Vector();
    private static Sprite renderer;
    /** Index of the selected actor; -1 = none. */
    private static int selection = -1;
    private Vector skills = new Vector();
    private Vector passive = new Vector();
    private Vector extra = new Vector();
    private Vector effects = new Vector();
    /** The farm's produce; a sale (FarmState) empties it. */
    int produce;
    private String notice;
    private int noticeTime;
    private String chat;
    private InventoryItem chatActor;
    private int chatTime;

    public static CellManager getInstance() {
        return instance;
    }

    /** The capture targets (Cell). */
    public static Vector getCells() {
        return cells;
    }

    /** The actors of packet 61 (InventoryItem). */
    public static Vector getActors() {
        return actors;
    }

    /** The 16 x 16 icon sheet of /effect.av. */
    public static Sprite getIcons() {
        if (renderer == null) {
            ResourceLoader.open("/effect.av");
            renderer = new Sprite(ResourceLoader.getImage("icons"), 16, 16);
            ResourceLoader.close();
        }
        return renderer;
    }

    public static void resetSelection() {
        selection = -1;
    }

    /** The same as resetSelection. */
    public static void clear() {
        resetSelection();
    }

    /** A fish of kind 50 + kind came home: 150 or 200 points. */
    public static void addScore(int kind, int id) {
        int points = 100 + 50 * kind;
        Portal.setScore(Portal.getScore() + points);
        instance.say(NAMES[kind] + " về chuồng: +" + points + " điểm");
    }

    /**
     * Kind 0: piece value picked a target up, and goes on while any are left. Kind 1 (packet 73):
     * the produce is now value, and what it gained falls near the local piece, up to 8 on the
     * ground.
     */
    public static void spawn(int kind, int value) {
        if (kind == 0) {
            InventoryItem piece = piece(value);
            if (piece != null) {
                piece.canCapture = cells.size() > 0;
            }
            instance.say("Nhặt được nông sản");
            return;
        }
        InventoryItem local = piece(Piece.getLocalPlayerId());
        for (int i = instance.produce; i < value && cells.size() < 8 && local != null; i++) {
            drop(local.x + ((GameMath.randomInt(13) - 6) << 3), local.y + ((GameMath.randomInt(9) - 4) << 3));
        }
        instance.produce = value;
    }

    /** A capture target at x, y, which every piece goes for. */
    private static void drop(int x, int y) {
        Cell cell = new Cell(x, y, 4, 0);
        cells.addElement(cell);
        GameState.getCellList().addElement(cell);
        for (int i = 0; i < actors.size(); i++) {
            if (actors.elementAt(i) instanceof Piece) {
                ((InventoryItem) actors.elementAt(i)).canCapture = true;
            }
        }
    }

    private static InventoryItem piece(int id) {
        for (int i = 0; i < actors.size(); i++) {
            InventoryItem actor = (InventoryItem) actors.elementAt(i);
            if (actor instanceof Piece && actor.id == id) {
                return actor;
            }
        }
        return null;
    }

    private static InventoryItem actor(int index) {
        return index >= 0 && index < actors.size() ? (InventoryItem) actors.elementAt(index) : null;
    }

    private static String name(InventoryItem actor) {
        int kind = actor.type - 50;
        return kind >= 0 && kind < NAMES.length ? NAMES[kind] : "?";
    }

    private void say(String text) {
        notice = text;
        noticeTime = 60;
    }

    /** Kinds 51 and 52 may home while skills 1 and 2 have a level. */
    public void loadSkills(Vector available, Vector passive, Vector extra) {
        skills = available;
        this.passive = passive;
        this.extra = extra;
        for (int i = 0; i < available.size(); i++) {
            SkillInfo skill = (SkillInfo) available.elementAt(i);
            if (skill.id > 0 && skill.id < Entity.unlocked.length) {
                Entity.unlocked[skill.id] = skill.level > 0;
            }
        }
        InfoScreen.setBusy(false);
    }

    /** Starts the farm: the two homes of the fish, the drifting drops, no selection. */
    public void reset() {
        // getSpawnOrigin runs Portal's static setup, which new Portal needs.
        Point origin = Portal.getSpawnOrigin();
        Portal.setLeftTarget(new Point(origin.x, origin.y));
        Portal.setRightTarget(new Point(origin.x + 240, origin.y));
        if (FlowerEffect.getDrops().size() == 0) {
            FlowerEffect.initDrops();
        }
        resetSelection();
    }

    /** Packet 61: board -1 changes nothing; the owner's piece counts the produce. */
    public void load(int board, Vector effects, Vector loaded) {
        if (board == -1) {
            return;
        }
        this.effects = effects;
        synchronized (actors) {
            actors.removeAllElements();
            for (int i = 0; i < loaded.size(); i++) {
                InventoryItem actor = (InventoryItem) loaded.elementAt(i);
                actors.addElement(actor);
                if (actor instanceof PotionSlot) {
                    PotionSlot.setLevel((byte) actor.quality);
                }
            }
        }
        InventoryItem local = piece(Piece.getLocalPlayerId());
        if (local != null) {
            produce = local.count;
        }
        // In the farm once its map is complete; until then every 61 builds the actors anew.
        if (MapLoader.getPartsLeft() == 0) {
            GameState.setState(13);
        }
    }

    /** Packets 62 (flag 1: value gained) and 71 (flag 0: the produce now). */
    public void useSkill(SkillInfo skill, int value, byte flag) {
        say("Kỹ năng " + skill.id + ": " + (flag == 1 ? "+" : "") + value + " nông sản");
        spawn(1, flag == 1 ? produce + value : value);
    }

    /** Packet 63: one produce taken from actor index falls at its feet. */
    public void dropProduce(int index, int left) {
        InventoryItem actor = actor(index);
        if (actor != null) {
            actor.count = left;
            produce++;
            drop(actor.x, actor.y);
            say("Thu hoạch từ " + name(actor));
        }
    }

    /** Packet 64: actor index turns. */
    public void turnActor(byte index, byte direction) {
        InventoryItem actor = actor(index);
        if (actor != null) {
            actor.direction = direction & 3;
        }
    }

    /** Packet 65: mark 101 sets the first flag, 102 and 103 the second. */
    public void markActor(byte index, byte mark, byte quality) {
        InventoryItem actor = actor(index);
        if (actor != null) {
            actor.flags[mark == 101 ? 0 : 1] = true;
            if (quality != -1) {
                actor.quality = quality;
            }
            say(name(actor) + " được đánh dấu");
        }
    }

    /** Packet 65: mark 104 clears the first flag, higher values the second. */
    public void unmarkActor(byte index, byte mark, byte quality) {
        InventoryItem actor = actor(index);
        if (actor != null) {
            actor.flags[mark == 104 ? 0 : 1] = false;
            if (quality != -1) {
                actor.quality = quality;
            }
            say(name(actor) + " bỏ đánh dấu");
        }
    }

    /** Packet 66: actor index was fed. */
    public void feedActor(byte index, short count) {
        InventoryItem actor = actor(index);
        if (actor != null) {
            actor.hunger = 0;
            actor.count = count;
            say("Đã cho " + name(actor) + " ăn");
        }
    }

    /** Packet 74: the hunger of actor index. */
    public void setHunger(byte index, short hunger) {
        InventoryItem actor = actor(index);
        if (actor != null) {
            actor.hunger = hunger;
        }
    }

    /** Packet 67: the effects end. */
    public void clearEffects() {
        effects.removeAllElements();
        say("Đã xóa hiệu ứng");
    }

    public void addText(String text) {
        Display.showMessage(text);
    }

    /** Packet 70: actor index walks to a cell of the board laid around its home, 16 px a cell. */
    public void moveActor(int index, int cell, byte direction) {
        InventoryItem actor = actor(index);
        int width = Math.max(1, GameMidlet.getInstance().boardWidth);
        int height = Math.max(1, GameMidlet.getInstance().boardHeight);
        if (actor != null) {
            actor.direction = direction & 3;
            actor.setTarget(new Point(actor.homeX + ((cell % width - width / 2) << 4),
                    actor.homeY + ((cell / width - height / 2) << 4)));
            actor.timer = 0;
        }
    }

    /** Packet 72: a speech bubble over actor index. */
    public void addChat(byte index, String text) {
        chat = text;
        chatActor = actor(index);
        chatTime = 60;
    }

    // --- The farm view ---

    public void updateFrame() {
        if (GameState.getState() == 10) {
            return;
        }
        if (noticeTime > 0) {
            noticeTime--;
        }
        if (chatTime > 0) {
            chatTime--;
        }
        Vector list = effects;
        for (int i = list.size() - 1; i >= 0; i--) {
            StatusInfo effect = (StatusInfo) list.elementAt(i);
            if (effect.kind != -1 && effect.remaining > 0 && --effect.remaining == 0 && effect.removable) {
                list.removeElementAt(i);
            }
        }
        synchronized (actors) {
            for (int i = 0; i < actors.size(); i++) {
                InventoryItem actor = (InventoryItem) actors.elementAt(i);
                if (actor instanceof Entity) {
                    ((Entity) actor).update();
                } else {
                    actor.tick();
                }
            }
        }
        InventoryItem local = piece(Piece.getLocalPlayerId());
        if (local != null) {
            Camera.moveTo(Math.max(0, local.x - Display.getCenterX()),
                    Math.max(0, local.y - Display.getCenterY()));
        }
        FlowerEffect.getOrCreateInstance().update();
    }

    public void keyPressed(int key) {
        if (GameState.getState() == 10) {
            if (key == Display.SOFT_RIGHT) {
                GameState.openMenu();
            }
            return;
        }
        InventoryItem local = piece(Piece.getLocalPlayerId());
        if (key >= '1' && key <= '8') {
            Dispatcher.getInstance().dispatch(COMMANDS[key - '1'], -1);
        } else if (key == Display.SOFT_LEFT) {
            openMenu();
        } else if (key == Display.SOFT_RIGHT) {
            Display.getPanel().show();
        } else if (key == Display.FIRE) {
            select();
        } else if (local != null && key <= Display.UP && key >= Display.RIGHT) {
            // Arrows walk one tile from where the piece is heading.
            Point p = local.position == null ? new Point(local.x, local.y) : local.position;
            p = new Point(p.x + (key == Display.LEFT ? -16 : key == Display.RIGHT ? 16 : 0),
                    p.y + (key == Display.UP ? -16 : key == Display.DOWN ? 16 : 0));
            if (GameState.isValidCell(p.x, p.y)) {
                local.setTarget(p);
                local.timer = 0;
            }
        }
    }

    /** Selects the next actor: a fish homes once selected, a potion slot shows its dialog. */
    private void select() {
        synchronized (actors) {
            if (actors.size() == 0) {
                return;
            }
            if (actor(selection) instanceof Entity) {
                ((Entity) actor(selection)).selected = false;
            }
            selection = (selection + 1) % actors.size();
            InventoryItem actor = actor(selection);
            say(name(actor));
            if (actor instanceof Entity) {
                ((Entity) actor).selected = true;
            } else if (actor instanceof PotionSlot) {
                ((PotionSlot) actor).select();
            }
        }
    }

    /** The farm's panels: its commands and state, and the produce with the items. */
    private void openMenu() {
        IdleAction idle = new IdleAction(this);
        Vector farm = new Vector();
        farm.addElement(new WorldIconButton(this, "Bản thân", new ShowProfileAction(this)));
        farm.addElement(new WorldIconButton(this, "Làm mới", new RefreshAction2(this)));
        farm.addElement(new WorldIconButton(this, "Cập nhật", new UpdateAction2(this)));
        farm.addElement(new MenuItem("Điểm: " + Portal.getScore(), idle));
        addSkills(farm, skills, "Kỹ năng ", idle);
        addSkills(farm, extra, "Kỹ năng ", idle);
        addSkills(farm, passive, "Bị động ", idle);
        for (int i = 0; i < effects.size(); i++) {
            StatusInfo effect = (StatusInfo) effects.elementAt(i);
            farm.addElement(new MenuItem("Hiệu ứng " + effect.kind + ": " + effect.remaining / 60 + " giây",
                    idle));
        }
        Vector goods = new Vector();
        goods.addElement(new ItemIconButton(this, "Nông sản: " + produce, idle));
        Vector owned = PlayerManager.getInstance().items;
        for (int i = 0; i < owned.size(); i++) {
            ItemEntry item = (ItemEntry) owned.elementAt(i);
            goods.addElement(new ItemIconButton(this, item.name + ": " + item.count, idle));
        }
        for (int i = 0; i < MapLoader.templates.length; i++) {
            ItemTemplate template = MapLoader.templates[i];
            goods.addElement(new MenuItem(template.name + ": " + template.price + " xu", new EmptyAction(this)));
        }
        goods.addElement(new MenuItem("Bán hết nông sản", new SellAllAction(this)));
        InfoScreen info = InfoScreen.getInstance();
        info.showPanels(new String[] {"Nông trại", "Nông sản"}, new Vector[] {farm, goods},
                new Vector());
        info.open();
        // The produce tab blinks while there is produce to sell.
        if (produce > 0) {
            Gauge.setItemValue(4, 1);
        }
    }

    private static void addSkills(Vector list, Vector skills, String label, Action action) {
        for (int i = 0; i < skills.size(); i++) {
            SkillInfo skill = (SkillInfo) skills.elementAt(i);
            list.addElement(new MenuItem(label + skill.id + ": cấp " + skill.level, action));
        }
    }

    public void paint(Graphics g) {
        int width = Display.getScreenWidth();
        int height = Display.getScreenHeight();
        TextRenderer font = TextRenderer.getLabelFont();
        int line = font.getHeight();
        if (GameState.getState() == 10) {
            g.setColor(0x204020);
            g.fillRect(0, 0, width, height);
            g.setColor(0xFFFFFF);
            font.drawString(g, "Nông trại của " + GameState.owner, width >> 1, (height >> 1) - line, 2);
            font.drawString(g, "Đang tải...", width >> 1, height >> 1, 2);
            if (MapLoader.getPartsLeft() > 0) {
                Gauge.drawProgressBar(g, "Bản đồ", 0, height - 2 * line - 12,
                        MapLoader.received * 100 / Math.max(1, MapLoader.total));
            }
            drawKeys(g, "", "Tùy chọn");
            return;
        }
        int cameraX = Camera.getX();
        int cameraY = Camera.getY();
        g.translate(-cameraX, -cameraY);
        drawMap(g, cameraX, cameraY, width, height);
        drawObjects(g);
        synchronized (GameState.getCellList()) {
            g.setColor(0xFF9020);
            for (int i = 0; i < GameState.getCellList().size(); i++) {
                Cell cell = (Cell) GameState.getCellList().elementAt(i);
                g.fillRect(cell.x - 2, cell.y - 2, 5, 5);
            }
        }
        synchronized (actors) {
            for (int i = 0; i < actors.size(); i++) {
                drawActor(g, (InventoryItem) actors.elementAt(i), i == selection);
            }
        }
        if (chatTime > 0 && chatActor != null) {
            int w = font.stringWidth(chat) + 6;
            g.setColor(0xFFFFFF);
            g.fillRect(chatActor.x - w / 2, chatActor.y - 18 - line, w, line);
            g.setColor(0);
            font.drawString(g, chat, chatActor.x, chatActor.y - 18 - line, 2);
        }
        FlowerEffect.drawDrops(g);
        FlowerEffect.drawPetals(g);
        g.translate(cameraX, cameraY);
        // Money, produce and score; then the effects with their seconds left.
        g.setColor(0);
        g.fillRect(0, 0, width, line + 2);
        g.setColor(0xFFFFFF);
        font.drawString(g, "Xu " + GameMidlet.getInstance().money + "  NS " + produce + "  Điểm "
                + Portal.getScore(), 2, 1, 0);
        Vector list = effects;
        for (int i = 0, x = 2; i < list.size(); i++) {
            StatusInfo effect = (StatusInfo) list.elementAt(i);
            if (effect.kind != -1 && effect.visible) {
                g.setColor(COLOURS[(effect.kind & 0xFF) % COLOURS.length]);
                g.fillRect(x, line + 4, 8, 8);
                g.setColor(0xFFFFFF);
                font.drawString(g, effect.remaining / 60 + "s", x + 10, line + 2, 0);
                x += 34;
            }
        }
        if (noticeTime > 0) {
            g.setColor(0x000000);
            g.fillRect(0, height - 2 * line - 2, width, line + 2);
            g.setColor(0xFFFF80);
            font.drawString(g, notice, width >> 1, height - 2 * line - 1, 2);
        }
        drawKeys(g, "Menu", "Tùy chọn");
    }

    private static void drawKeys(Graphics g, String left, String right) {
        TextRenderer font = TextRenderer.getLabelFont();
        int top = Display.getScreenHeight() - font.getHeight();
        g.setColor(0);
        g.fillRect(0, top, Display.getScreenWidth(), font.getHeight());
        g.setColor(0xFFFFFF);
        font.drawString(g, left, 2, top, 0);
        font.drawString(g, right, Display.getScreenWidth() - font.stringWidth(right) - 2, top, 0);
    }

    /**
     * Ground and decoration tiles of the map at the world's top-left; beyond it, open ground in a
     * checker of two greens.
     */
    private static void drawMap(Graphics g, int left, int top, int width, int height) {
        int columns = MapLoader.width;
        int tiles = columns * MapLoader.height;
        boolean loaded = MapLoader.parts.length >= 2 && MapLoader.parts[0].length >= tiles
                && MapLoader.parts[1].length >= tiles;
        for (int row = top >> 4; row <= (top + height) >> 4; row++) {
            for (int column = left >> 4; column <= (left + width) >> 4; column++) {
                int x = column << 4;
                int y = row << 4;
                if (!loaded || column >= columns || row >= MapLoader.height) {
                    g.setColor(((row + column) & 1) == 0 ? 0x5DA130 : 0x58992D);
                    g.fillRect(x, y, 16, 16);
                    continue;
                }
                int tile = row * columns + column;
                g.setColor(MapLoader.parts[0][tile] != 0 ? 0x4F8F28 : 0x6DB13C);
                g.fillRect(x, y, 16, 16);
                if (MapLoader.parts[1][tile] == 2) {
                    // a fence
                    g.setColor(0x8B5A2B);
                    g.fillRect(x, y + 6, 16, 3);
                    g.fillRect(x + 2, y + 3, 2, 10);
                    g.fillRect(x + 12, y + 3, 2, 10);
                } else if (MapLoader.parts[1][tile] == 3) {
                    // a bush
                    g.setColor(0x2E6B1A);
                    g.fillArc(x + 2, y + 2, 12, 12, 0, 360);
                }
            }
        }
    }

    /** House, well, tree and "Hoa rơi" objects, and the two homes of the fish. */
    private static void drawObjects(Graphics g) {
        for (int i = 0; i < MapLoader.objects.length; i++) {
            MapObject object = MapLoader.objects[i];
            int x = object.x;
            int y = object.y;
            switch (object.type) {
            case 0:
                g.setColor(0xE0C090);
                g.fillRect(x, y + 10, 32, 22);
                g.setColor(0xC04030);
                g.fillTriangle(x - 4, y + 10, x + 36, y + 10, x + 16, y - 6);
                g.setColor(0x603010);
                g.fillRect(x + 12, y + 20, 8, 12);
                break;
            case 1:
                g.setColor(0x808080);
                g.fillArc(x, y, 16, 16, 0, 360);
                g.setColor(0x2040A0);
                g.fillArc(x + 4, y + 4, 8, 8, 0, 360);
                break;
            case 2:
                g.setColor(0x6B4423);
                g.fillRect(x + 6, y + 10, 4, 10);
                g.setColor(0x1E5E10);
                g.fillArc(x - 2, y - 6, 20, 18, 0, 360);
                break;
            default:
                g.drawImage(ChessScreen.getImage(), x, y, 0);
                break;
            }
        }
        g.setColor(0x6B4423);
        if (Portal.leftTarget != null) {
            g.drawRect(Portal.leftTarget.x - 10, Portal.leftTarget.y - 8, 20, 16);
            g.drawRect(Portal.rightTarget.x - 10, Portal.rightTarget.y - 8, 20, 16);
        }
    }

    /** A disc in the colour of the kind, its facing mark, hunger bar, flag and selection. */
    private static void drawActor(Graphics g, InventoryItem actor, boolean selected) {
        int kind = actor.type - 50;
        int x = actor.x;
        int y = actor.y;
        if (kind < 0 || kind >= COLOURS.length) {
            kind = COLOURS.length - 1;
        }
        g.setColor(actor.alive ? COLOURS[kind] : 0x606060);
        g.fillArc(x - 6, y - 6, 12, 12, 0, 360);
        g.setColor(0);
        g.drawArc(x - 6, y - 6, 12, 12, 0, 360);
        g.fillRect(x + FACING_X[actor.direction & 3] - 1, y + FACING_Y[actor.direction & 3] - 1, 3, 3);
        if (actor.hunger > 0) {
            g.setColor(0xE02020);
            g.fillRect(x - 6, y - 10, actor.hunger * 2, 2);
        }
        if (actor.flags[0]) {
            g.setColor(0xFFD700);
            g.fillRect(x + 5, y - 9, 4, 4);
        }
        if (selected) {
            g.setColor(0xFFFFFF);
            g.drawArc(x - 9, y - 9, 18, 18, 0, 360);
        }
        if (actor instanceof Piece && actor.id == Piece.getLocalPlayerId()) {
            g.setColor(0xFF2020);
            g.fillTriangle(x - 4, y - 15, x + 4, y - 15, x, y - 10);
        }
    }
}
