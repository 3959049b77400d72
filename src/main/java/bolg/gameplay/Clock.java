package bolg.gameplay;

/**
 * The home screen.
 */
public final class Clock extends ListScreen {
    private static Clock instance;

    private Clock() {
        super("Trang chủ");
        // TODO fill: gameplay-core (the home commands)
        add("Thoát", new ExitGameAction(this));
    }

    static Clock current() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }
}
