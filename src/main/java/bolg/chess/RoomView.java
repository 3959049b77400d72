package bolg.chess;

import java.util.Vector;

/**
 * The room view: the players at a table, seats, challenges and bets.
 */
public class RoomView extends Screen {

    public void showMatch(int from, int to, short code, String text, int amount, byte kind) {
        // TODO fill: chess-core
    }

    public void showChallenge(int from, int to, short code, String text) {
        // TODO fill: chess-core
    }

    public void addPlayer(PlayerInfo player) {
        // TODO fill: chess-core
    }

    public void setValues(int[] values) {
        // TODO fill: chess-core
    }

    public void clear() {
        // TODO fill: chess-core
    }

    public void showRoom(byte roomId, byte status, Vector players) {
        // TODO fill: chess-core
    }
}
