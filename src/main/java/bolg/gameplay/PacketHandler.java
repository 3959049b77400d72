/*
 * Decodes incoming game packets by type and applies them to GameController, WorldState, Records,
 * GameScreen and the player data behind GameMidlet.getDp(). handlePacket, the PacketListener
 * callback, reads each type's fields from packet.reader() in a fixed order and fills holder
 * objects such as ItemInfo, MapObject, PlayerInfo, Skill and Actor before passing them on. Types
 * with no case fall through the switch untouched, and an exception while reading is printed and
 * ends only that packet. One shared handler lives in instance; initStatics creates it during the
 * first initClass, and cleanup clears it so the next access builds a new one.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

import runtime.ClassInitHelper;

import java.util.Vector;

import bolg.chess.MapObject;

public final class PacketHandler implements PacketListener {
    /**
     * Shared handler: set by initStatics and setInstance, cleared by cleanup.
     */
    public static PacketHandler instance;

    /**
     * Same codes as NetworkConfig: 0 not started, 1 running, 2 done, 3 failed.
     */
    public static int initState;
    public static Thread initThread;

    /**
     * Reads must follow the sender's field order exactly, because one skipped or extra read shifts
     * every later field. When a read throws, values read so far are dropped, but state already
     * changed stays changed, as with the actor reset in type 61.
     */
    public final void handlePacket(Packet packet) {
        try {
            int i;
            switch (packet.type) {
                // Farm leave and enter packets are parsed by Records itself.
                case 31:
                    Records.leaveFarm(packet);
                    break;
                case 30:
                    Records.enterFarm(packet);
                    break;
                case 63:
                    int x = packet.reader().readInt();
                    int y = packet.reader().readInt();
                    GameController.current().dropProduce(x, y);
                    break;
                case 69:
                    GameController.current().showMessage(packet.reader().readUTF());
                    break;
                case 64:
                    // The leading int is read only to move past it; the actor and direction bytes
                    // follow.
                    packet.reader().readInt();
                    byte turningActor = packet.reader().readByte();
                    byte direction = packet.reader().readByte();

                    GameController.current().turnActor(turningActor, direction);
                    break;
                case 70:
                    i = packet.reader().readInt();
                    int cell = packet.reader().readInt();
                    byte facing = packet.reader().readByte();

                    GameController.current().moveActor(i, cell, facing);
                    break;
                case 72:
                    byte speaker = packet.reader().readByte();
                    String msg = packet.reader().readUTF();
                    GameController.current().showMessageFrom(speaker, msg);
                    break;
                case 65:
                    byte markedActor = packet.reader().readByte();
                    byte markCode = packet.reader().readByte();

                    byte markLevel = -1;

                    // Only codes 101 and 104 carry a level byte; others keep -1. Codes up to 103
                    // mark and higher ones unmark, so 101 reads a level and marks, 104 reads a
                    // level and unmarks, and 102 marks with level -1.
                    if (markCode == 101 || markCode == 104) {
                        markLevel = packet.reader().readByte();
                    }

                    if (markCode <= 103) {
                        GameController.current().markActor(markedActor, markCode, markLevel);
                    } else {
                        GameController.current().unmarkActor(markedActor, markCode, markLevel);
                    }
                    break;
                case 74:
                    byte hungryActor = packet.reader().readByte();
                    short hunger = packet.reader().readShort();
                    GameController.current().setHunger(hungryActor, hunger);

                    break;
                case 73:
                    // Read and dropped to reach the owner byte.
                    packet.reader().readInt();
                    byte produceOwner = packet.reader().readByte();
                    int produce = packet.reader().readInt();
                    GameController.current().setProduce(produceOwner, produce);
                    break;
                case 66:
                    byte fedActor = packet.reader().readByte();
                    short fedCount = packet.reader().readShort();
                    GameController.current().feedActor(fedActor, fedCount);

                    break;
                case 54:
                    // Two header shorts, then a length s and s single bytes; a negative s makes
                    // the array allocation throw, and the outer catch prints it.
                    short ext = packet.reader().readShort();
                    short ext0 = packet.reader().readShort();
                    short s = packet.reader().readShort();
                    byte[] bt = new byte[s];

                    for (short index = 0; index < s; index++) {
                        bt[index] = packet.reader().readByte();
                    }

                    WorldState.applyMapData(ext, ext0, bt);
                    break;
                case 55:
                    short objectCount = packet.reader().readShort();
                    MapObject[] objects = new MapObject[objectCount];

                    // Eight bytes per object: x and y as shorts, then type, frame, direction and
                    // layer bytes; a count of 2 consumes 16 bytes after the count.
                    for (int index = 0; index < objectCount; index++) {
                        objects[index] = new MapObject();
                        objects[index].x = packet.reader().readShort();
                        objects[index].y = packet.reader().readShort();
                        objects[index].type = packet.reader().readByte();
                        objects[index].frame = packet.reader().readByte();
                        objects[index].direction = packet.reader().readByte();
                        objects[index].layer = packet.reader().readByte();
                    }

                    WorldState.applyMapObjects(objectCount, objects);
                    break;
                case 51:
                    // A byte count of points, each an x short then a y short, filling two parallel
                    // arrays by index, followed by two ints.
                    byte nPoint = packet.reader().readByte();
                    short[] xPos = new short[nPoint];
                    short[] yPos = new short[nPoint];

                    for (int index = 0; index < nPoint; index++) {
                        xPos[index] = packet.reader().readShort();
                        yPos[index] = packet.reader().readShort();
                    }

                    int ix = packet.reader().readInt();
                    int iy = packet.reader().readInt();

                    WorldState.applyRoute(nPoint, yPos, ix, iy);
                    break;
                case 71:
                    // Type 71 has no quantity byte, unlike type 62, so item2.quantity is not set
                    // here.
                    ItemInfo item2 = new ItemInfo();
                    item2.kind = packet.reader().readByte();
                    int valueItem = packet.reader().readInt();
                    byte effect = packet.reader().readByte();

                    GameController.current().showItemEvent(item2, valueItem, effect);
                    break;


                case 62:

                    ItemInfo item = new ItemInfo();
                    item.kind = packet.reader().readByte();
                    item.quantity = packet.reader().readByte();
                    int value = packet.reader().readInt();

                    byte eff = packet.reader().readByte();
                    GameController.current().showItemEvent(item, value, eff);


                    break;
                case 61:
                    // An idMap of -1 skips all skill and actor data, and updateActors receives two
                    // empty vectors.
                    int idMap = packet.reader().readInt();

                    Vector skills = new Vector();
                    Vector actors = new Vector();

                    if (idMap != -1) {
                        byte buffSize = packet.reader().readByte();

                        for (int _i = 0; _i < buffSize; _i++) {
                            Skill buff = new Skill();
                            buff.id = packet.reader().readByte();

                            // An id of -1 is a slot with no further fields, but the Skill is still
                            // added so later skills keep their positions in the vector.
                            if (buff.id != -1) {
                                buff.cooldownSeconds = packet.reader().readShort();
                                // ticks is seconds times 60, so a cooldown of 5 gives 300.
                                buff.ticks = buff.cooldownSeconds * 60;
                                buff.level = packet.reader().readByte();
                                buff.rank = packet.reader().readByte();
                                buff.ready = packet.reader().readBoolean();
                                buff.locked = packet.reader().readBoolean();
                                buff.hidden = packet.reader().readBoolean();
                                skills.addElement(buff);
                            } else {
                                skills.addElement(buff);
                            }
                        }

                        byte ml = packet.reader().readByte();
                        int l = 0;

                        // Outside state 13, the actor counters are reset and the actor list is
                        // emptied before rebuilding; in state 13 the list is kept so its actors
                        // can be reused.
                        if (GameState.getState() != 13) {
                            GameCharacter.setTypeOneCount((byte) 0);
                            GameCharacter.setTypeTwoCount((byte) 0);
                            GameCharacter.setCounter(0);
                            Npc.setNpcState((byte) 0);
                            PlayerUnit.setCount(0);
                            PlayerUnit.setIndex(0);
                            GameController.getActors().removeAllElements();
                        }

                        for (; l < ml; l++) {
                            byte actorKind = packet.reader().readByte();
                            Actor actor = null;

                            // Reuse needs state 13 and a non-empty list whose size equals the
                            // incoming count, e.g. 4 stored and 4 sent; actor l is then updated in
                            // place.
                            if (GameState.getState() == 13 && GameController.getActors().size() != 0 && GameController.getActors().size() == ml) {
                                actor = (Actor) GameController.getActors().elementAt(l);
                            } else {
                                // Kinds 50 to 53 map to PlayerUnit, GameCharacter with kind 51 or
                                // 52, and Npc; any other kind, -1 included, gets a plain Actor.
                                switch (actorKind - 50) {
                                    case 0:
                                        PlayerUnit.setLastPlayerIndex(l);
                                        actor = new PlayerUnit(l);
                                        break;
                                    case 1:
                                        actor = new GameCharacter(l, (byte) 51);
                                        break;
                                    case 2:
                                        actor = new GameCharacter(l, (byte) 52);
                                        break;
                                    case 3:
                                        actor = new Npc(l);
                                        break;

                                    default:
                                        actor = new Actor();
                                }
                            }
                            // Kind -1 carries no fields, and its actor is not added to the list.
                            if (actorKind != -1) {
                                actor.kind = actorKind;
                                actor.id = packet.reader().readInt();
                                actor.level = packet.reader().readByte();

                                // This byte sits between level and hungerLevel and is read only to
                                // skip it.
                                packet.reader().readByte();
                                actor.hungerLevel = packet.reader().readByte();
                                actor.hungry = packet.reader().readBoolean();
                                actor.flags[0] = packet.reader().readBoolean();
                                actor.flags[1] = packet.reader().readBoolean();
                                actors.addElement(actor);
                            }
                        }
                    }

                    GameController.current().updateActors(idMap, skills, actors);
                    break;

                case 60:
                    byte numK = packet.reader().readByte();
                    Vector normalItems = new Vector();
                    Vector specialItems = new Vector();

                    for (int n = 0; n < numK; n++) {
                        ItemInfo item1 = new ItemInfo();
                        item1.kind = packet.reader().readByte();
                        item1.quantity = packet.reader().readShort();

                        // kind is a signed byte, so only 101 to 127 go to specialItems; everything
                        // else, negatives included, is normal.
                        if (item1.kind > 100) {
                            specialItems.addElement(item1);
                        } else {
                            normalItems.addElement(item1);
                        }
                    }

                    byte equipId = packet.reader().readByte();
                    Vector extraItems = new Vector();

                    // equipId is the count of the second list, which uses the same kind and
                    // quantity layout.
                    for (int l = 0; l < equipId; l++) {
                        ItemInfo extraItem = new ItemInfo();
                        extraItem.kind = packet.reader().readByte();
                        System.out.println("id: " + extraItem.kind);
                        extraItem.quantity = packet.reader().readShort();
                        extraItems.addElement(extraItem);
                    }
                    // Player totals follow the lists: a gold int, a stage byte and a mode byte,
                    // stored on the GameMidlet.getDp() object.
                    GameMidlet.getDp().gold = packet.reader().readInt();
                    GameMidlet.getDp().stage = packet.reader().readByte();
                    GameMidlet.getDp().mode = packet.reader().readByte();

                    GameController.current().setPlayerLists(normalItems, extraItems, specialItems);
                    // When WorldState reports no parts left, menu 15 opens, the controller's start
                    // runs, and the message is hidden.
                    if (WorldState.getPartsLeft() == 0) {
                        GameScreen.getMenu().open(15);
                        GameController.current().start();
                        GameScreen.hideMessage();
                    }
                    break;
                case 67:
                    GameController tick = GameController.current();
                    // Read and dropped before the events are cleared.
                    packet.reader().readInt();
                    tick.clearEvents();
                    break;
                case 56:
                    // Data comes in passes: player records, then item kind and price, then one
                    // score per player and one level per item in the same order, so the later
                    // loops reuse the earlier counts and arrays.
                    short playerCount = packet.reader().readShort();
                    PlayerInfo[] findX = new PlayerInfo[playerCount];

                    for (int index = 0; index < playerCount; index++) {
                        findX[index] = new PlayerInfo();
                        findX[index].team = packet.reader().readByte();
                        findX[index].name = packet.reader().readUTF();
                        findX[index].lowerName = findX[index].name.toLowerCase();
                        findX[index].slots[0] = packet.reader().readByte();
                        findX[index].slots[1] = packet.reader().readByte();
                        findX[index].hp = packet.reader().readShort();
                        findX[index].mp = packet.reader().readShort();
                        findX[index].atk = packet.reader().readShort();
                        findX[index].def = packet.reader().readShort();
                        findX[index].spd = packet.reader().readShort();

                        // The number of shorts here is the length of PlayerInfo.values, not a
                        // count from the packet, so both sides must agree on it.
                        for (int valueIndex = 0; valueIndex < findX[index].values.length; valueIndex++) {
                            findX[index].values[valueIndex] = packet.reader().readShort();
                        }
                    }

                    short inventoryInfo = packet.reader().readShort();
                    ItemInfo[] itemInfo = new ItemInfo[inventoryInfo];

                    for (int itemIndex = 0; itemIndex < inventoryInfo; itemIndex++) {
                        itemInfo[itemIndex] = new ItemInfo();
                        itemInfo[itemIndex].kind = packet.reader().readByte();
                        itemInfo[itemIndex].price = packet.reader().readShort();
                    }

                    for (int b = 0; b < playerCount; b++) {
                        findX[b].score = packet.reader().readShort();
                    }

                    for (int levelIndex = 0; levelIndex < inventoryInfo; levelIndex++) {
                        itemInfo[levelIndex].level = packet.reader().readShort();
                    }

                    short chatCount = packet.reader().readShort();
                    Vector chatEntries = new Vector();

                    // Each chat entry is a kind byte, sender and text as UTF, a time int, then z,
                    // x and y shorts.
                    for (int chatIndex = 0; chatIndex < chatCount; chatIndex++) {
                        ChatEntry entry;
                        (entry = new ChatEntry()).kind = packet.reader().readByte();
                        entry.sender = packet.reader().readUTF();
                        entry.text = packet.reader().readUTF();
                        entry.time = packet.reader().readInt();
                        entry.z = packet.reader().readShort();
                        entry.x = packet.reader().readShort();
                        entry.y = packet.reader().readShort();
                        chatEntries.addElement(entry);
                    }

                    WorldState.applyPlayers(playerCount, findX, itemInfo, chatEntries);
                    break;
                case 75:
                    // The first int goes to updateBalance and the second becomes the new gold,
                    // before the confirmation message.
                    GameMidlet.getDp().updateBalance(packet.reader().readInt());
                    GameMidlet.getDp().gold = packet.reader().readInt();
                    GameScreen.showMessage("Đã chuyển tiền thành công.");
                    break;
            }
        } catch (Exception e) {
            // Printing is the only handling; the packet's remaining fields are not read.
            e.printStackTrace();
        }
    }

    public PacketHandler() {
        initClass();
    }

    /**
     * Calls initClass first, so the first call creates the instance.
     */
    public static final PacketHandler getInstance() {
        initClass();
        return instance;
    }

    public static final void setInstance(PacketHandler handler) {
        initClass();
        instance = handler;
    }

    /**
     * Runs inside initClass; the constructor's own initClass call returns at once, because
     * initThread is already this thread.
     */
    public static void initStatics() {
        instance = new PacketHandler();
    }

    /**
     * Runs the emulated static initializer once, waiting while another thread runs it.
     */
    public static void initClass() {
        try {
            // Goes on only when initialization is not done and this thread is not already running
            // it.
            if (initState != 2 && initThread != Thread.currentThread()) {
                Class lock = ClassInitHelper.classForName("bolg.b.ds", -60, 1);
                synchronized (lock) {
                    for (; initState == 1; ) {
                        try {
                            lock.wait();
                        } catch (InterruptedException ignored) { }
                    }
                    // Taken under the lock, so only one thread goes on to initialize.
                    if (initState == 0) initState = 1;
                }
                // 2 means another thread finished while this one waited, 3 means its attempt
                // failed, and otherwise this thread performs initialization.
                if (initState == 2) {
                    return;
                } else if (initState == 3) {
                    throw new Exception();
                } else {
                    initState = 1;
                    initThread = Thread.currentThread();

                    // A failure here sets state 3: waiters are woken, and every later call throws
                    // instead of retrying, until cleanup resets the state.
                    try {
                        initStatics();
                    } catch (Exception e) {
                        initState = 3;
                        e.printStackTrace();
                    }

                    if (initState == 3) {
                        synchronized (lock) {
                            initThread = null;
                            lock.notifyAll();
                        }

                        throw new RuntimeException();
                    } else {
                        // Publishing under the lock with notifyAll wakes the threads waiting in
                        // the loop above so they can return.
                        synchronized (lock) {
                            initState = 2;
                            lock.notifyAll();
                        }

                        ClassInitHelper.classInitialized(71, -60, 1);
                        initThread = null;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Passes the original throwable on unchanged through the undeclared rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Drops the handler and resets the state, so the next initClass builds a new one.
     */
    public static void cleanup() {
        instance = null;
        initState = 0;
        initThread = null;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
