package bolg.gameplay;

/**
 * Switches between the farm's panels.
 */
public final class Farm {
    private static Farm instance = new Farm();

    static Farm current() {
        return instance;
    }

    static Farm getInstance() {
        return instance;
    }

    static Farm get() {
        return instance;
    }

    void showPanel(int id) {
        // TODO fill: gameplay-core
    }

    void doAction(int id) {
        showPanel(id);
    }

    /** Opens the farm of that owner. */
    void open(GameController controller, int ownerId) {
        // TODO fill: gameplay-core
    }
}
