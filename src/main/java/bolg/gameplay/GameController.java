package bolg.gameplay;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import bolg.chess.ResourceLoader;
import bolg.chess.Sprite;

/**
 * The farm world that PacketHandler feeds (channel 1).
 */
public final class GameController extends Screen {
    private static GameController instance = new GameController();
    private static Vector candidates = new Vector();
    private static Vector actors = new Vector();
    private static Image icons;

    private GameController() {
        // TODO fill: gameplay-farm (commands: IgnoreAction, ShowChatAction, SkipTurnAction, PurchaseAction,
        // ShowSelfMenuAction, NoOpAction; overlays ImageItem, PanelItem)
    }

    static GameController current() {
        return instance;
    }

    static GameController getInstance() {
        return instance;
    }

    /** The 16x16 icon sheet of /effect.av. */
    private static Image getIcons() {
        if (icons == null) {
            ResourceLoader.open("/effect.av");
            icons = ResourceLoader.getImage("icons");
            ResourceLoader.close();
        }
        return icons;
    }

    static Image getImage() {
        // TODO fill: gameplay-farm (which icon)
        return Image.createImage(getIcons(), 0, 0, 16, 16, 0);
    }

    static Sprite getPanel() {
        return new Sprite(getIcons(), 16, 16);
    }

    /** The cells a holding PlayerUnit walks to and captures. */
    static Vector getCandidates() {
        return candidates;
    }

    static Vector getActors() {
        return actors;
    }

    static void clear() {
        // TODO fill: gameplay-farm
    }

    static void onCharacterArrived(int kindIndex, int id) {
        // TODO fill: gameplay-farm
    }

    static void spawnCapture(int n, int playerId) {
        // TODO fill: gameplay-farm
    }

    void setMapEvent(int x, int y) {
        // TODO fill: gameplay-farm
    }

    void showMessage(String text) {
        // TODO fill: gameplay-farm
    }

    void updateTurn(byte h, byte j) {
        // TODO fill: gameplay-farm
    }

    void showCount(int i, int k, byte b) {
        // TODO fill: gameplay-farm
    }

    void showMessageFrom(byte from, String msg) {
        // TODO fill: gameplay-farm
    }

    void showAction(byte a, byte b, byte c) {
        // TODO fill: gameplay-farm
    }

    void showActionAlt(byte a, byte b, byte c) {
        // TODO fill: gameplay-farm
    }

    void showFlagShort(byte a, short b) {
        // TODO fill: gameplay-farm
    }

    void showFlagInt(byte a, int b) {
        // TODO fill: gameplay-farm
    }

    void showFlag(byte a, short b) {
        // TODO fill: gameplay-farm
    }

    void showItemEvent(ItemInfo item, int value, byte effect) {
        // TODO fill: gameplay-farm
    }

    void updateActors(int idMap, Vector skills, Vector actorList) {
        // TODO fill: gameplay-farm
    }

    void setPlayerLists(Vector normal, Vector extra, Vector special) {
        // TODO fill: gameplay-farm
    }

    void start() {
        // TODO fill: gameplay-farm
    }

    void clearEvents() {
        // TODO fill: gameplay-farm
    }

    public void paint(Graphics g) {
        super.paint(g);
        // TODO fill: gameplay-farm
    }
}
