package bolg.gameplay;

/**
 * The in-match commands shared by the table screens.
 */
public final class BattleController {
    private static BattleController instance = new BattleController();

    static BattleController getInstance() {
        return instance;
    }

    static BattleController current() {
        return instance;
    }

    void reload() {
        // TODO fill: gameplay-core
    }

    void openChat() {
        // TODO fill: gameplay-core
    }

    /** Passes the turn (channel 4, type 49). */
    void skipTurn() {
        Network.get().sendTable(4, 49);
    }
}
