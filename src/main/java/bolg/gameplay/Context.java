package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import bolg.gameplay.main.GameScreen;

/**
 * The table the player sits at: its room and table ids (the two header bytes of every table
 * packet) and its players. The instance is the board match shown on it.
 */
public final class Context extends Screen {
    public static boolean busy;
    private static int roomId = -1;
    private static int tableId = -1;

    Context() {
        // TODO fill: gameplay-table (commands: SetPasswordAction, SurrenderAction, PlaceBidAction, NoOpAction)
    }

    /** Whether the header bytes name the current table. */
    static boolean check(byte room, byte table) {
        return room == roomId && table == tableId;
    }

    static boolean isValid(byte room, byte table) {
        return check(room, table);
    }

    static void setTable(int room, int table) {
        roomId = room;
        tableId = table;
    }

    static int getRoomId() {
        return roomId;
    }

    static int getTableId() {
        return roomId;
    }

    static int getSelectedId() {
        return roomId;
    }

    static int getSeatId() {
        return tableId;
    }

    static int getPassword() {
        return tableId;
    }

    static int getSelectedIndex() {
        return tableId;
    }

    /** The players of the room the table is in. */
    static Vector getPlayers() {
        return GameScreen.getRoom().players;
    }

    static void unlock() {
        busy = false;
    }

    static void reset() {
        // TODO fill: gameplay-table
    }

    static void endMatch() {
        // TODO fill: gameplay-table
    }

    static void showMessage(int playerId, String text) {
        // TODO fill: gameplay-table
    }

    static void showResult(String text, int style, Action then) {
        // TODO fill: gameplay-table
    }

    void startTurn(int playerId, byte turnId) {
        // TODO fill: gameplay-table
    }

    void refresh() {
        // TODO fill: gameplay-table
    }

    void apply(int playerId, byte from, byte to, int value) {
        // TODO fill: gameplay-table
    }

    void showMessage(String text) {
        // TODO fill: gameplay-table
    }

    public void paint(Graphics g) {
        super.paint(g);
        // TODO fill: gameplay-table
    }
}
