/*
 * Dispatches battle packets by their type code. Every type except 37 starts with a turn index byte
 * and a team byte; these are checked with Context.isValid and the packet is dropped if they fail.
 * Types 20 to 27 drive the static room Context through turn starts, hits, wins, timeouts and draw
 * requests, and several of them close the match with Context.endMatch. Type 37 reads result
 * records until the stream is empty, applies score and gold changes to the local player and to
 * known opponents, and hands the list to Battle.current(). The static initializer creates the
 * shared instance, but room must be set through setRoom before turn or result packets arrive.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

import java.util.Vector;

public final class BattleMessageHandler implements PacketListener {

    public void handlePacket(Packet packet) {
        try {
            System.out.println("msg: " + packet.type);
            // For type 37 both stay at -1, which is why the validity check below also exempts that
            // type.
            byte team = -1;
            byte playerTurnIndex = -1;

            // Message 37 carries no turn header
            if (packet.type != 37) {
                // The turn index is read before the team byte, so this order must match the order
                // on the wire.
                playerTurnIndex = packet.reader().readByte();
                team = packet.reader().readByte();
            }

            // Returning here leaves the rest of the packet unread, so none of the per-type
            // handling runs for a stale turn or team.
            if (!Context.isValid(playerTurnIndex, team) && packet.type != 37) {
                return;
            }

            switch (packet.type) {
                case 20:
                    // Luot choi toi
                    byte turnId = packet.reader().readByte();
                    // The turn id byte comes before the int id. Old screen messages are cleared
                    // before room.startTurn, so messages from the previous turn do not stay on
                    // screen.
                    int lotusId = packet.reader().readInt();
                    GameScreen.refresh();
                    GameScreen.getMessages().removeAllElements();
                    room.startTurn(lotusId, turnId);
                    room.refresh();
                    break;
                case 21:
                    lotusId = packet.reader().readInt();
                    byte targetOffense = packet.reader().readByte();
                    byte targetI = packet.reader().readByte();
                    int damage = packet.reader().readInt();
                    room.apply(lotusId, targetOffense, targetI, damage);
                    break;
                case 22:
                    lotusId = packet.reader().readInt();
                    targetOffense = packet.reader().readByte();
                    targetI = packet.reader().readByte();
                    // The winning move reuses apply and passes -1 in place of a damage value,
                    // because this packet carries no damage field.
                    room.apply(lotusId, targetOffense, targetI, -1);
                    Player player = Player.findById(Context.getPlayers(), lotusId);
                    room.showMessage(player.name + " đã chiến thắng");
                    Context.endMatch();
                    break;
                case 23:
                    lotusId = packet.reader().readInt();
                    String alert = "";
                    // The id names the player who timed out, so a match with the local player id
                    // means the local side lost.
                    if (lotusId == GameMidlet.getPlayer().playerId) {
                        alert = "Bạn thua do hết giờ mà ko đánh";
                    } else {
                        alert = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                    }
                    room.showMessage(alert);
                    Context.endMatch();
                    break;
                case 24:
                    // on request draw
                    Vector suite = new Vector();
                    // "Không" is added first and "OK" second, and both actions get this handler as
                    // their owner.
                    suite.addElement(new Overlay("Không", new DeclineDrawAction(this)));
                    suite.addElement(new Overlay("OK", new AcceptDrawAction(this)));
                    GameScreen.showDialog("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", suite);
                    break;
                case 25:
                    room.showMessage("Ván hòa.");
                    Context.endMatch();
                    break;
                case 26:
                    Context.showResult("Đối thủ không đồng ý", 65, null);
                    break;
                case 27:
                    lotusId = packet.reader().readInt();
                    alert = "";
                    // This works like type 23: the id is the losing player, but the message gives
                    // no reason.
                    if (lotusId == GameMidlet.getPlayer().playerId) {
                        alert = "Bạn thua";
                    } else {
                        alert = "Bạn thắng";
                    }
                    room.showMessage(alert);
                    Context.endMatch();
                    break;
                case 37:
                    Vector results = new Vector();

                    // Each record is 13 bytes: a type byte and three ints. A truncated trailing
                    // record throws here, before the update loop runs, so no score or gold from
                    // that packet is applied.
                    while (packet.reader().available() > 0) {
                        Result result = new Result();
                        result.type = packet.reader().readByte();
                        result.playerId = packet.reader().readInt();
                        result.scoreDelta = packet.reader().readInt();
                        result.moneyDelta = packet.reader().readInt();
                        results.addElement(result);
                    }

                    for (int i = 0; i < results.size(); i++) {
                        Result result =
                                (Result) results.elementAt(i);
                        // Cập nhật thông tin kết quả cho mình
                        if (result.playerId == GameMidlet.getPlayer().playerId) {
                            // Gold gets the delta with no lower bound, while score below is
                            // clamped: a score of 30 with a delta of -50 becomes 0.
                            GameMidlet.getPlayer().setGold(GameMidlet.getPlayer().getGold() + result.moneyDelta);
                            int score = GameMidlet.getPlayer().score + result.scoreDelta;
                            if (score < 0) {
                                score = 0;
                            }
                            GameMidlet.getPlayer().setScore(score);
                        }

                        // Tìm đối thủ để hiển thị
                        Player oponent = Player.findById(Context.getPlayers(), result.playerId);
                        if (oponent != null) {
                            result.name = oponent.name;
                            // Integer division. For example, scoreDelta 50 with maxScore 2 gives
                            // 5000 / 200 = 25. maxScore starts at the two seats, also for a new opponent.
                            result.percent = result.scoreDelta * 100 / (oponent.maxScore * 100);
                            // The same zero floor as for the local player holds here: a score of
                            // 10 with a delta of -40 is stored as 0.
                            int score = oponent.score + result.scoreDelta;
                            if (score < 0) {
                                score = 0;
                            }
                            oponent.setScore(score);
                            oponent.setGold(oponent.getGold() + result.moneyDelta);
                        }
                    }

                    // Results are stored before show() so the result screen can read them when it
                    // appears.
                    Battle.current().results = results;
                    Battle.current().show();

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static BattleMessageHandler instance;

    public static BattleMessageHandler getInstance() {
        return instance;
    }

    public static void setInstance(BattleMessageHandler arg) {
        instance = arg;
    }
    /**
     * Shared room for cases 20 to 23, 25 and 27; if it is null those cases throw, and the catch
     * above prints the error.
     */
    public static Context room;

    public static Context getRoom() {
        return room;
    }

    public static void setRoom(Context arg) {
        room = arg;
    }

    static {
        // This runs when the class loads, so getInstance returns a handler unless setInstance
        // later replaces it.
        createInstance();
    }

    private static void createInstance() {
        instance = new BattleMessageHandler();
    }
    public BattleMessageHandler() {
        super();
    }
}
