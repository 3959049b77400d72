package bolg.chess;

/**
 * The main menu after login, with help and quit.
 */
public class MenuScreen extends ListScreen {
    public MenuScreen() {
        super("Menu");
        // TODO fill: chess-core
    }
}
