package bolg.chess;

import static bolg.chess.PeerT.*;
import static bolg.chess.main.Display.*;
import static org.junit.Assert.*;

import harness.*;
import java.util.Arrays;
import org.junit.Test;

/** The board match at the stand-in: the MIDlet logged in as an (1001), bob on a raw socket. */
public class MatchServerTest extends ChessT {
    /** A game to a win, an red: the move relayed, the result's gold and points. */
    @Test
    public void gameToAWin() throws Exception {
        start();
        Stub stub = new Stub("--account", "an:123", "--account", "bob:456", "--first-seat", "0");
        try {
            RoomManager2.getInstance();
            ServerSettings.getInstance().setServer("127.0.0.1", stub.gamePort);
            NetworkClient.getInstance().connect();
            NetworkClient.getInstance().sendFrame(0, 1, new B().u("an").u("123").bytes());
            H.until(() -> cur() == RoomListScreen.getInstance());
            GameBoard.setRoomId(1);
            RoomForm.getInstance().join(1);
            H.until(() -> MatchMessageHandler.getBoard() != null);
            Peer bob = Peer.connect(stub.gamePort);
            bob.send(0, 1, new B().u("bob").u("456").bytes());
            bob.send(0, 6, new B().b(1).b(1).u("").bytes());
            bob.read(2, 60);
            // The game starts when both are ready.
            bob.send(0, 10, new B().b(1).bytes());
            MatchMessageHandler.getBoard().show();
            key(SOFT_LEFT);
            choose("Chơi ván mới");
            H.until(() -> (Boolean) H.get(GameBoard.class, "playing"));
            String after = s("an đã chiến thắng", me.getGold() + 100, me.points + 10);
            // The chariot at 0 takes the general at 85: moves are not checked.
            key(LEFT, LEFT, LEFT, LEFT, FIRE, UP, UP, UP, UP, UP, UP, UP, UP, UP, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
            assertEquals("[1, 1, 0, 0, 3, -23, 0, 85]", Arrays.toString(bob.read(3, 22).body));
            H.until(() -> cur() == RoomManager2.getInstance());
            assertEquals(after, s(H.get(GameBoard.class, "banner"), me.getGold(), me.points));
        } finally {
            stub.close();
        }
    }
}
