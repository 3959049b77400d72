/*
 * Decodes incoming network messages by their numeric code and passes the decoded values to the map
 * loader, the cell manager, the game client and the midlet. Most cases read fields from msg.data()
 * one after another, so the read order must match the sender exactly: one read too many or too few
 * shifts every later value. Any exception in a case is printed and the rest of that message is
 * dropped, while changes already applied stay in place. A single shared handler lives in the
 * static instance field, which setInstance can replace.
 */
package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler implements MessageListener {
    
    public PacketHandler() {
    }
    
    public void handleMessage(NetMessage msg) {
        try {
            switch(msg.code) {
            case 30:
                GameClient.onEnter(msg);
                break;
            case 31:
                GameClient.onLeave(msg);
                break;
            case 51:
                // Map info is a count, then one pair of shorts per map, then width and height;
                // loadMapInfo receives the count, the length array, width and height.
                byte mapCount = msg.data().readByte();
                short[] crc = new short[mapCount];
                short[] len = new short[mapCount];
                for(int i = 0; i < mapCount; i++) {
                    crc[i] = msg.data().readShort();
                    len[i] = msg.data().readShort();
                }
                int width = msg.data().readInt();
                int height = msg.data().readInt();
                MapLoader.loadMapInfo(mapCount, len, width, height);
                break;
            case 54:
                short destCrc = msg.data().readShort();
                short chunkIndex = msg.data().readShort();
                // The chunk length is a short read before the bytes, so one chunk holds at most
                // 32767 bytes.
                byte[] chunkData = new byte[msg.data().readShort()];
                for(int i = 0; i < chunkData.length; i++) {
                    chunkData[i] = msg.data().readByte();
                }
                MapLoader.loadMapChunk(destCrc, chunkIndex, chunkData);
                break;
            case 55:
                {
                // Each object takes six reads: two shorts for x and y, then four bytes for type,
                // frame, layer and direction.
                short objectCount = msg.data().readShort();
                MapObject[] objects = new MapObject[objectCount];
                for(int i = 0; i < objectCount; i++) {
                    objects[i] = new MapObject();
                    objects[i].x = msg.data().readShort();
                    objects[i].y = msg.data().readShort();
                    objects[i].type = msg.data().readByte();
                    objects[i].frame = msg.data().readByte();
                    objects[i].layer = msg.data().readByte();
                    objects[i].direction = msg.data().readByte();
                }
                MapLoader.loadObjects(objectCount, objects);
                }
                break;
            case 56:
                {
                // The catalog arrives in five sections read in this fixed order: templates,
                // skills, template prices, skill prices, then items.
                short templateCount = msg.data().readShort();
                ItemTemplate[] templates = new ItemTemplate[templateCount];
                for(int i = 0; i < templateCount; i++) {
                    templates[i] = new ItemTemplate();
                    templates[i].type = msg.data().readByte();
                    templates[i].name = msg.data().readUTF();
                    // lowerName is not sent; it is derived here from the name just read.
                    templates[i].lowerName = templates[i].name.toLowerCase();
                    templates[i].layers[0] = msg.data().readByte();
                    templates[i].layers[1] = msg.data().readByte();
                    templates[i].iconId = msg.data().readShort();
                    templates[i].imageId = msg.data().readShort();
                    templates[i].frameCount = msg.data().readShort();
                    templates[i].width = msg.data().readShort();
                    templates[i].height = msg.data().readShort();
                    // One short is read for each slot of the template's parts array, so that
                    // array's length decides how many bytes this loop consumes.
                    for(int j = 0; j < templates[i].parts.length; j++) {
                        templates[i].parts[j] = msg.data().readShort();
                    }
                }
                
                short skillCount = msg.data().readShort();
                SkillInfo[] skills = new SkillInfo[skillCount];
                for(int i = 0; i < skillCount; i++) {
                    skills[i] = new SkillInfo();
                    skills[i].id = msg.data().readByte();
                    skills[i].maxLevel = msg.data().readShort();
                }
                
                // Prices come only after all skills, in template order, so price i belongs to
                // template i.
                for(int i = 0; i < templateCount; i++) {
                    templates[i].price = msg.data().readShort();
                }
                
                // Skill prices follow template prices, again in the same order as the skill
                // entries.
                for(int i = 0; i < skillCount; i++) {
                    skills[i].price = msg.data().readShort();
                }
                
                short itemsCount = msg.data().readShort();
                Vector items = new Vector();
                for(int i = 0; i < itemsCount; i++) {
                    ItemEntry item = new ItemEntry();
                    item.kind = msg.data().readByte();
                    item.name = msg.data().readUTF();
                    item.description = msg.data().readUTF();
                    item.count = msg.data().readInt();
                    item.value = msg.data().readShort();
                    item.power = msg.data().readShort();
                    item.defense = msg.data().readShort();
                    items.addElement(item);
                }
                
                MapLoader.loadCatalog(templateCount, templates, skills, items);
                }
                break;
            case 60:
                // Skill ids above 100 go to the extra list; because id is a byte, only 101 to 127
                // land there, so id 105 is extra and id 7 is available.
                byte skillsCount = msg.data().readByte();
                Vector availableSkills = new Vector();
                Vector extraSkills = new Vector();
                for(int i = 0; i < skillsCount; i++) {
                    SkillInfo sk = new SkillInfo();
                    sk.id = msg.data().readByte();
                    sk.level = msg.data().readShort();
                    if(sk.id > 100) {
                        extraSkills.addElement(sk);
                    } else {
                        availableSkills.addElement(sk);
                    }
                }
                byte pasSkillsCount = msg.data().readByte();
                Vector passiveSkills = new Vector();
                for(int i = 0; i < pasSkillsCount; i++) {
                    SkillInfo sk = new SkillInfo();
                    sk.id = msg.data().readByte();
                    System.out.println("id: " + sk.id);
                    sk.level = msg.data().readShort();
                    passiveSkills.addElement(sk);
                }
                // Money and board size follow the passive skills and are set on the midlet before
                // loadSkills runs.
                GameMidlet.getInstance().money = msg.data().readInt();
                GameMidlet.getInstance().boardWidth = msg.data().readByte();
                GameMidlet.getInstance().boardHeight = msg.data().readByte();
                CellManager.getInstance().loadSkills(availableSkills, passiveSkills, extraSkills);
                // Only when MapLoader reports no parts left does the screen switch to panel 15,
                // the manager reset and the dialog close; otherwise the screen is left as is.
                if(MapLoader.getPartsLeft() == 0) {
                    Display.getPanel().show(15);
                    CellManager.getInstance().reset();
                    Display.closeDialog();
                }
                break;
            case 61:
                // A board of -1 skips all further reads, so load receives two empty vectors.
                int board = msg.data().readInt();
                Vector effects = new Vector();
                Vector cells = new Vector();
                if(board != -1) {
                    byte effectsCount = msg.data().readByte();
                    for(int i = 0; i < effectsCount; i++) {
                        StatusInfo sk = new StatusInfo();
                        sk.kind = msg.data().readByte();
                        // An effect of kind -1 carries no more fields but is still added; any
                        // other kind is followed by seven more fields.
                        if(sk.kind == -1) {
                            effects.addElement(sk);
                        } else {
                            sk.duration = msg.data().readShort();
                            // remaining starts at duration times 60, so a duration of 5 gives 300.
                            sk.remaining = sk.duration * 60;
                            sk.level = msg.data().readByte();
                            sk.intensity = msg.data().readByte();
                            sk.visible = msg.data().readBoolean();
                            sk.stackable = msg.data().readBoolean();
                            sk.removable = msg.data().readBoolean();
                            effects.addElement(sk);
                        }
                    }
                    byte cellCount = msg.data().readByte();
                    // Outside state 13 the counters on Portal, PotionSlot and Piece and the actor
                    // list are cleared before new cells are built.
                    if(GameState.getState() != 13) {
                        Portal.setFirstKindCount((byte)0);
                        Portal.setSecondKindCount((byte)0);
                        Portal.setScore(0);
                        PotionSlot.setLevel((byte)0);
                        Piece.setInstanceCount(0);
                        Piece.setPendingCount(0);
                        CellManager.getActors().removeAllElements();
                    }
                    
                    for(int i = 0; i < cellCount; i++) {
                        byte type = msg.data().readByte();
                        InventoryItem cell;
                        // reuse the existing cells while in state 13 if the count is unchanged
                        if(GameState.getState() == 13 &&
                           CellManager.getActors().size() != 0 && 
                           CellManager.getActors().size() == cellCount) {
                            // A reused cell keeps the class it was built with whatever type
                            // arrives now, and Piece.setFirstIndex is not called for it.
                            cell = (InventoryItem)CellManager.getActors().elementAt(i);
                        } else {
                            // A new cell's class comes from type minus 50: 50 makes a Piece and
                            // records its index, 51 and 52 make Portals, 53 a PotionSlot, and any
                            // other type, -1 included, a plain InventoryItem.
                            switch(type - 50) {
                            case 0:
                                Piece.setFirstIndex(i);
                                cell = new Piece(i);
                                break;
                            case 1:
                                cell = new Portal(i, (byte)51);
                                break;
                            case 2:
                                cell = new Portal(i, (byte)52);
                                break;
                            case 3:
                                cell = new PotionSlot(i);
                                break;
                            default:
                                cell = new InventoryItem();
                                break;
                            }
                        }
                        
                        // A type of -1 has no further fields and the cell is left out of the list
                        // handed to load.
                        if(type != -1) {
                            cell.type = type;
                            cell.count = msg.data().readInt();
                            cell.quality = msg.data().readByte();
                            // This byte is read and dropped so hunger and the flags that follow
                            // line up.
                            msg.data().readByte();
                            cell.hunger = msg.data().readByte();
                            cell.alive = msg.data().readBoolean();
                            cell.flags[0] = msg.data().readBoolean();
                            cell.flags[1] = msg.data().readBoolean();
                            cells.addElement(cell);
                        }
                    }
                }
                // load runs for every code-61 message, including the board -1 case.
                CellManager.getInstance().load(board, effects, cells);
                break;
            case 62:
                {
                SkillInfo sk = new SkillInfo();
                sk.id = msg.data().readByte();
                // Code 62 reads the level as a byte, while code 71 sends no level; both end in
                // useSkill.
                sk.level = msg.data().readByte();
                int data = msg.data().readInt();
                byte flag = msg.data().readByte();
                CellManager.getInstance().useSkill(sk, data, flag);
                }
                break;
            case 63:
                {
                int index = msg.data().readInt();
                int left = msg.data().readInt();
                CellManager.getInstance().dropProduce(index, left);
                }
                break;
            case 64:
                {
                // The leading int is consumed and dropped so the index and direction bytes are
                // read from the right place.
                msg.data().readInt();
                byte index = msg.data().readByte();
                byte direction = msg.data().readByte();
                CellManager.getInstance().turnActor(index, direction);
                }
                break;
            case 65:
                {
                byte index = msg.data().readByte();
                byte mark = msg.data().readByte();
                byte quality = -1;
                // Marks 101 and 104 carry one extra quality byte, otherwise quality stays -1;
                // marks up to 103 go to markActor and higher ones to unmarkActor, so 104 reads a
                // quality and unmarks, while 102 reads none and marks.
                if(mark == 101 || mark == 104) {
                    quality = msg.data().readByte();
                }
                if(mark <= 103) {
                    CellManager.getInstance().markActor(index, mark, quality);
                } else {
                    CellManager.getInstance().unmarkActor(index, mark, quality);
                }
                }
                break;
            case 66:
                {
                byte index = msg.data().readByte();
                short count = msg.data().readShort();
                CellManager.getInstance().feedActor(index, count);
                }
                break;
            case 67:
                {
                CellManager manager = CellManager.getInstance();
                // The int is consumed to keep the stream aligned; clearEffects takes no argument.
                msg.data().readInt();
                manager.clearEffects();
                }
                break;
            case 69:
                {
                CellManager.getInstance().addText(msg.data().readUTF());
                }
                break;
            case 70:
                {
                int index = msg.data().readInt();
                int cell = msg.data().readInt();
                byte direction = msg.data().readByte();
                CellManager.getInstance().moveActor(index, cell, direction);
                }
                break;
            case 71:
                {
                SkillInfo sk = new SkillInfo();
                sk.id = msg.data().readByte();
                // board is the int local declared under code 61, in scope for the whole switch; it
                // is assigned here before use, so nothing from an earlier message carries over,
                // and putting code 61 in its own braces would stop this compiling.
                board = msg.data().readInt();
                byte flag = msg.data().readByte();
                CellManager.getInstance().useSkill(sk, board, flag);
                }
                break;
            case 72:
                {
                byte index = msg.data().readByte();
                String text = msg.data().readUTF();
                CellManager.getInstance().addChat(index, text);
                }
                break;
            case 73:
                {
                // The leading int is dropped; the flag byte then comes before the board int, the
                // reverse of code 71.
                msg.data().readInt();
                byte flag = msg.data().readByte();
                board = msg.data().readInt();
                CellManager.getInstance().spawn(flag, board);
                }
                break;
            case 74:
                {
                byte index = msg.data().readByte();
                short hunger = msg.data().readShort();
                CellManager.getInstance().setHunger(index, hunger);
                }
                break;
            case 75:
                {
                // addMoney gets the transferred amount, then the money field is overwritten by the
                // second int, so it ends at the value the server sent.
                int amount = msg.data().readInt();
                GameMidlet.getInstance().addMoney(amount);
                GameMidlet.getInstance().money = msg.data().readInt();
                Display.showMessage("Đã chuyển tiền thành công.");
                }
                break;
            // Codes not listed are ignored and their data is left unread.
            default:
                break;
            }
        } catch(Exception e) {
            // Any read or handler failure ends here: it is printed and handleMessage returns
            // normally, so the caller never sees it.
            e.printStackTrace();
        }
    }
    
    /**
     * Shared handler; getInstance returns whatever setInstance stored last.
     */
    public static PacketHandler instance = new PacketHandler();
    
    public static final PacketHandler getInstance() {
        return instance;
    }
    
    public static final void setInstance(PacketHandler value) {
        instance = value;
    }
}
