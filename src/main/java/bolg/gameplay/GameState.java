package bolg.gameplay;

import java.io.IOException;
import java.util.Vector;

import bolg.gameplay.main.GameScreen;

/**
 * The world's state number, its entities and drawables, and the farm being shown. State 13 is a
 * running farm (packet 61 then keeps its actors); 0 is outside the farm.
 */
public final class GameState {
    private static int state;
    private static Vector sprites = new Vector();
    private static GameState current;
    /** The id of the farm's owner. */
    public int farm;
    String name;

    static int getState() {
        return state;
    }

    static void setState(int value) {
        state = value;
    }

    /** The actors on the map. */
    static Vector getEntities() {
        return GameController.getActors();
    }

    /** The capture candidates drawn on the map. */
    static Vector getSprites() {
        return sprites;
    }

    /** Outside the map is open field; inside, the walkable part of the map decides. */
    static boolean isFree(int x, int y) {
        return WorldState.tile(2, x >> 4, y >> 4) != 0;
    }

    /** The farm being shown, or null. */
    static GameState getCurrent() {
        return current;
    }

    /** Packet 30: int owner id, utf owner name. */
    static void enter(Packet packet) {
        current = new GameState();
        try {
            current.farm = packet.reader().readInt();
            current.name = packet.reader().readUTF();
        } catch (IOException e) {
            e.printStackTrace();
        }
        state = 0;
        sprites.removeAllElements();
        GameController.current().load();
    }

    /** Packet 31: back to the lobby. */
    static void leave() {
        current = null;
        state = 0;
        WorldState.parts = new byte[0][];
        sprites.removeAllElements();
        GameController.current().stop();
        GameScreen.hideMessage();
        GameScreen.getLobby().show();
    }
}
