package bolg.chess;

/**
 * Dispatches farm commands.
 */
public class Dispatcher {
    private static Dispatcher instance = new Dispatcher();

    public static Dispatcher getInstance() {
        return instance;
    }

    /**
     * Command 9 leaves the farm; any other is a farm command (ch1 35), which the server answers
     * with the farm event of that number. The argument is not sent.
     */
    public void dispatch(int command, int argument) {
        if (command == 9) {
            SessionManager.getInstance().leave();
        } else {
            NetworkClient.getInstance().sendFrame(1, 35, new byte[] {(byte) command});
        }
    }
}
