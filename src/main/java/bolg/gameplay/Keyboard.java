package bolg.gameplay;

/**
 * The login screen.
 */
final class Keyboard extends ListScreen {

    Keyboard() {
        super("Đăng nhập");
        // TODO fill: gameplay-core (user name and password input)
        add("Đăng nhập", new ShowRankAction(this));
        add("Menu", new OpenMenuAction(this));
    }
}
