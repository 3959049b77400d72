/*
 * Reads the bet from the board's text field, closes the dialog, and either warns that the amount
 * exceeds the account balance or sends the bet for the current room and table.
 */
package bolg.chess;

import bolg.chess.main.Display;
import bolg.chess.main.GameMidlet;

public final class QuantityConfirm implements Action {
    QuantityConfirm(GameBoard board) {
    }

    public final void execute() {
        try {
            int amount = Integer.parseInt(MatchMessageHandler.getBoard().betField.getText());
            // A negative amount returns with the dialog still open. Non-numeric text throws, the
            // exception is swallowed, and nothing changes.
            if (amount < 0) return;
            Display.closeDialog();
            if (amount > GameMidlet.getAccount().getBalance()) {
                Display.showMessage("Bạn chỉ có " + GameMidlet.getAccount().displayBalance + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", true);
                return;
            }
            NetworkClient.getInstance().sendBet(GameBoard.getRoomId(), GameBoard.getTableId(), amount);
        } catch (Exception ex) {
        }
    }
}
