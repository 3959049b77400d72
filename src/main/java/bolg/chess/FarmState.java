package bolg.chess;

import bolg.chess.main.Display;

/**
 * The produce and money of the farm.
 */
public class FarmState {
    private static FarmState instance = new FarmState();

    public static FarmState getInstance() {
        return instance;
    }

    /**
     * Sells all produce; the panels wait for the answer (69, 60). The message shown meanwhile
     * keeps the sale's own message queued behind it until the answer closes it.
     */
    public void sellAll() {
        InfoScreen.setBusy(true);
        CellManager.getInstance().produce = 0;
        Display.showMessage("Đang bán nông sản...");
        NetworkClient.getInstance().sendFrame(1, 32, null);
    }
}
