/*
 * Shows a message-sent notice; the Chat argument is not used.
 */
package bolg.chess;

import bolg.chess.main.Display;

public final class MessageSentAction implements Action {
    MessageSentAction(Chat chat) {
    }

    public final void execute() {
        Display.showMessage("Đã gửi tin nhắn");
    }
}
