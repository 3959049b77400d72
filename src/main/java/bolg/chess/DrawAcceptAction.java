package bolg.chess;

/**
 * Accepts the draw offer of the opponent.
 */
public final class DrawAcceptAction implements Action {
    DrawAcceptAction(MatchMessageHandler handler) {
    }

    public final void execute() {
        NetworkClient.getInstance().sendFrame(3, 25,
                new byte[] {(byte) GameBoard.getRoomId(), (byte) GameBoard.getTableId()});
    }
}
