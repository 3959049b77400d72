package bolg.gameplay;

/**
 * Sends the card-table message the caller has filled in, on channel 4.
 */
public final class MessageSender {
    private static MessageSender instance = new MessageSender();
    public Packet message;

    static MessageSender get() {
        return instance;
    }

    void send() {
        Network.get().send(4, message);
    }
}
