package bolg.gameplay;

/**
 * Receives the packets Network reads on one channel.
 */
public interface PacketListener {

    public abstract void handlePacket(Packet packet);
}
