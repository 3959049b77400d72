/*
 * Feeds channel 1 frames from a fake server into the farm and checks CellManager, MapLoader, the
 * actors, panels and menus. toLastPart sends the entry (30), a map header of three 8-byte parts,
 * chunks and templates, but leaves one part missing. farm() clears GameState, sends the missing
 * part, skills (60) and five actors (61), then waits for state 13. The tests share static
 * singletons (farm, actors, me). So each one begins with farm() or home() and asserts on joined
 * strings built by s().
 */
package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.a.GameMath;
import harness.*;
import java.util.*;
import org.junit.*;

/** The farm: ch1 frames from a fake server; then farm rules. */
public class FarmTest extends PeerT {
    /**
     * The same farm singleton that cur() is compared against.
     */
    static CellManager farm = CellManager.getInstance();
    /**
     * The live actor list that 61 frames fill; actor(i) reads it by index.
     */
    static Vector actors = CellManager.getActors();

    static InventoryItem actor(int i) {
        return (InventoryItem) actors.elementAt(i);
    }

    /**
     * Channel 1 shortcut over PeerT's send.
     */
    static void send(int type, B body) throws Exception {
        send(1, type, body);
    }

    static B chunk(int index, int n) throws Exception {
        // Layout: short 0, part index, byte count, then that many bytes of 1; chunk(1, 4) is part
        // 1 with 4 bytes.
        B b = new B().s(0).s(index).s(n);
        while (n-- > 0) b.b(1);
        return b;
    }

    /** 61: one effect; actors of kind 50 + i with these counts, hunger 2, flag 0 on even i. */
    static B actors(int... counts) throws Exception {
        // Header, then the actor count; each actor takes the next line's fields.
        B b = new B().i(7).b(1).b(1).s(30).b(1).b(2).z(true).z(false).z(true).b(counts.length);
        // Kind is 50 + i and count is counts[i], so actors(12, 5, 9, 14, 20) gives kinds 50 to 54
        // with actor 3 at count 14.
        for (int i = 0; i < counts.length; i++) b.b(50 + i).i(counts[i]).b(2).b(0).b(2).z(true).z(i % 2 == 0).z(false);
        return b;
    }

    /** The way in but the last map part (of 3, 8 bytes each) and 60. */
    static void toLastPart() throws Exception {
        send(30, new B().i(7).u("an"));
        // Three parts, each listed as id and size 8.
        send(51, new B().b(3).s(1).s(8).s(2).s(8).s(3).s(8).i(4).i(2));
        // Part 0 arrives short here and is sent again in full below, yet one part is still counted
        // as left.
        send(54, chunk(0, 5));
        send(54, chunk(1, 4)); // 1 byte over
        send(54, chunk(0, 8));
        // Templates follow; 56 names the first one Cà rốt and an item Phân bón.
        send(55, new B().s(1).s(16).s(16).i(0));
        send(56, new B().s(1).b(0).u("Cà rốt").b(0).b(1).s(10).s(20).s(4).s(16).s(16).i(1).i(2).s(0).s(100).s(1)
                .b(0).u("Phân bón").u("").i(5).i(0).s(0));
    }

    static void skills() throws Exception {
        // Carries the balance 20000 that later shows up as me.money.
        send(60, new B().b(3).b(1).s(1).b(2).s(3).b(101).s(1).b(1).b(5).s(2).i(20000).b(6).b(4));
    }

    static void farm() throws Exception {
        // Cleared first so a state left by an earlier test does not satisfy the wait below.
        GameState.clearState();
        toLastPart();
        // The missing part completes the map before skills and actors arrive.
        send(54, chunk(0, 8));
        skills();
        send(61, actors(12, 5, 9, 14, 20));
        // State 13 with all five actors and no popup marks the farm as ready.
        H.until(() -> GameState.getState() == 13 && actors.size() == 5 && cur() == farm && dialog() == null);
    }

    /** Job 1: progress, parts missing; the last part, then 60, opens panel 15. */
    @Test
    public void enterLoadsTheMapThenOpensTheFarm() throws Exception {
        // Reset so the wait below only passes once this run's header has been read.
        me.boardWidth = 0;
        showWaiting("Đang vào");
        toLastPart();
        skills();
        H.until(() -> me.boardWidth == 6);
        // With one part left, the state is 10 and the waiting popup stays up at 66 percent.
        assertEquals("10 1 66 Đang vào true", s(GameState.getState(), MapLoader.getPartsLeft(),
                MapLoader.received * 100 / MapLoader.total, dialog(), cur() == farm));
        // The last part, then 60 again, closes the waiting popup.
        send(54, chunk(0, 8));
        skills();
        H.until(() -> dialog() == null);
        assertEquals("0 1 Cà rốt 1 20000 10", s(MapLoader.getPartsLeft(), MapLoader.objects.length,
                MapLoader.templates[0].name, PlayerManager.getInstance().items.size(), me.money, FlowerEffect.getDrops().size()));
    }

    /** Job 2: actors by kind, reused in state 13; the own piece walks, the camera follows. */
    @Test
    public void actorsByKindReusedAndMoving() throws Exception {
        farm();
        String kinds = "";
        for (Object a : actors) kinds += a.getClass().getSimpleName() + " ";
        InventoryItem local = actor(0), dog = actor(1);
        // Kind 50 becomes the Piece, 51 and 52 Portals, 53 a PotionSlot and 54 a plain item;
        // produce takes the first count, 12.
        assertEquals("Piece Portal Portal PotionSlot InventoryItem 0 0 1 1 2 12", kinds + s(Piece.getLocalPlayerId(), local.id,
                Portal.getFirstKindCount(), Portal.getSecondKindCount(), PotionSlot.level, farm.produce));
        // A second 61 reuses the same objects: dog stays the same instance and its count becomes
        // 6.
        send(61, actors(13, 6, 9, 14, 20));
        H.until(() -> farm.produce == 13);
        assertEquals("6 true", s(actor(1).count, dog == actor(1)));
        int x = local.x;
        key(RIGHT);
        // One RIGHT moves 16 px and the camera keeps the piece centred, never below 0; with x 200
        // and centre 120 the camera is at 80.
        H.until(() -> local.x == x + 16 && Camera.getX() == Math.max(0, local.x - getCenterX()));
    }

    /** Job 3: events 62-74 change the actors, produce, drops and texts. */
    @Test
    public void eventsChangeTheFarm() throws Exception {
        farm();
        // Leaves the farm screen so no frame updates move the actors before the asserts.
        home(); // no frames tick
        InventoryItem dog = actor(1), cat = actor(2), hen = actor(3), cow = actor(4);
        send(64, new B().i(7).b(1).b(6));
        send(65, new B().b(1).b(101).b(3));
        send(65, new B().b(4).b(104).b(1));
        send(74, new B().b(4).s(4));
        send(66, new B().b(3).s(9));
        send(67, new B().i(7));
        send(70, new B().i(2).i(7).b(1));
        send(72, new B().b(1).u("Chó: Gâu!"));
        send(62, new B().b(1).b(2).i(10).b(1));
        send(63, new B().i(2).i(4));
        send(71, new B().b(5).i(30).b(0));
        send(73, new B().i(7).b(1).i(35));
        // Sent last; its popup shows only after the earlier frames were handled, which the asserts
        // rely on.
        send(69, new B().u("Nông trại"));
        H.until(() -> "Nông trại".equals(dialog()));
        assertEquals("2 true 3 false 1 4 0 9", s(dog.direction, dog.flags[0], dog.quality, cow.flags[0], cow.quality,
                cow.hunger, hen.hunger, hen.count));
        // The cat is placed 32 px left of and 16 px above its home.
        assertEquals(s(cat.homeX - 32, cat.homeY - 16, 1, 0, "Chó: Gâu!", true), s(cat.position.x, cat.position.y,
                cat.direction, ((Vector) H.get(farm, "effects")).size(), H.get(farm, "chat"),
                H.get(farm, "chatActor") == dog));
        // Produce is 35 from the 73 frame, and both cell lists hold 9.
        assertEquals("35 4 9 9", s(farm.produce, cat.count, CellManager.getCells().size(),
                GameState.getCellList().size()));
    }

    /** Jobs 4, 5: panels (refresh, update, idle, profile, sell all); Back: busy, selection, then player. */
    @Test
    public void farmPanelsAndBack() throws Exception {
        farm();
        key(SOFT_LEFT, DOWN);
        // Index 1 of the gauge values is 4 while the produce tab blinks.
        assertEquals(4, Gauge.getValues()[1]); // the produce tab blinks
        InfoScreen.setBusy(true);
        key(RIGHT, SOFT_RIGHT, RIGHT);
        // Switching tabs clears the busy flag and resets selection and index to 0.
        assertEquals("false 0 0", s(InfoScreen.isBusy(), InfoScreen.getSelected(), InfoScreen.getIndex()));
        key(SOFT_RIGHT, RIGHT);
        assertEquals("-1 1 1", s(InfoScreen.getSelected(), InfoScreen.getIndex(), Gauge.selected));
        key(LEFT, DOWN, DOWN, FIRE);
        // next() gives the last sent frame as channel/type and body.
        assertEquals("1/35 [61]", next());
        key(DOWN, FIRE);
        assertEquals("1/35 [60]", next());
        key(DOWN, FIRE, UP, UP, UP, FIRE);
        assertEquals("an: 20000$", ((MenuItem) InfoScreen.getItems().elementAt(0)).label);
        key(SOFT_RIGHT);
        // SOFT_RIGHT leaves the panel for the farm and empties the info items.
        assertEquals(farm + " 0", s(cur(), InfoScreen.getItems().size()));
        key(SOFT_LEFT, RIGHT, UP);
        Vector goods = InfoScreen.getLists()[1];
        key(FIRE);
        // Sell all sends 32 at once, empties goods and produce, and waits busy with its message.
        assertEquals("1/32 [] 0 0 true Đang bán nông sản...", s(next(), goods.size(), farm.produce,
                InfoScreen.isBusy(), dialog()));
        send(69, new B().u("Đã bán"));
        skills();
        // A 69 and then a 60 end the busy state with the sold message.
        H.until(() -> !InfoScreen.isBusy() && "Đã bán hết nông sản.".equals(dialog()));
    }

    /** Job 6: options (help; state 10 cancels, else reset and save; clear), save, leave, potion. */
    @Test
    public void optionsAndMenu() throws Exception {
        send(30, new B().i(7).u("an"));
        // Entry alone, without map parts, stays in state 10 on the farm screen.
        H.until(() -> GameState.getState() == 10 && cur() == farm);
        key(SOFT_RIGHT);
        choose("Hướng dẫn");
        assertTrue(dialog().startsWith("Dùng phím"));
        clearScreen();
        // Cancelling in state 10 sends 31 to the server.
        choose("Hủy vào nông trại");
        assertEquals("1/31 []", next());
        farm();
        InventoryItem dog = actor(1);
        key(SOFT_RIGHT);
        choose("Tùy chọn");
        dog.x += 50;
        Portal.setScore(300);
        choose("Làm lại");
        // Reset puts the dog back at its home x, zeroes the score and saves.
        assertEquals(dog.homeX + " 0 Đã lưu dữ liệu nông trại.", s(dog.x, Portal.getScore(), dialog()));
        clearScreen();
        choose("Xóa trạng thái");
        key(SOFT_RIGHT);
        Portal.setScore(50);
        choose("Lưu dữ liệu");
        // The record is the score then item=count: 50;Phân bón=5.
        assertEquals("0 50;Phân bón=5", s(GameState.getState(), GameMath.loadString("vtFarm")));
        clearScreen();
        choose("Rời nông trại");
        assertEquals("1/31 [] null", s(next(), dialog()));
        farm();
        // Four FIREs reach the hen, actor 3, whose 14 comes from actors(12, 5, 9, 14, 20).
        key(FIRE, FIRE, FIRE, FIRE);
        assertEquals("Gà: cấp 2, đói 2, trứng 14", dialog());
        getPanel().show();
        choose("Về nông trại");
        assertEquals(farm + " null", s(cur(), dialog()));
    }

    /** Jobs 3, 7: transfer (34, then 75); "Hoa rơi" at 10000: refused if short, else 33 and petals. */
    @Test
    public void transferAndFlowerFromTheMenu() throws Exception {
        farm();
        key(SOFT_RIGHT);
        choose("Chuyển tiền");
        ok((TextInput) H.get(TransferAction.class, "receiver"), "bob");
        ok((TextInput) H.get(TransferAction.class, "amount"), "5000");
        // Body is "bob" as a short length 3 plus its bytes, then the int 5000 as 0, 0, 19, -120
        // (19 × 256 + 136).
        assertEquals("1/34 [0, 3, 98, 111, 98, 0, 0, 19, -120]", next());
        // Change -5000 and new balance 15000, which me.money then shows.
        send(75, new B().i(-5000).i(15000));
        H.until(() -> "Đã chuyển tiền thành công.".equals(dialog()) && me.money == 15000);
        clearScreen();
        FlowerEffect.getPetals().clear();
        me.money = 5000;
        choose("Cửa hàng");
        key(FIRE);
        // 5000 is below the 10000 price, so the buy is refused and no petals are spawned.
        assertEquals("Bạn không đủ tiền mua Hoa rơi. 0", s(dialog(), FlowerEffect.getPetals().size()));
        clearScreen();
        me.money = 20000;
        key(FIRE);
        // 33 carries the int 10000 as 0, 0, 39, 16; the buy spawns 100 petals.
        assertEquals("1/33 [0, 0, 39, 16] 100", s(next(), FlowerEffect.getPetals().size()));
    }

    /** A piece takes one target within 2 px when after one; a selected unlocked fish homes: 150/200. */
    @Test
    public void captureAndHoming() {
        home();
        Piece p = new Piece(9);
        p.x = p.y = 100;
        // a is 3 px off in x, b 2 px off on both axes, c 1 px off in y.
        Cell a = new Cell(103, 100, 4, 0), b = new Cell(98, 102, 4, 0), c = new Cell(100, 101, 4, 0);
        Vector[] lists = {CellManager.getCells(), GameState.getCellList()};
        for (Vector list : lists) {
            list.clear();
            list.addAll(Arrays.asList(a, b, c));
        }
        // canCapture and hasTarget are both false here, so the lists stay whole.
        p.captureNearby(); // not after one: none
        p.canCapture = p.hasTarget = true;
        p.captureNearby();
        List left = Arrays.asList(a, c);
        // b, earlier in the list than c, is the one taken, and only one is taken; a is out of
        // range.
        assertEquals(s(left, left, 1, false), s(lists[0], lists[1], p.state, p.canCapture));
        farm.reset();
        Entity.unlocked[1] = false;
        Entity.unlocked[2] = true;
        Portal dog = new Portal(1, (byte) 51), cat = new Portal(2, (byte) 52);
        int score = Portal.getScore();
        String scores = "";
        // Round 0 runs with the dog locked; the loop step unlocks it for round 1.
        for (int round = 0; round < 2; round++, Entity.unlocked[1] = true) {
            dog.x = cat.x = 400;
            dog.y = cat.y = 300;
            dog.selected = cat.selected = true;
            for (int i = 0; i < 300; i++) {
                dog.update();
                cat.update();
            }
            scores += s(Portal.getScore() - score, dog.homing, dog.selected, cat.selected, "");
        }
        // Round 0 adds 200 from the cat alone; round 1 adds 150 for the dog and 200 for the cat,
        // 550 in all, and both are deselected.
        assertEquals("200 false true false 550 false false false ", scores);
        Portal.cleanup(); // a Portal made then sets the statics up again
        assertTrue(new Portal(3, (byte) 51).x >= 24);
    }

    /** Petals: 100 once, sway 1 px a frame, fall, come back above, go after 6 passes. */
    @Test
    public void petalsFallAndAgeOut() {
        home();
        FlowerEffect.getPetals().clear();
        // The second call adds none, as the count below shows.
        FlowerEffect.spawnPetals(100);
        FlowerEffect.spawnPetals(100);
        Vector petals = FlowerEffect.getPetals();
        Cell first = (Cell) petals.elementAt(0);
        int x = first.x, frames = 0;
        // A single update moves the petal exactly 1 px sideways.
        FlowerEffect.getOrCreateInstance().update();
        assertEquals("100 1", s(petals.size(), Math.abs(first.x - x)));
        while (petals.contains(first) && frames++ < 99999) FlowerEffect.getOrCreateInstance().update();
        // A petal leaves the list when its age reaches 6.
        assertEquals(6, first.age);
        while (petals.size() > 0 && frames++ < 99999) FlowerEffect.getOrCreateInstance().update();
        assertEquals(0, petals.size());
    }
}
