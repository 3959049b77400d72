/*
 * Unit checks of the game rules with no running MIDlet. Rules.check judges 13-card hands built
 * from byte codes, and Piece decodes each byte into rank and suit. PlayerUnit captures a nearby
 * Cell from GameController's shared candidate list. A GameCharacter answers a call and then
 * arrives. Shared static state, such as the candidates, Actor.calls and the spawn spots, is
 * written directly.
 */
package bolg.gameplay;

import static org.junit.Assert.*;

import bolg.chess.*;
import java.util.Vector;
import org.junit.*;

/** Rules the jobs rest on: instant wins, card bytes, PlayerUnit capture, a called GameCharacter. */
public class GameRulesTest {
    static boolean check(boolean ready, int... cards) {
        Vector hand = new Vector();
        for (int card : cards) hand.addElement(new Piece((byte) card));
        // Each byte becomes a Piece; with ready false, check fails even for a winning hand.
        return Rules.check(hand, ready);
    }

    @Test
    public void instantWins() {
        assertTrue("four 2s", check(true, 48, 49, 50, 51, 0, 4, 8, 12, 16, 20, 24, 28, 32));
        assertTrue("dragon", check(true, 0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 1));
        assertTrue("six pairs", check(true, 0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 48));
        assertTrue("five consecutive pairs", check(true, 0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 40, 44, 48));
        assertFalse("not dealt", check(false, 0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 1));
        assertFalse("five pairs, four in a row", check(true, 0, 1, 4, 5, 8, 9, 12, 13, 24, 25, 40, 44, 48));
        // Pairs of ranks 8 to 12 do not count as five in a row, because rank 12 cannot end a run.
        assertFalse("pairs J to 2: the 2s end a run", check(true, 32, 33, 36, 37, 40, 41, 44, 45, 48, 49, 0, 4, 8));
    }

    @Test
    public void cardBytes() {
        String shown = "";
        // Each byte splits as rank = card / 4 and suit = card % 4: 30 gives 7/2, 37 gives 9/1 and
        // 51 gives 12/3. Rank 0 shows as 3 and rank 12 shows as 2.
        for (int card : new int[] {0, 30, 37, 51}) {
            Piece p = new Piece((byte) card);
            shown += p.rank + "/" + p.suit + " " + p.name() + (p.isRed() ? " đỏ, " : ", ");
        }
        assertEquals("0/0 3♠, 7/2 10♦ đỏ, 9/1 Q♣, 12/3 2♥ đỏ, ", shown);
    }

    /** A ready, holding unit takes a candidate within 2 px on both axes. */
    @Test
    public void playerUnitCapture() {
        PlayerUnit unit = new PlayerUnit(1);
        // near is 1 px and 2 px from (100, 100); far is 4 px off in x, outside the 2 px reach.
        Cell near = new Cell(101, 98, 1, 1), far = new Cell(104, 100, 1, 1);
        GameController.getCandidates().addElement(far);
        GameController.getCandidates().addElement(near);
        unit.x = 100;
        unit.y = 100;
        // tick and updateHolding must both run before tryCapture, leaving the unit both capturing
        // and holding.
        unit.tick();
        unit.updateHolding();
        assertTrue(unit.capturing && unit.holding);
        unit.tryCapture();
        // The capture removes only near, resets phase to 1, clears both flags and sets cooldown to
        // 100.
        assertEquals("[" + far + "] 1 false false 100", GameController.getCandidates() + " " + unit.phase + " "
                + unit.capturing + " " + unit.holding + " " + unit.cooldown);
    }

    /** Spawned near (24, 144) in 4 px steps; called by its kind's signal; arrives within 20 x 15 px. */
    @Test
    public void gameCharacterCallAndArrival() {
        GameCharacter one = new GameCharacter(1, (byte) 51), two = new GameCharacter(2, (byte) 52);
        // Spawn x lies in 24..188 and y in 144..164, both multiples of 4.
        assertTrue(one.x >= 24 && one.x <= 188 && one.x % 4 == 0 && one.y >= 144 && one.y <= 164 && one.y % 4 == 0);
        GameCharacter.typeOneSpot = GameCharacter.typeTwoSpot = new Point(100, 100);
        Actor.calls[1] = one.waiting = two.waiting = true;
        one.checkTrigger();
        two.checkTrigger();
        // Only the kind 51 character answers calls[1]; the kind 52 one stays unsummoned.
        assertEquals("true false", one.summoned + " " + two.summoned);
        two.summoned = true;
        one.position = new Point(one.x = 81, one.y = 114);
        two.position = new Point(two.x = 80, two.y = 114);
        // one is at (81, 114), 19 by 14 from the spot, so it arrives and clears calls[1]; two is
        // 20 px off in x and stays summoned.
        one.updateArrival();
        two.updateArrival();
        assertEquals("false false true 150 200", one.summoned + " " + Actor.calls[1] + " " + two.summoned + " " + one.delay
                + " " + two.delay);
    }
}
