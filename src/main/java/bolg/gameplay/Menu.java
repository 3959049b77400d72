package bolg.gameplay;

/**
 * The main tabbed menu; open(n) shows panel n.
 */
public final class Menu extends ListScreen {
    private int panel;

    public Menu() {
        super("Menu");
    }

    void open(int panelId) {
        panel = panelId;
        // TODO fill: gameplay-core (the panels)
        show();
    }
}
