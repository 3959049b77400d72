package bolg.chess;

import java.util.Vector;

/**
 * The match result screen.
 */
public class RoomManager2 extends ListScreen {
    private static RoomManager2 instance;
    /** TurnResult records of the last match. */
    public Vector results = new Vector();

    public RoomManager2() {
        super("Kết quả");
        // TODO fill: chess-match
    }

    public static RoomManager2 getInstance() {
        if (instance == null) {
            instance = new RoomManager2();
        }
        return instance;
    }
}
