package bolg.gameplay;

import java.util.Vector;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

/**
 * The match result screen; results holds the Results of packet 37, one line each.
 */
public final class Battle extends ListScreen {
    private static Battle instance = new Battle();
    public Vector results = new Vector();

    private Battle() {
        super("Kết quả");
        back = new RefreshViewAction(this);
    }

    static Battle current() {
        return instance;
    }

    /** Lists the names and percents of the results. */
    public void show() {
        items.removeAllElements();
        selected = 0;
        for (int i = 0; i < results.size(); i++) {
            Result result = (Result) results.elementAt(i);
            add(result.name + ": " + result.percent + "%", back);
        }
        Player player = GameMidlet.getPlayer();
        add("Bạn: " + player.getGold() + " vàng, " + player.score + " điểm", back);
        super.show();
    }

    /** The right soft key returns to the board before back redraws. */
    public void keyPressed(int key) {
        if (key == GameScreen.SOFT_RIGHT) {
            Context.showTable(false);
        }
        super.keyPressed(key);
    }
}
