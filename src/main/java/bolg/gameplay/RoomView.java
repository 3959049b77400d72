package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The room the player joined: its players and seats (channel 2).
 */
public final class RoomView extends Screen {
    Vector players = new Vector();
    private int[] values = new int[0];

    public RoomView() {
    }

    void addPlayer(Player player) {
        players.addElement(player);
    }

    /** Type 50: the join answer; state is the table id, -1 full, -2 wrong password. */
    void setPlayers(byte room, byte state, Vector joined) {
        if (state >= 0) {
            Context.setTable(room, state);
        }
        for (int i = 0; i < joined.size(); i++) {
            players.addElement(joined.elementAt(i));
        }
        // TODO fill: gameplay-core (show the room, or the -1/-2 refusal)
    }

    void clearPlayers() {
        players.removeAllElements();
    }

    /** Type 60: one byte a seat, 1 = taken. */
    void setValues(int[] values) {
        this.values = values;
    }

    /** Type 58: a bet. */
    void onMessage(int from, int to, short extra, String message, int appliedType, byte hitType) {
        // TODO fill: gameplay-core
    }

    /** Type 59: a challenge. */
    void onMessage(int from, int to, short extra, String message) {
        // TODO fill: gameplay-core
    }

    public void paint(Graphics g) {
        super.paint(g);
        // TODO fill: gameplay-core
    }
}
