/*
 * Allows a surrender while GameScreen's count is at most 5, counting it and reopening the current
 * table; a count of 5 passes and becomes 6, after which the message refuses.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

public final class SurrenderAction implements Action {

    SurrenderAction(Context context) {
    }

    public final void run() {
        if (GameScreen.getSurrenderCount() > 5) {
            GameScreen.showMessage("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
        } else{
            GameScreen.setSurrenderCount(GameScreen.getSurrenderCount() + 1);
        ScreenManager.getInstance().showTable(Context.getRoomId(), Context.getTableId());
        }
    }

}
