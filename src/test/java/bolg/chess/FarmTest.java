package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.a.jb;
import bolg.chess.main.GameMidlet;
import harness.*;
import java.util.*;
import org.junit.*;

/** Issue 6 jobs: a fake server (Peer) feeds ch1 frames to the MIDlet; then rules of the farm. */
public class FarmTest extends ChessT {
    static Peer peer;
    static PlayerData me;
    static CellManager farm = CellManager.getInstance();
    static Vector actors = CellManager.getActors();

    @BeforeClass
    public static void connected() throws Exception {
        startChess();
        peer = new Peer();
        ServerSettings.getInstance().setServer("127.0.0.1", peer.port);
        NetworkClient.getInstance().connect();
        peer.accept();
        me = GameMidlet.getInstance();
        me.id = 7;
        me.username = "an";
    }

    @Before
    public void clean() {
        clearScreen();
    }

    static void send(int type, B body) throws Exception {
        peer.send(1, type, body.bytes());
    }

    static String next() throws Exception {
        Peer.Frame f = peer.read();
        return f.channel + "/" + f.type + " " + Arrays.toString(f.body);
    }

    static InventoryItem actor(int i) {
        return (InventoryItem) actors.elementAt(i);
    }

    /** A chunk (54) of n bytes of 1. */
    static B chunk(int index, int n) throws Exception {
        B b = new B().s(0).s(index).s(n);
        while (n-- > 0) b.b(1);
        return b;
    }

    /** 61: owner 7, one effect, actors of kinds 50.. with these counts (hunger 2, flag 0 on even ones). */
    static B actors(int... counts) throws Exception {
        B b = new B().i(7).b(1).b(1).s(30).b(1).b(2).z(true).z(false).z(true).b(counts.length);
        for (int i = 0; i < counts.length; i++) b.b(50 + i).i(counts[i]).b(2).b(0).b(2).z(true).z(i % 2 == 0).z(false);
        return b;
    }

    /** 30, 51 (three 8-byte parts), 54 but part 2's chunk, 55, 56, 60: the way in, map short of one part. */
    static void toLastPart() throws Exception {
        send(30, new B().i(7).u("an"));
        send(51, new B().b(3).s(1).s(8).s(2).s(8).s(3).s(8).i(4).i(2));
        send(54, chunk(0, 5));
        send(54, chunk(1, 3));
        send(54, chunk(0, 8));
        send(55, new B().s(2).s(16).s(16).b(0).b(0).b(0).b(0).s(48).s(16).b(1).b(0).b(0).b(0));
        send(56, new B().s(1).b(0).u("Cà rốt").b(0).b(1).s(10).s(20).s(4).s(16).s(16).s(0).s(1).s(2).s(3).s(1).b(1)
                .s(5).s(100).s(200).s(2).b(0).u("Phân bón").u("").i(5).s(10).s(0).s(0).b(1).u("Nước").u("").i(10)
                .s(20).s(1).s(1));
    }

    static void skills() throws Exception {
        send(60, new B().b(3).b(1).s(1).b(2).s(3).b(101).s(1).b(1).b(5).s(2).i(20000).b(6).b(4));
    }

    /** The whole way in: state 13, five actors, the farm shown. */
    static void farm() throws Exception {
        GameState.clearState();
        toLastPart();
        send(54, chunk(0, 8));
        skills();
        send(61, actors(12, 5, 9, 14, 20));
        H.until(() -> GameState.getState() == 13 && actors.size() == 5 && cur() == farm && dialog() == null);
    }

    /** Job 1: progress while parts are missing; the last part then 60 opens panel 15; 31 leaves. */
    @Test
    public void enterLoadsTheMapThenOpensTheFarm() throws Exception {
        me.boardWidth = 0;
        hu.setLeftTarget(null);
        showWaiting("Đang vào nông trại");
        toLastPart();
        skills();
        H.until(() -> me.boardWidth == 6);
        assertEquals("10 1 66", GameState.getState() + " " + MapLoader.getInventoryCount() + " "
                + MapLoader.received * 100 / MapLoader.total);
        assertEquals("Đang vào nông trại", dialog());
        assertSame(farm, cur());
        send(54, chunk(0, 8));
        skills();
        H.until(() -> dialog() == null);
        assertNotNull(hu.getLeftTarget());
        assertEquals("0 2 Cà rốt 2 20000 10", MapLoader.getInventoryCount() + " " + MapLoader.objects.length + " "
                + MapLoader.templates[0].name + " " + PlayerManager.getInstance().items.size() + " " + me.money
                + " " + ig.getDrops().size());
        send(61, actors(12));
        H.until(() -> GameState.getState() == 13);
        send(31, new B());
        H.until(() -> cur() == NetSender.getInstance() && GameState.getState() == 0);
    }

    /** Job 2: actors by kind, reused in state 13, moving; the local piece walks, the camera follows. */
    @Test
    public void actorsByKindReusedAndMoving() throws Exception {
        farm();
        String kinds = "";
        for (int i = 0; i < 5; i++) kinds += actor(i).getClass().getSimpleName() + " ";
        assertEquals("Piece hu hu PotionSlot InventoryItem ", kinds);
        InventoryItem local = actor(0), dog = actor(1);
        assertEquals("0 0", Piece.getLocalPlayerId() + " " + local.id);
        assertTrue(local.homeX >= 312 && local.homeX < 816 && local.homeY >= 72 && local.homeY < 168);
        assertEquals("1 1 2 12", hu.getFirstKindCount() + " " + hu.getSecondKindCount() + " " + PotionSlot.level
                + " " + farm.produce);
        send(61, actors(13, 6, 9, 14, 20));
        H.until(() -> actor(1).count == 6);
        assertSame(dog, actor(1));
        int x = local.x;
        key(RIGHT);
        H.until(() -> local.x == x + 16 && Camera.getX() == Math.max(0, local.x - getCenterX()));
    }

    /** Job 3: events 62-74 change the actors, the produce, the drops and what is said. */
    @Test
    public void eventsChangeTheFarm() throws Exception {
        farm();
        home();
        InventoryItem dog = actor(1), cat = actor(2), hen = actor(3), cow = actor(4);
        send(64, new B().i(7).b(1).b(6));
        send(65, new B().b(1).b(101).b(3));
        send(65, new B().b(4).b(104).b(1));
        send(65, new B().b(2).b(102));
        send(74, new B().b(4).s(4));
        send(66, new B().b(3).s(9));
        send(67, new B().i(7));
        send(70, new B().i(2).i(7).b(1));
        send(72, new B().b(1).u("Chó: Gâu gâu!"));
        send(62, new B().b(1).b(2).i(10).b(1));
        send(63, new B().i(2).i(4));
        send(71, new B().b(5).i(30).b(0));
        send(73, new B().i(7).b(1).i(35));
        send(69, new B().u("Nông trại của an"));
        H.until(() -> "Nông trại của an".equals(dialog()));
        assertEquals("2 true 3 false 1 true 4 0 9", dog.direction + " " + dog.flags[0] + " " + dog.quality + " "
                + cow.flags[0] + " " + cow.quality + " " + cat.flags[1] + " " + cow.hunger + " " + hen.hunger + " "
                + hen.count);
        assertEquals((cat.homeX - 32) + " " + (cat.homeY - 16) + " 1", cat.position.x + " " + cat.position.y + " "
                + cat.direction);
        assertEquals("0 Chó: Gâu gâu! true", ((Vector) H.get(farm, "effects")).size() + " " + H.get(farm, "chat")
                + " " + (H.get(farm, "chatActor") == dog));
        assertEquals("35 4 9 9", farm.produce + " " + cat.count + " " + CellManager.getCells().size() + " "
                + GameState.getCellList().size());
    }

    /** Job 3: the farm menu's transfer (ch1 34) and its answer 75. */
    @Test
    public void transferFromTheMenu() throws Exception {
        farm();
        key(SOFT_RIGHT);
        choose("Chuyển tiền");
        MatchTest.ok((TextInput) H.get(TransferAction.class, "receiver"), "bob");
        MatchTest.ok((TextInput) H.get(TransferAction.class, "amount"), "5000");
        assertEquals("1/34 [0, 3, 98, 111, 98, 0, 0, 19, -120]", next());
        send(75, new B().i(-5000).i(15000));
        H.until(() -> "Đã chuyển tiền thành công.".equals(dialog()));
        assertEquals(15000, me.money);
    }

    /** Job 4: CellManager's panels: refresh (61), update (60), idle, profile, sell all (32). */
    @Test
    public void farmPanels() throws Exception {
        farm();
        key(SOFT_LEFT);
        Vector[] lists = InfoScreen.getLists();
        assertEquals(4, Gauge.getValues()[1]);
        assertTrue(lists[0].elementAt(0) instanceof WorldIconButton && lists[1].elementAt(0) instanceof ItemIconButton);
        key(DOWN, DOWN, FIRE);
        assertEquals("1/35 [61]", next());
        key(DOWN, FIRE);
        assertEquals("1/35 [60]", next());
        key(DOWN, FIRE, UP, UP, UP, FIRE);
        assertEquals("an: 20000$", ((MenuItem) InfoScreen.getItems().elementAt(0)).label);
        key(SOFT_RIGHT, SOFT_LEFT, RIGHT, UP);
        lists = InfoScreen.getLists();
        assertEquals("Bán hết nông sản", ((MenuItem) lists[1].elementAt(4)).label);
        key(FIRE);
        assertEquals("1/32 []", next());
        assertEquals("0 0 true Đang bán nông sản...", lists[1].size() + " " + farm.produce + " " + InfoScreen.isBusy()
                + " " + dialog());
        send(69, new B().u("Đã bán 12 nông sản"));
        skills();
        H.until(() -> !InfoScreen.isBusy() && "Đã bán hết nông sản.".equals(dialog()));
        assertSame(InfoScreen.getInstance(), cur());
    }

    /** Job 5: Back backs out one level a press: busy, then the selection, then the shown player. */
    @Test
    public void backOneLevelAPress() throws Exception {
        farm();
        key(SOFT_LEFT, DOWN);
        InfoScreen.setBusy(true);
        key(RIGHT, SOFT_RIGHT, RIGHT);
        assertEquals("false 0 0", InfoScreen.isBusy() + " " + InfoScreen.getSelected() + " " + InfoScreen.getIndex());
        key(SOFT_RIGHT, RIGHT);
        assertEquals("-1 1 1", InfoScreen.getSelected() + " " + InfoScreen.getIndex() + " " + Gauge.selected);
        key(LEFT, FIRE, FIRE);
        assertEquals(1, InfoScreen.getItems().size());
        key(SOFT_RIGHT);
        assertEquals(0, InfoScreen.getItems().size());
        assertSame(farm, cur());
    }

    /** Job 6: the options (help, cancel in state 10, reset and save in 13, clear), save, leave, potion slot. */
    @Test
    public void optionsAndMenu() throws Exception {
        send(30, new B().i(7).u("an"));
        H.until(() -> GameState.getState() == 10 && cur() == farm);
        key(SOFT_RIGHT);
        choose("Hướng dẫn");
        assertTrue(dialog().startsWith("Dùng phím điều hướng"));
        clearScreen();
        choose("Hủy vào nông trại");
        assertEquals("1/31 []", next());
        farm();
        InventoryItem dog = actor(1);
        key(SOFT_RIGHT);
        choose("Tùy chọn");
        dog.x += 50;
        hu.setCoins(300);
        choose("Làm lại");
        assertEquals(dog.homeX + " Đã lưu dữ liệu nông trại. 0;Phân bón=5;Nước=10", dog.x + " " + dialog() + " "
                + jb.loadString("vtFarm"));
        clearScreen();
        choose("Xóa trạng thái");
        assertEquals(0, GameState.getState());
        key(SOFT_RIGHT);
        hu.setCoins(50);
        choose("Lưu dữ liệu");
        assertEquals("50;Phân bón=5;Nước=10", jb.loadString("vtFarm"));
        clearScreen();
        choose("Rời nông trại");
        assertEquals("1/31 [] null", next() + " " + dialog());
        farm();
        key(FIRE, FIRE, FIRE, FIRE);
        assertEquals("Gà: cấp 2, đói 2, trứng 14", dialog());
        getPanel().show();
        choose("Về nông trại");
        assertSame(farm, cur());
        assertNull(dialog());
    }

    /** Job 7: "Hoa rơi" at 10000: refused without the money; else ch1 33, 100 petals, 75. */
    @Test
    public void flowerPetalsBought() throws Exception {
        farm();
        ig.getPetals().removeAllElements();
        me.money = 5000;
        key(SOFT_RIGHT);
        choose("Cửa hàng");
        key(FIRE);
        assertEquals("Bạn không đủ tiền mua Hoa rơi. 0", dialog() + " " + ig.getPetals().size());
        clearScreen();
        me.money = 20000;
        key(FIRE);
        assertEquals("1/33 [0, 0, 39, 16] 100", next() + " " + ig.getPetals().size());
        send(75, new B().i(-10000).i(10000));
        H.until(() -> me.money == 10000);
    }

    /** Pieces take a target within 2 px on both axes, only while after one; one a step. */
    @Test
    public void pieceCapturesWithinTwoPixels() {
        home();
        Piece p = new Piece(9);
        p.x = p.y = 100;
        Cell far = new Cell(103, 100, 4, 0), near = new Cell(98, 102, 4, 0), also = new Cell(100, 101, 4, 0);
        Vector[] lists = {CellManager.getCells(), GameState.getCellList()};
        for (Vector list : lists) {
            list.removeAllElements();
            list.addElement(far);
            list.addElement(near);
            list.addElement(also);
        }
        p.captureNearby();
        assertEquals(3, lists[0].size());
        p.canCapture = p.hasTarget = true;
        p.captureNearby();
        for (Vector list : lists) assertEquals(Arrays.asList(far, also), list);
        assertEquals("1 false", p.state + " " + p.canCapture);
    }

    /** A selected fish homes once its kind is unlocked: 51 to the right home (150), 52 to the left (200). */
    @Test
    public void fishHomeAndScore() {
        home();
        farm.reset();
        Entity.unlocked[1] = false;
        Entity.unlocked[2] = true;
        hu dog = new hu(1, (byte) 51), cat = new hu(2, (byte) 52);
        int coins = hu.getCoins();
        String scores = "";
        for (int round = 0; round < 2; round++) {
            for (hu h : new hu[] {dog, cat}) {
                h.x = 400;
                h.y = 300;
                h.selected = true;
            }
            for (int i = 0; i < 300; i++) {
                dog.update();
                cat.update();
            }
            scores += hu.getCoins() - coins + " " + dog.homing + dog.selected + cat.homing + cat.selected + " ";
            Entity.unlocked[1] = true;
        }
        assertEquals("200 falsetruefalsefalse 550 falsefalsefalsefalse ", scores);
    }

    /** Map parts: chunks fill parts in order, overflow is dropped, the count is of parts still short. */
    @Test
    public void mapPartsStillMissing() {
        home();
        MapLoader.loadMapInfo((byte) 2, new short[] {5, 3}, 4, 2);
        MapLoader.loadMapChunk((short) 0, (short) 0, new byte[] {1, 2});
        MapLoader.loadMapChunk((short) 0, (short) 1, new byte[] {3, 4, 5, 6});
        assertEquals("1 5", MapLoader.getInventoryCount() + " " + MapLoader.received);
        MapLoader.loadMapChunk((short) 0, (short) 0, new byte[] {7, 8, 9});
        MapLoader.loadMapChunk((short) 0, (short) 0, new byte[] {1});
        assertEquals("0 8 [1, 2, 3, 4, 5][7, 8, 9]", MapLoader.getInventoryCount() + " " + MapLoader.received + " "
                + Arrays.toString(MapLoader.parts[0]) + Arrays.toString(MapLoader.parts[1]));
        MapLoader.loadMapInfo((byte) 1, new short[] {4}, 2, 2);
        assertEquals(1, MapLoader.getInventoryCount());
    }

    /** Petals: 100 once, each falls 2 px and sways 1 px a frame, re-enters above, and goes after 6 passes. */
    @Test
    public void petalsFallAndAgeOut() {
        home();
        ig.getPetals().removeAllElements();
        ig.spawnPetals(100);
        ig.spawnPetals(100);
        Vector petals = ig.getPetals();
        assertEquals(100, petals.size());
        Cell first = (Cell) petals.elementAt(0);
        int x = first.x, y = first.y, frames = 0;
        ig.getOrCreateInstance().update();
        assertTrue(first.y == y + 2 || first.y <= Camera.getY());
        assertEquals(1, Math.abs(first.x - x));
        while (petals.contains(first) && frames++ < 100000) ig.getOrCreateInstance().update();
        assertEquals(6, first.age);
        while (petals.size() > 0 && frames++ < 100000) ig.getOrCreateInstance().update();
        assertEquals(0, petals.size());
    }
}
