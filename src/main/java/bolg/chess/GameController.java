package bolg.chess;

import bolg.chess.main.Display;

/**
 * Refreshes and reloads the current game view.
 */
public class GameController {
    private static GameController instance = new GameController();

    public static GameController getInstance() {
        return instance;
    }

    /** Draws the current view again; in the farm, asks for its actors again (61). */
    public void refresh() {
        if (GameState.getState() == 13) {
            Dispatcher.getInstance().dispatch(61, -1);
        }
        Display.refresh();
    }

    /**
     * At a table, asks the server for the table again (its player list comes back as 50); in
     * the farm its skills (60); elsewhere only draws again.
     */
    public void reload() {
        if (GameClient.getInstance().session != null) {
            RoomForm.getInstance().join(GameBoard.getTableId());
        } else if (GameState.getState() == 13) {
            // In the farm: its skills, money and board again (60).
            Dispatcher.getInstance().dispatch(60, -1);
        }
        Display.refresh();
    }
}
