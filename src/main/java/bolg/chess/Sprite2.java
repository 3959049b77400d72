package bolg.chess;

/**
 * Something placed in the scene, with an id, a position and a name.
 */
public class Sprite2 {
    public int id;
    public int x;
    public int y;
    public String name;
}
