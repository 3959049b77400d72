package bolg.gameplay;

import java.util.Vector;

/**
 * The match result screen; results holds the Results of packet 37.
 */
public final class Battle extends ListScreen {
    private static Battle instance = new Battle();
    public Vector results = new Vector();

    private Battle() {
        super("Kết quả");
        back = new RefreshViewAction(this);
        // TODO fill: gameplay-table (list the results)
    }

    static Battle current() {
        return instance;
    }
}
