package bolg.chess;

/**
 * The chat / SMS screen.
 */
public class Chat extends ListScreen {
    public Chat() {
        super("Tin nhắn");
        // TODO fill: chess-core
    }
}
