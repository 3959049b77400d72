/*
 * Decodes lobby and room messages and passes their fields to the game screen or to static
 * ChessScreen methods. Each case reads its fields in a fixed wire order, and several layouts are
 * conditional. A short code of -1 adds a UTF text, a room id of -1 omits the value, and a join
 * status of -1 or -2 omits the position and player list. Unlisted codes are ignored, and an
 * exception while reading is printed and the rest of the message dropped.
 */
package bolg.chess;

import bolg.chess.main.Display;

import java.util.Vector;

public final class RoomMessageHandler implements MessageListener
{
    /**
     * Created in the static initializer; setInstance can replace it.
     */
    public static RoomMessageHandler instance;
    
    public RoomMessageHandler() {
        super();
    }
    
    public final void handleMessage(final NetMessage netMessage) {
        try {
            switch (netMessage.code) {
                case 58: {
                    // The layout is the sender id, receiver id, a short code, optional text, an
                    // int amount and a kind byte.
                    final int fromId = netMessage.reader().readInt();
                    final int toId = netMessage.reader().readInt();
                    final short code = netMessage.reader().readShort();
                    String text = "";
                    // The text is present only when the code is -1; otherwise it stays empty and
                    // the amount is read next.
                    if (code == -1) {
                        text = netMessage.reader().readUTF();
                    }
                    final int amount = netMessage.reader().readInt();
                    final byte kind = netMessage.reader().readByte();
                    Display.getGameScreen().showMatch(fromId, toId, code, text, amount, kind);
                    break;
                }
                case 59: {
                    // Same layout as code 58, without the trailing amount and kind.
                    final int fromId = netMessage.reader().readInt();
                    final int toId = netMessage.reader().readInt();
                    final short code = netMessage.reader().readShort();
                    String text = "";
                    if (code == -1) {
                        text = netMessage.reader().readUTF();
                    }
                    Display.getGameScreen().showChallenge(fromId, toId, code, text);
                    break;
                }
                case -38: {
                    final short roomId = netMessage.reader().readShort();
                    int value = 0;
                    // A room id of -1 carries no value, so 0 is passed on.
                    if (roomId != -1) {
                        value = netMessage.reader().readInt();
                    }
                    ChessScreen.updateRoom(roomId, value);
                    break;
                }
                case 51: {
                    final PlayerInfo player = new PlayerInfo();
                    // A player record holds an id, a UTF name, an item count byte, that many short
                    // item ids, then x and y shorts.
                    player.id = netMessage.reader().readInt();
                    player.setName(netMessage.reader().readUTF());
                    final byte itemCount = netMessage.reader().readByte();
                    // A count of zero or less adds no items.
                    for (int i = 0; i < itemCount; ++i) {
                        player.addItem(new Item(netMessage.reader().readShort()));
                    }
                    player.x = netMessage.reader().readShort();
                    player.y = netMessage.reader().readShort();
                    Display.getGameScreen().addPlayer(player);
                    break;
                }
                case 55: {
                    // Arguments are evaluated left to right, so the int is read before the UTF
                    // string, matching wire order.
                    ChessScreen.setNote(netMessage.reader().readInt(), netMessage.reader().readUTF());
                    break;
                }
                case 60: {
                    final byte count = netMessage.reader().readByte();
                    final int[] values = new int[count];
                    for (int j = 0; j < count; ++j) {
                        // Each value is a signed byte widened to int, so it lies between -128 and
                        // 127.
                        values[j] = netMessage.reader().readByte();
                    }
                    Display.getGameScreen().setValues(values);
                    Display.refresh();
                    break;
                }
                case 50: {
                    final byte roomId = netMessage.reader().readByte();
                    final byte status = netMessage.reader().readByte();
                    System.out.println("on join: " + roomId + "    " + status);
                    // a status of -1 or -2 carries no further data
                    short posX;
                    short posY;
                    // For example, status -2 passes position (0, 0) and an empty player list to
                    // showRoom.
                    if (status == -1 || status == -2) {
                        posX = 0;
                        posY = 0;
                    }
                    else {
                        posX = netMessage.reader().readShort();
                        posY = netMessage.reader().readShort();
                    }
                    final Vector<PlayerInfo> players = new Vector<PlayerInfo>();
                    if (status != -1 && status != -2) {
                        // Records in the join list follow the code 51 layout plus a trailing type
                        // byte.
                        final byte playerCount = netMessage.reader().readByte();
                        for (int k = 0; k < playerCount; ++k) {
                            final PlayerInfo player = new PlayerInfo();
                            player.id = netMessage.reader().readInt();
                            player.setName(netMessage.reader().readUTF());
                            final byte itemCount = netMessage.reader().readByte();
                            for (int l = 0; l < itemCount; ++l) {
                                player.addItem(new Item(netMessage.reader().readShort()));
                            }
                            player.x = netMessage.reader().readShort();
                            player.y = netMessage.reader().readShort();
                            player.type = netMessage.reader().readByte();
                            players.addElement(player);
                        }
                    }
                    // In states 15, 16 and 17 the screen is cleared before the room is shown and
                    // refreshed afterwards. In other states the room is shown over the current
                    // contents.
                    if (GameState.getState() == 15 || GameState.getState() == 16 || GameState.getState() == 17) {
                        PlayerManager.getInstance();
                        Display.getGameScreen().clear();
                        Display.getGameScreen().showRoom(roomId, status, players);
                        Display.refresh();
                    }
                    else {
                        Display.getGameScreen().showRoom(roomId, status, players);
                    }
                    break;
                }
                case 54: {
                    // Left-to-right evaluation reads the id int, two shorts and a byte in wire
                    // order.
                    ChessScreen.updatePosition(netMessage.reader().readInt(), netMessage.reader().readShort(), netMessage.reader().readShort(), netMessage.reader().readByte());
                    break;
                }
                case 57: {
                    ChessScreen.setStatus(netMessage.reader().readInt(), netMessage.reader().readByte());
                    break;
                }
                case 53: {
                    ChessScreen.removePlayer(netMessage.reader().readInt());
                    break;
                }
            }
        }
        catch (Exception ex) {
            // A message shorter than its layout ends here, after earlier fields were already read.
            ex.printStackTrace();
        }
    }
    
    public static final RoomMessageHandler getInstance() {
        return RoomMessageHandler.instance;
    }
    
    public static final void setInstance(final RoomMessageHandler instance) {
        RoomMessageHandler.instance = instance;
    }
    
    static {
        RoomMessageHandler.instance = new RoomMessageHandler();
    }
}
