package bolg.chess;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * The chess table: its room and table, players, moves, and the bet and password fields.
 */
public class GameBoard extends Screen {
    private static int roomId;
    private static int tableId;
    /** PlayerInfo of the players at the table. */
    private static Vector players = new Vector();
    public TextInput textField = new TextInput("Đặt cược", 9, TextField.NUMERIC);
    public TextInput layer = new TextInput("Mật khẩu", 16, TextField.ANY);

    public static int getRoomId() {
        return roomId;
    }

    public static int getTableId() {
        return tableId;
    }

    /** Drops messages of other tables. */
    public static boolean isValid(byte room, byte table) {
        return room == roomId && table == tableId;
    }

    public static Vector getPlayers() {
        return players;
    }

    /** Ends the match. */
    public static void reset() {
        // TODO fill: chess-match
    }

    public static void showMessage(String text, int time, Action then) {
        // TODO fill: chess-match
    }

    public void showMessage(String text) {
        // TODO fill: chess-match
    }

    public void movePiece(int playerId, byte from, byte to, int time) {
        // TODO fill: chess-match
    }

    public void startGame(int playerId, byte side) {
        // TODO fill: chess-match
    }

    public void redraw() {
        // TODO fill: chess-match
    }
}
