package bolg.chess;

/**
 * Declines the draw offer of the opponent.
 */
public final class DrawRejectAction implements Action {
    DrawRejectAction(MatchMessageHandler handler) {
    }

    public final void execute() {
        NetworkClient.getInstance().sendFrame(3, 26,
                new byte[] {(byte) GameBoard.getRoomId(), (byte) GameBoard.getTableId()});
    }
}
