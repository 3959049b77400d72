/*
 * Keeps one socket to the game server, written by send and read by a thread of its own. connect
 * closes any old socket, opens streams, starts the reader and sends a hello. The reader cuts each
 * frame and hands it to the handler of its channel. setRecords must be called before channel 0
 * frames arrive.
 */
package bolg.gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import bolg.gameplay.main.GameScreen;

/**
 * The socket to the game server. A frame is byte channel, byte type, unsigned short length and
 * the body; the reader thread hands each incoming frame to the handler of its channel.
 */
public final class Network implements Runnable {
    /**
     * Created on the first get(); current() returns the same object.
     */
    private static Network instance;
    private Records records;
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;

    public static Network get() {
        if (instance == null) {
            instance = new Network();
        }
        return instance;
    }

    static Network current() {
        return get();
    }

    public void setRecords(Records records) {
        this.records = records;
    }

    /**
     * Opens the connection, starts the reader and says hello (channel 0, type 5).
     */
    void connect(String host, int port) {
        try {
            // A second connect first drops the old socket. The old reader thread then fails, and
            // because its input no longer matches in, it ends quietly.
            close();
            connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
            in = connection.openDataInputStream();
            out = connection.openDataOutputStream();
            // in is assigned before the thread starts, so run copies the stream of this
            // connection.
            new Thread(this).start();
            // An empty type 5 frame on channel 0; Records turns a type 5 reply into the login
            // screen.
            send(0, new Packet((byte) 5));
        } catch (IOException e) {
            e.printStackTrace();
            GameScreen.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
        }
    }

    /** Returns false when there is no connection or the write failed. */
    public synchronized boolean send(int channel, Packet packet) {
        // out is null before the first connect and after any close.
        if (out == null) {
            return false;
        }
        try {
            byte[] body = packet.getBody();
            out.writeByte(channel);
            out.writeByte(packet.type);
            // A 16-bit length that run reads unsigned, so bodies of up to 65535 bytes frame
            // correctly.
            out.writeShort(body.length);
            out.write(body);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // After this close, in is null, so the reader's failure no longer matches in and takes
            // the quiet path.
            close();
            return false;
        }
    }

    /**
     * Sends a table request: the type, then the current room and table bytes.
     */
    void sendTable(int channel, int type) {
        Packet packet = new Packet((byte) type);
        // The packet is sent even if a write threw.
        try {
            packet.writer().writeByte(Context.getRoomId());
            packet.writer().writeByte(Context.getTableId());
        } catch (IOException e) {
        }
        send(channel, packet);
    }

    public void run() {
        // A local copy, so that a reconnect can replace in while this thread stays on its own
        // stream (see the check below).
        DataInputStream input = in;
        try {
            while (true) {
                // A signed byte: a channel above 127 reads as negative and is dropped by
                // dispatch's default.
                int channel = input.readByte();
                byte type = input.readByte();
                byte[] body = new byte[input.readUnsignedShort()];
                input.readFully(body);
                // Handlers run on this reader thread, and the screen is refreshed after each one.
                dispatch(channel, new Packet(type, body));
                GameScreen.refresh();
            }
        } catch (IOException e) {
            // Only a thread whose stream is still current reports the lost connection and resets
            // the login state.
            if (input == in) {
                close();
                // The next "Vào game" fetches the address and connects again.
                NetworkConfig.setFetched(false);
                ConnectionRetry.current().answered(true);
                LoginScreen.closed();
                GameScreen.showMessage("Mất kết nối với máy chủ.");
            }
        }
    }

    /**
     * Channel 0 goes to the object given to setRecords, and channels 1 to 4 go to fixed handlers.
     * Any other channel is ignored.
     */
    private void dispatch(int channel, Packet packet) {
        switch (channel) {
            case 0:
                records.handlePacket(packet);
                break;
            case 1:
                PacketHandler.getInstance().handlePacket(packet);
                break;
            case 2:
                RoomMessageHandler.getInstance().handlePacket(packet);
                break;
            case 3:
                BattleMessageHandler.getInstance().handlePacket(packet);
                break;
            case 4:
                PacketHandler2.instance.handlePacket(packet);
                break;
            default:
                break;
        }
    }

    /**
     * A failure while closing is ignored. The fields are still cleared, so send returns false
     * until the next connect.
     */
    private void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
        }
        connection = null;
        in = null;
        out = null;
    }
}
