package bolg.chess;

/**
 * Takes the incoming messages of one channel.
 */
public interface MessageListener {
    void handleMessage(NetMessage message);
}
