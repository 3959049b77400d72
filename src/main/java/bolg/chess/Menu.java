package bolg.chess;

import bolg.chess.main.Display;

/**
 * The farm menu: the shop, a money transfer, the options, saving, and leaving the farm. Panel 15
 * is the farm itself, where the right soft key returns.
 */
public class Menu extends ListScreen {

    public Menu() {
        super("Menu");
        add("Cửa hàng", null);
        add("Chuyển tiền", new TransferAction(this));
        add("Tùy chọn", null);
        add("Lưu dữ liệu", new FlushAction(this));
        add("Rời nông trại", new ResetMenuAction(this));
        back = CellManager.getInstance();
    }

    /** Opens panel id; 15 is the farm, whose panels (InfoScreen) stay open over it. */
    public void show(int id) {
        if (id == 15 && Display.getCurrentScreen() != InfoScreen.getInstance()) {
            CellManager.getInstance().show();
        }
    }

    /** The shop or the options. */
    protected void choose(int index) {
        if (index == 0) {
            ChessScreen.openShop();
        } else {
            GameState.openMenu();
        }
    }
}
