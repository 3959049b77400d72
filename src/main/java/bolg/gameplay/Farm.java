package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

/**
 * Switches between the numbered panels: 8 is this one, the farm's entry; the others are the
 * menu's (9 the menu, 15 the farm itself). It also opens the shop.
 */
public final class Farm extends ListScreen {
    private static Farm instance;

    private Farm() {
        super("Nông trại");
        add("Vào nông trại", new Action() {
            public void run() {
                GameController.enter();
            }
        });
        parent = Clock.current();
    }

    static Farm current() {
        if (instance == null) {
            instance = new Farm();
        }
        return instance;
    }

    static Farm getInstance() {
        return current();
    }

    static Farm get() {
        return current();
    }

    void showPanel(int id) {
        if (id == 8) {
            show();
        } else {
            GameScreen.getMenu().open(id);
        }
    }

    void doAction(int id) {
        showPanel(id);
    }

    /** Opens the shop from the farm of that owner; the shop goes back to the farm. */
    void open(GameController controller, int ownerId) {
        PlayerFactory.openShop(controller);
    }
}
