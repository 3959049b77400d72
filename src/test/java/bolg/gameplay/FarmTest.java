/*
 * Drives the farm screen of the gameplay MIDlet against a Peer server. Once per class, the app is
 * started and connected, and enter() runs. enter() checks the empty entry request (channel 1, type
 * 30), then feeds the map parts, objects, catalogue, items and actor frames until the farm is
 * current and started. Before each test, dialogs are cleared and the farm is shown again. Each
 * test then sends numbered frames or presses keys and checks actor, gauge, note and player state.
 * menus() leaves the farm and calls enter() again, so the farm is loaded once more for later
 * tests.
 */
package bolg.gameplay;

import static bolg.gameplay.main.GameMidlet.*;
import static bolg.gameplay.main.GameScreen.*;
import static org.junit.Assert.*;

import harness.*;
import java.util.Vector;
import org.junit.*;

/** The farm against a fake server: entering the farm, its actors, events and menus. */
public class FarmTest extends GameplayT {
    /**
     * Read once at class load; the tests compare cur() against this instance by identity.
     */
    static GameController farm = GameController.current();

    @BeforeClass
    public static void start() throws Exception {
        startGameplay();
        connectPeer();
        getDp().shopId = "an";
        enter();
    }

    /** Panel 8, "Vào nông trại" (30), the map in two parts, objects, catalogue, items, actors. */
    static void enter() throws Exception {
        getMenu().open(9);
        choose("Nông trại");
        choose("Vào nông trại");
        assertEquals("Đang vào nông trại..", waiting());
        // The entry request is sent with an empty body.
        assertEquals(0, body(1, 30).length);
        send(1, 30, new B().i(7).u("an"));
        send(1, 51, new B().b(2).s(9).s(4).s(9).s(2).i(2).i(3));
        send(1, 54, new B().s(9).s(0).s(3).b(1).b(1).b(1));
        // After the first map part of type 54, progress reads 50 and the farm is already the
        // current screen, before the remaining parts arrive.
        H.until(() -> WorldState.getProgress() == 50 && cur() == farm);
        send(1, 54, new B().s(9).s(1).s(1).b(1));
        send(1, 55, new B().s(1).s(40).s(50).b(3).b(0).b(0).b(0));
        send(1, 56, new B().s(1).b(0).u("Lúa").b(0).b(0).s(1).s(2).s(3).s(4).s(5).s(6).s(7).s(8).s(9).s(1).b(1).s(500)
                .s(20).s(9).s(1).b(0).u("bob").u("chào").i(3).s(0).s(0).s(0));
        // The single chat entry comes from the "bob"/"chào" record at the end of the type 56
        // frame; menus() later lists it as "bob (3): chào".
        H.until(() -> WorldState.getPartsLeft() == 1 && WorldState.chatEntries.size() == 1);
        assertEquals("an 1 3", GameState.getCurrent().name + " " + WorldState.objects.length + " "
                + WorldState.objects[0].type);
        send(1, 54, new B().s(9).s(0).s(2).b(2).b(2));
        send(1, 60, new B().b(2).b(1).s(5).b(101).s(1).b(1).b(2).s(3).i(20000).b(3).b(2));
        // Waits for all parts, the farm's started flag and the wait text to clear before any state
        // is read.
        H.until(() -> WorldState.getPartsLeft() == 0 && (Boolean) get(farm, "started") && waiting() == null);
        // The int 20000 in the type 60 frame is expected in both the gold and the money fields.
        assertEquals("100 20000 3 2 20000", WorldState.getProgress() + " " + getDp().gold + " "
                + getDp().stage + " " + getDp().mode + " " + getPlayer().money);
        assertTrue(cur() == farm && FlowerEffect.flowers.size() == 10);
        send(1, 61, actors(1));
        // One actor per kind 50-54 arrives from actors(1), and the game state switches to 13.
        H.until(() -> GameController.getActors().size() == 5 && GameState.getState() == 13);
        Vector skills = (Vector) get(farm, "skills");
        Skill skill = (Skill) skills.get(0);
        assertEquals("10 2 true -1", skill.cooldownSeconds + " " + skill.level + " " + skill.ready + " "
                + ((Skill) skills.get(1)).id);
        // A second actors frame at level 2 updates the existing actor in place: same object, new
        // level.
        Object first = actor(1);
        send(1, 61, actors(2));
        H.until(() -> actor(1).level == 2);
        assertSame(first, actor(1));
    }

    /** 61: two effects (one empty) and an actor of each kind 50-54, at this level. */
    static B actors(int level) throws Exception {
        // The header is followed by one record per actor. Each record holds the kind byte, an int
        // index counting from 0, the level and fixed flags.
        B b = new B().i(7).b(2).b(1).s(10).b(2).b(0).z(true).z(false).z(false).b(-1).b(5);
        for (int kind = 50; kind < 55; kind++) b.b(kind).i(kind - 50).b(level).b(0).b(1).z(false).z(false).z(false);
        return b;
    }

    @Before
    public void shown() {
        clearDialogs();
        // Leaving and showing the farm puts every test back on the farm screen, whatever the
        // previous test did.
        leave();
        farm.show();
    }

    static Actor actor(int i) {
        return (Actor) GameController.getActors().elementAt(i);
    }

    @Test
    public void actorsByKind() {
        String kinds = "";
        for (Object a : GameController.getActors()) kinds += a.getClass().getSimpleName() + " ";
        // Kinds 50 to 54 come back as these classes in this order, so actor(0) is the player's own
        // unit.
        assertEquals("PlayerUnit GameCharacter GameCharacter Npc Actor ", kinds);
        Actor owner = actor(0);
        assertTrue(owner.startX >= 312 && owner.startX < 816 && owner.startY >= 72 && owner.startY < 168);
        int energy = actor(4).energy;
        // The last actor's energy rises over time with no frame sent.
        H.until(() -> actor(4).energy > energy);
    }

    @Test
    public void eventsChangeTheFarm() throws Exception {
        // Produce: 71 sets, 62 adds (and an effect), 73 sets.
        send(1, 71, new B().b(2).i(40).b(0));
        send(1, 62, new B().b(3).b(2).i(10).b(1));
        // After frames 71 and 62, actor 0 carries id 50 and the skills list holds three entries.
        H.until(() -> actor(0).id == 50 && ((Vector) get(farm, "skills")).size() == 3);
        send(1, 73, new B().i(7).b(1).i(55));
        H.until(() -> actor(0).id == 55);
        send(1, 63, new B().i(1).i(4));
        send(1, 64, new B().i(7).b(3).b(3));
        send(1, 65, new B().b(1).b(101).b(9));
        send(1, 66, new B().b(3).s(2));
        send(1, 70, new B().i(2).i(5).b(1));
        send(1, 74, new B().b(4).s(3));
        H.until(() -> actor(4).hungerLevel == 3);
        // A single assertion checks the combined effect of frames 63 through 74 on the actors, the
        // candidates and the call flag.
        assertEquals("4 1 3 9 true 0 2", actor(1).id + " " + GameController.getCandidates().size() + " " + actor(3).direction
                + " " + actor(1).level + " " + Actor.calls[1] + " " + actor(3).hungerLevel + " " + actor(3).id);
        assertEquals("122 84", actor(2).position.x + " " + actor(2).position.y);
        send(1, 65, new B().b(1).b(104).b(9));
        send(1, 67, new B().i(7));
        send(1, 69, new B().u("Nông trại của an"));
        send(1, 72, new B().b(3).u("bò: ò ò"));
        // Frames 69 and 72 each append a note, in the order received.
        H.until(() -> get(farm, "notes").toString().equals("[Nông trại của an, bò: ò ò]"));
        assertTrue(((Vector) get(farm, "skills")).isEmpty() && !Actor.calls[1]);
        key(SOFT_LEFT, UP, UP, UP, FIRE);
        type("bob");
        type("500");
        // The transfer request holds the length-prefixed name "bob", then 500 as a big-endian int:
        // 0, 0, 1, 244 (shown as -12), since 256 + 244 = 500.
        assertArrayEquals(new byte[] {0, 3, 'b', 'o', 'b', 0, 0, 1, -12}, body(1, 34));
        send(1, 75, new B().i(-500).i(900));
        H.until(() -> "Đã chuyển tiền thành công.".equals(dialog()));
        // Money drops from 20000 to 19500 by the frame's -500, and gold is set to 900.
        assertEquals("19500 900", getPlayer().money + " " + getDp().gold);
    }

    /** The farm menu's items (Kho: Gauge tabs); leaving (31), then entering again. */
    @Test
    public void menus() throws Exception {
        getDp().gold = 5;
        getPlayer().money = 10000;
        key(SOFT_LEFT, FIRE);
        // The inventory entry shows the 5 gold assigned just above.
        assertEquals("[an: 5 xu]", get(Inventory.current(), "entries").toString());
        key(FIRE);
        assertTrue(Inventory.isPaused());
        key(SOFT_RIGHT);
        assertTrue(!Inventory.isPaused() && Inventory.isOpen());
        key(SOFT_RIGHT);
        assertEquals("false -1", Inventory.isOpen() + " " + Inventory.getSelectedIndex());
        key(SOFT_LEFT, DOWN, FIRE, RIGHT);
        // Kho opens a Gauge with four slots, and RIGHT moves to tab 1.
        assertEquals("1 4", Gauge.activeIndex + " " + Gauge.getSlotCount());
        send(1, 74, new B().b(4).s(5));
        // A type 74 frame fills slot 2 of the open gauge; moving to another tab sets it back to 0.
        H.until(() -> Gauge.getValues()[2] == 4);
        key(RIGHT);
        assertEquals(0, Gauge.getValues()[2]);
        key(SOFT_RIGHT, SOFT_LEFT, DOWN, DOWN, FIRE, FIRE);
        assertArrayEquals(new byte[] {0, 0, 39, 16}, body(1, 33));
        assertEquals(100, FlowerEffect.particles.size());
        key(SOFT_RIGHT, SOFT_LEFT, DOWN, DOWN, DOWN, DOWN, FIRE, SOFT_RIGHT);
        assertSame(farm, cur());
        key(SOFT_LEFT, DOWN, DOWN, DOWN, DOWN, FIRE);
        choose("Thưởng kỹ năng");
        assertArrayEquals(new byte[] {62}, body(1, 35));
        key(SOFT_LEFT, UP, UP, UP, UP, UP, FIRE);
        assertEquals("[Xem nông trại, Lúa: 20$, bob (3): chào]", labels());
        key(DOWN, FIRE, SOFT_RIGHT, SOFT_LEFT, UP, FIRE, SOFT_RIGHT);
        // The leave request has an empty body; the server's empty type 31 reply returns to the
        // lobby and clears the game and its actors.
        assertEquals(0, body(1, 31).length);
        send(1, 31, new B());
        H.until(() -> cur() == getLobby() && GameState.getCurrent() == null && GameController.getActors().isEmpty());
        // Entering again leaves the farm loaded for tests that run later.
        enter();
    }
}
