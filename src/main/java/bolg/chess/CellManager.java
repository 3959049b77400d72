package bolg.chess;

import java.util.Vector;

/**
 * The farm controller: the actors of packet 61, the cells pieces walk to, and packets 60 to 74.
 */
public class CellManager {
    private static CellManager instance = new CellManager();
    private static Vector cells = new Vector();
    private static Sprite renderer;

    public static CellManager getInstance() {
        return instance;
    }

    public static Vector getCells() {
        return cells;
    }

    /** The 16 x 16 icon sheet of /effect.av. */
    public static Sprite getRenderer() {
        if (renderer == null) {
            ResourceLoader.open("/effect.av");
            renderer = new Sprite(ResourceLoader.getImage("icons"), 16, 16);
            ResourceLoader.close();
        }
        return renderer;
    }

    public static void resetSelection() {
        // TODO fill: chess-farm
    }

    public static void addScore(int kind, int id) {
        // TODO fill: chess-farm
    }

    public static void clear() {
        // TODO fill: chess-farm
    }

    public static void spawn(int kind, int id) {
        // TODO fill: chess-farm
    }

    public void loadSkills(Vector available, Vector passive, Vector extra) {
        // TODO fill: chess-farm
    }

    public void reset() {
        // TODO fill: chess-farm
    }

    public void load(int board, Vector effects, Vector cells) {
        // TODO fill: chess-farm
    }

    public void useSkill(SkillInfo skill, int value, byte flag) {
        // TODO fill: chess-farm
    }

    public void removeItem(int a, int b) {
        // TODO fill: chess-farm
    }

    public void update(byte at, byte frame) {
        // TODO fill: chess-farm
    }

    public void setCell(byte a, byte b, byte c) {
        // TODO fill: chess-farm
    }

    public void clearCell(byte a, byte b, byte c) {
        // TODO fill: chess-farm
    }

    public void setPiece(byte index, short count) {
        // TODO fill: chess-farm
    }

    public void setPieceState(byte index, short count) {
        // TODO fill: chess-farm
    }

    public void clearBoard() {
        // TODO fill: chess-farm
    }

    public void addText(String text) {
        // TODO fill: chess-farm
    }

    public void moveCell(int x, int y, byte flag) {
        // TODO fill: chess-farm
    }

    public void addChat(byte index, String text) {
        // TODO fill: chess-farm
    }
}
