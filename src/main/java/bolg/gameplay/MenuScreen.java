package bolg.gameplay;

/**
 * The main menu.
 */
final class MenuScreen extends ListScreen {

    MenuScreen() {
        super("Menu");
        // TODO fill: gameplay-core
        add("Hướng dẫn", new OpenFaqAction(this));
        add("Thoát", new QuitPromptAction(this));
    }
}
