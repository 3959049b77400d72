package bolg.gameplay;

/**
 * Refreshes the player's status.
 */
public final class HpRefresher {
    private static HpRefresher instance = new HpRefresher();

    static HpRefresher getInstance() {
        return instance;
    }

    void refresh() {
        // TODO fill: gameplay-core
    }
}
