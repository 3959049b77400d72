package bolg.chess;

/**
 * The farm menu panels.
 */
public class Menu extends ListScreen {

    public Menu() {
        super("Menu");
    }

    /** Opens panel id. */
    public void show(int id) {
        // TODO fill: chess-farm
    }
}
