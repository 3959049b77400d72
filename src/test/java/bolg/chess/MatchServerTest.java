package bolg.chess;

import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import bolg.chess.main.GameMidlet;
import harness.*;
import java.io.DataInputStream;
import org.junit.Test;

/** Issue 5 against the stand-in: the MIDlet (an, red) and a raw client (bob) at table 1/1. */
public class MatchServerTest extends ChessT {
    static Peer login(Stub stub, String user, String password) throws Exception {
        Peer p = Peer.connect(stub.gamePort);
        p.send(0, 1, new B().u(user).u(password).bytes());
        p.read(0, 1);
        return p;
    }

    /** A game to a win with bob's bet moved, then a password that a later join needs. */
    @Test
    public void gameToAWinMovesTheBetThenPasswordGuardsTheTable() throws Exception {
        Stub stub = new Stub("--account", "an:123", "--account", "bob:456", "--first-seat", "0");
        try {
            startChess();
            ServerSettings.getInstance().setServer("127.0.0.1", stub.gamePort);
            NetworkClient.getInstance().connect();
            NetworkClient.getInstance().sendFrame(0, 1, new B().u("an").u("123").bytes());
            PlayerData me = GameMidlet.getInstance();
            H.until(() -> me.id > 0 && cur() == RoomListScreen.getInstance());
            GameBoard.setRoomId(1);
            RoomForm.getInstance().join(1);
            H.until(() -> cur() == getGameScreen());
            Peer bob = login(stub, "bob", "456");
            bob.send(0, 6, new B().b(1).b(1).u("").bytes());
            GameBoard board = MatchMessageHandler.getBoard();
            H.until(() -> cur() == board);
            bob.send(3, 28, new B().b(1).b(1).i(300).bytes());
            H.until(() -> "bob: Đặt cược 300$".equals(dialog()));
            clearScreen();
            int gold = me.getGold(), points = me.points;
            // The red chariot (square 0) takes the black general (85); the stand-in does not check moves.
            key(LEFT, LEFT, LEFT, LEFT, FIRE, UP, UP, UP, UP, UP, UP, UP, UP, UP, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
            DataInputStream win = bob.read(3, 22).in();
            assertEquals("1 1 " + me.id + " 0 85", win.readByte() + " " + win.readByte() + " " + win.readInt() + " "
                    + win.readByte() + " " + win.readByte());
            bob.read(3, 37);
            H.until(() -> cur() == RoomManager2.getInstance());
            assertEquals("an đã chiến thắng", H.get(board, "banner"));
            assertEquals((gold + 300) + " " + (points + 10), me.getGold() + " " + me.points);
            NetworkClient.getInstance().setTablePassword(1, 1, "mk");
            NetworkClient.getInstance().sendFrame(0, 4, new byte[] {1});
            H.until(() -> ((MenuItem) RoomForm.getInstance().items.elementAt(0)).label.endsWith("(có mật khẩu)"));
            bob.send(0, 7, new byte[0]);
            bob.send(0, 6, new B().b(1).b(1).u("").bytes());
            assertEquals(-2, bob.read(2, 50).body[1]);
            bob.send(0, 6, new B().b(1).b(1).u("mk").bytes());
            assertEquals(1, bob.read(2, 50).body[1]);
            bob.close();
        } finally {
            stub.close();
        }
    }
}
