package bolg.gameplay;

/**
 * Something on the world map: its owner and its position.
 */
public class Entity {
    public int playerId;
    public int x;
    public int y;
}
