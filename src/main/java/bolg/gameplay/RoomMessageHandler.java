/*
 * Decodes room packets by type code; unlike battle packets, these carry no shared header. Player
 * records are read in one fixed order: id, UTF name, an item count byte followed by that many
 * short item ids, then x and y, with a team byte added only inside the join list. Results go
 * either to the room from GameScreen.getRoom() or to static PlayerFactory methods. Any exception
 * is printed and the rest of that packet is dropped.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

import java.util.Vector;

public final class RoomMessageHandler implements PacketListener {

    public RoomMessageHandler() {
        super();
    }

    public void handlePacket(Packet packet) {
        try {
            // One variable is shared by the unit cases 54, 57 and 55, which each read it first.
            int unitId;

            switch (packet.type) {


                // Add player
                case 51:
                    Player player = new Player();
                    player.playerId = packet.reader().readInt();
                    player.setName(packet.reader().readUTF());
                    // The count is a signed byte; a negative value skips the loop, so no item
                    // shorts are read.
                    byte sItemCount = packet.reader().readByte();
                    for (int j = 0; j < sItemCount; j++) {
                        player.addItem(new Item(packet.reader().readShort()));
                    }
                    player.x = packet.reader().readShort();
                    player.y = packet.reader().readShort();
                    GameScreen.getRoom().addPlayer(player);

                    break;

                case 53:

                    int playerId = packet.reader().readInt();
                    // Removes the unit keyed by this player id.
                    PlayerFactory.removeUnit(playerId);
                    break;
                case 54:
                    // add unit
                    unitId = packet.reader().readInt();
                    short itemUnitId = packet.reader().readShort();
                    short cooldown = packet.reader().readShort();
                    byte capacity = packet.reader().readByte();
                    // Fields are read in wire order: int id, item short, cooldown short, capacity
                    // byte.
                    PlayerFactory.moveUnit(unitId, itemUnitId, cooldown, capacity);
                    break;
                case 57:
                    // set unit state
                    unitId = packet.reader().readInt();
                    byte unitState = packet.reader().readByte();
                    PlayerFactory.setUnitState(unitId, unitState);
                    break;
                case 55:
                    unitId = packet.reader().readInt();
                    String name = packet.reader().readUTF();
                    // Attaches the string as the unit's note.
                    PlayerFactory.setUnitNote(unitId, name);
                    break;
                case 58:
                    int from = packet.reader().readInt();
                    int to = packet.reader().readInt();
                    short extra = packet.reader().readShort();

                    String message = "";
                    // An extra of -1 means a UTF text follows; any other value means no string is
                    // read and the message stays empty.
                    if (extra == -1) {
                        message = packet.reader().readUTF();
                    }

                    // These two trailing fields exist only in type 58, so type 59 calls the
                    // shorter onMessage overload.
                    int appliedType = packet.reader().readInt();
                    byte hitType = packet.reader().readByte();

                    GameScreen.getRoom().onMessage(from, to, extra, message, appliedType, hitType);
                    break;
                case 59:
                    from = packet.reader().readInt();
                    to = packet.reader().readInt();
                    extra = packet.reader().readShort();

                    message = "";
                    if (extra == -1) {
                        message = packet.reader().readUTF();
                    }

                    GameScreen.getRoom().onMessage(from, to, extra, message);

                    break;


                case 50:
                    byte type = packet.reader().readByte();

                    byte state = packet.reader().readByte();
                    System.out.println("on join: " + type + "    " + state);
                    short flag = 0;
                    short action = 0;
                    Vector players = new Vector();
                    // States -1 and -2 carry no flag, action or player list, so setPlayers gets an
                    // empty vector and flag and action stay 0.
                    if (state != -1 && state != -2) {
                        flag = packet.reader().readShort();
                        action = packet.reader().readShort();

                        byte count = packet.reader().readByte();
                        for (int i = 0; i < count; i++) {
                            player = new Player();
                            player.playerId = packet.reader().readInt();
                            player.setName(packet.reader().readUTF());

                            sItemCount = packet.reader().readByte();
                            for (int j = 0; j < sItemCount; j++) {
                                player.addItem(new Item(packet.reader().readShort()));
                            }
                            player.x = packet.reader().readShort();
                            player.y = packet.reader().readShort();
                            // Team is read last in each record, after the coordinates, and only in
                            // this join list.
                            player.team = packet.reader().readByte();
                            players.addElement(player);
                        }

                    }
                    // In game states 15, 16 and 17 the old player list is cleared before the new
                    // one is set and the screen is repainted; in other states setPlayers is called
                    // directly.
                    if (GameState.getState() != 15 &&
                            GameState.getState() != 16 &&
                            GameState.getState() != 17) {
                        GameScreen.getRoom().setPlayers(type, state, players);
                    } else {
                        Round.current();
                        GameScreen.getRoom().clearPlayers();
                        GameScreen.getRoom().setPlayers(type, state, players);
                        GameScreen.refresh();
                    }
                    break;
                case 60:
                    // Set values
                    int valueCount = packet.reader().readByte();
                    int[] values = new int[valueCount];
                    for (int j = 0; j < valueCount; j++) {
                        values[j] = packet.reader().readByte();
                    }
                    GameScreen.getRoom().setValues(values);
                    GameScreen.refresh();
                    break;
                case -38:
                    {
                        // The block limits this local room variable to this case.
                        short room = packet.reader().readShort();
                        int playerCount = 0;
                        // Room -1 carries no player count, so setRoomPlayers receives 0.
                        if (room != -1) {
                            playerCount = packet.reader().readInt();
                        }
                        PlayerFactory.setRoomPlayers(room, playerCount);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Created eagerly at class load; setInstance can replace it.
     */
    public static RoomMessageHandler instance = new RoomMessageHandler();

    public static RoomMessageHandler getInstance() {
        return instance;
    }

    public static void setInstance(RoomMessageHandler arg) {
        instance = arg;
    }
}
