/*
 * Sends the current room and table ids, with the text rendered from the board's password field, to
 * the network client, then shows a fixed confirmation message.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class SetPasswordAction implements Action {
    
    SetPasswordAction(GameBoard parent) {
    }
    
    public final void execute() {
        NetworkClient.getInstance().setTablePassword(
                GameBoard.getRoomId(),
                GameBoard.getTableId(),
                MatchMessageHandler.getBoard().passwordField.render());
        Display.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào "
                + "được nếu không biết mật khẩu");
    }
    
}
