package bolg.gameplay;

/**
 * The main menu panel; open(n) shows panel n: 9 is this list, 15 the farm.
 */
public final class Menu extends ListScreen {

    public Menu() {
        super("Menu");
        add("Nông trại", new Action() {
            public void run() {
                Farm.current().showPanel(8);
            }
        });
        add("Nạp tiền", new Action() {
            public void run() {
                new Wallet(Menu.this).show();
            }
        });
    }

    void open(int panelId) {
        if (panelId == 9) {
            parent = Clock.current();
            show();
        } else if (panelId == 15) {
            GameController.current().show();
        }
    }
}
