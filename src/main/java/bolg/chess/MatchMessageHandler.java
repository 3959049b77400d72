/*
 * Decodes in-match server messages and applies them to the shared board and the local player.
 * Every message except the score list (code 37) begins with a room and table byte pair, and a
 * message whose pair fails GameBoard.isValid is dropped before its body is read. Move, start, win,
 * timeout, loss and draw codes act on the static board, which must be set through setBoard before
 * they arrive. Code 37 updates points and gold, then hands the results to RoomManager2. Any
 * exception while reading is printed and the rest of that message is dropped.
 */
package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.util.Vector;

public final class MatchMessageHandler implements MessageListener
{
    /**
     * Created in the static initializer; setInstance can replace it.
     */
    public static MatchMessageHandler instance;
    /**
     * Null until setBoard is called, so a board code arriving earlier throws inside the try and is
     * only printed.
     */
    public static GameBoard board;
    
    public MatchMessageHandler() {
        super();
    }
    
    public final void handleMessage(final NetMessage netMessage) {
        try {
            System.out.println("msg: " + netMessage.code);
            byte roomId = -1;
            byte tableId = -1;
            // every message except 37 starts with two bytes checked by GameBoard.isValid
            if (netMessage.code != 37) {
                // The pair is consumed before the check, so each case below reads its body
                // starting right after it.
                roomId = netMessage.reader().readByte();
                tableId = netMessage.reader().readByte();
            }
            // Code 37 skips the check, with roomId and tableId left at -1.
            if (!GameBoard.isValid(roomId, tableId) && netMessage.code != 37) {
                return;
            }
            // Codes not listed here fall through the switch and are ignored.
            switch (netMessage.code) {
                case 21: {
                    final int playerId = netMessage.reader().readInt();
                    // Java evaluates arguments left to right, so the player id, the two bytes and
                    // the final int are read in wire order.
                    MatchMessageHandler.board.movePiece(playerId, netMessage.reader().readByte(), netMessage.reader().readByte(), netMessage.reader().readInt());
                    break;
                }
                case 20: {
                    final byte side = netMessage.reader().readByte();
                    final int playerId = netMessage.reader().readInt();
                    Display.refresh();
                    // The display is refreshed and its pending messages are dropped before
                    // startGame, so the new game begins with an empty queue.
                    Display.getPendingMessages().removeAllElements();
                    MatchMessageHandler.board.startGame(playerId, side);
                    MatchMessageHandler.board.redraw();
                    break;
                }
                case 22: {
                    final int winnerId = netMessage.reader().readInt();
                    // The winning move is applied with -1 in place of the trailing int that code
                    // 21 carries.
                    MatchMessageHandler.board.movePiece(winnerId, netMessage.reader().readByte(), netMessage.reader().readByte(), -1);
                    final Sprite2 winner = PlayerInfo.find(GameBoard.getPlayers(), winnerId);
                    MatchMessageHandler.board.showMessage(winner.name + " đã chiến thắng");
                    // Each end-of-game code (22, 23, 27, 25) resets GameBoard after showing its
                    // message.
                    GameBoard.reset();
                    break;
                }
                case 23: {
                    String message;
                    // The id read names the player who ran out of time, so a match with the local
                    // id means the local player lost.
                    if (netMessage.reader().readInt() == GameMidlet.getLocalPlayer().id) {
                        message = "Bạn thua do hết giờ mà ko đánh";
                    }
                    else {
                        message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                    }
                    MatchMessageHandler.board.showMessage(message);
                    GameBoard.reset();
                    break;
                }
                case 27: {
                    String message;
                    // As with code 23, the id read names the loser.
                    if (netMessage.reader().readInt() == GameMidlet.getLocalPlayer().id) {
                        message = "Bạn thua";
                    }
                    else {
                        message = "Bạn thắng";
                    }
                    MatchMessageHandler.board.showMessage(message);
                    GameBoard.reset();
                    break;
                }
                case 26: {
                    // The refusal is shown through the static GameBoard.showMessage, not through
                    // the board instance.
                    GameBoard.showMessage("Đối thủ không đồng ý", 65, null);
                    break;
                }
                case 24: {
                    final Vector<MenuItem> options = new Vector<MenuItem>();
                    // The refusal option is added first, so it is listed before "OK" in the
                    // dialog.
                    options.addElement(new MenuItem("Không", new DrawRejectAction(this)));
                    options.addElement(new MenuItem("OK", new DrawAcceptAction(this)));
                    Display.showDialog("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", options);
                    break;
                }
                case 25: {
                    MatchMessageHandler.board.showMessage("Ván hòa.");
                    GameBoard.reset();
                    break;
                }
                case 37: {
                    // list of per-player score and gold changes
                    final Vector<TurnResult> results = new Vector<TurnResult>();
                    // Each record is 13 bytes: a type byte, then id, score and gold ints. An empty
                    // body gives an empty list, and RoomManager2 is still shown.
                    while (netMessage.reader().available() > 0) {
                        final TurnResult turnResult = new TurnResult();
                        turnResult.type = netMessage.reader().readByte();
                        turnResult.id = netMessage.reader().readInt();
                        turnResult.score = netMessage.reader().readInt();
                        turnResult.gold = netMessage.reader().readInt();
                        results.addElement(turnResult);
                    }
                    for (int i = 0; i < results.size(); ++i) {
                        final TurnResult result = results.elementAt(i);
                        if (result.id == GameMidlet.getLocalPlayer().id) {
                            // Gold is added with no floor, while points are clamped at zero: 30
                            // points with a score of -50 gives -20, which is stored as 0.
                            GameMidlet.getLocalPlayer().setGold(GameMidlet.getLocalPlayer().getGold() + result.gold);
                            int points;
                            if ((points = GameMidlet.getLocalPlayer().points + result.score) < 0) {
                                points = 0;
                            }
                            GameMidlet.getLocalPlayer().setPoints(points);
                        }
                        // A result whose id is missing from the board's player list keeps its name
                        // and percent unset.
                        final PlayerInfo player = PlayerInfo.find(GameBoard.getPlayers(), result.id);
                        if (player != null) {
                            result.name = player.name;
                            // Integer division: a score of 50 with a capacity of 2 gives 5000 /
                            // 200 = 25.
                            result.percent = result.score * 100 / (player.capacity * 100);
                            int playerPoints;
                            if ((playerPoints = player.points + result.score) < 0) {
                                playerPoints = 0;
                            }
                            player.setPoints(playerPoints);
                            player.setGold(player.getGold() + result.gold);
                        }
                    }
                    // The new list replaces RoomManager2's previous results before it is shown.
                    RoomManager2.getInstance().results = results;
                    RoomManager2.getInstance().show();
                    break;
                }
            }
        }
        catch (Exception ex) {
            // Updates applied before the failure stay in effect.
            ex.printStackTrace();
        }
    }
    
    public static final MatchMessageHandler getInstance() {
        return MatchMessageHandler.instance;
    }
    
    public static final void setInstance(final MatchMessageHandler instance) {
        MatchMessageHandler.instance = instance;
    }
    
    public static final GameBoard getBoard() {
        return MatchMessageHandler.board;
    }
    
    public static final void setBoard(final GameBoard board) {
        MatchMessageHandler.board = board;
    }
    
    static {
        MatchMessageHandler.instance = new MatchMessageHandler();
    }
}
