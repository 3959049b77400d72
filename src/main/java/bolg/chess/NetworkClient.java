package bolg.chess;

import bolg.chess.main.Display;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket client. A frame is byte channel, byte type, unsigned short length, then the body;
 * the reader thread hands each incoming frame to the listener of its channel.
 */
public class NetworkClient implements Runnable {
    private static NetworkClient instance = new NetworkClient();
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;

    public static NetworkClient getInstance() {
        return instance;
    }

    /**
     * Opens the connection to the address in ServerSettings and starts reading; a previous
     * connection is closed first.
     */
    public void connect() {
        close();
        ServerSettings settings = ServerSettings.getInstance();
        try {
            connection = (StreamConnection) Connector.open("socket://" + settings.host + ":" + settings.port);
            in = connection.openDataInputStream();
            out = connection.openDataOutputStream();
            settings.connected = true;
            new Thread(this).start();
        } catch (IOException e) {
            e.printStackTrace();
            settings.connected = false;
            Display.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.", false);
        }
    }

    /**
     * Enters the farm, connecting first when needed.
     */
    public void connect(String username) {
        if (!ServerSettings.getInstance().connected) {
            connect();
        }
        sendFrame(1, 30, null);
    }

    public void register(String account) {
        NetMessage message = new NetMessage((byte) 2);
        try {
            message.writer().writeUTF(account);
        } catch (IOException e) {
        }
        if (!sendFrame(0, message)) {
            ServerConnector.registerFailed();
        }
    }

    /** A session request (channel 0); a null body is empty. */
    public void send(byte type, byte[] body) {
        sendFrame(0, type, body);
    }

    public void setTablePassword(int room, int table, String password) {
        NetMessage message = new NetMessage((byte) 29);
        try {
            message.writer().writeByte(room);
            message.writer().writeByte(table);
            message.writer().writeUTF(password);
        } catch (IOException e) {
        }
        sendFrame(3, message);
    }

    public void sendBet(int room, int table, int amount) {
        NetMessage message = new NetMessage((byte) 28);
        try {
            message.writer().writeByte(room);
            message.writer().writeByte(table);
            message.writer().writeInt(amount);
        } catch (IOException e) {
        }
        sendFrame(3, message);
    }

    /** Sends an outgoing message on the channel. */
    public boolean sendFrame(int channel, NetMessage message) {
        return sendFrame(channel, message.code, message.written());
    }

    /**
     * Writes one frame; without a connection nothing is sent and false is returned.
     */
    public synchronized boolean sendFrame(int channel, int type, byte[] body) {
        if (out == null) {
            return false;
        }
        if (body == null) {
            body = new byte[0];
        }
        try {
            out.writeByte(channel);
            out.writeByte(type);
            out.writeShort(body.length);
            out.write(body);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            close();
            return false;
        }
    }

    /**
     * Reads the connection opened last; when it breaks, the pending wait ends with a message.
     */
    public void run() {
        StreamConnection own = connection;
        DataInputStream input = in;
        try {
            while (true) {
                int channel = input.readByte();
                byte type = input.readByte();
                byte[] body = new byte[input.readUnsignedShort()];
                input.readFully(body);
                MessageListener listener = listener(channel);
                if (listener != null) {
                    listener.handleMessage(new NetMessage(type, body));
                }
            }
        } catch (IOException e) {
            if (own == connection) {
                close();
                WaitState.getInstance().count = 0;
                WaitState.getInstance().reply();
                // As in the gameplay half: off the table, back to the start menu.
                Display.getGameScreen().leaveTable();
                Display.clearScreen();
                Display.getStartMenu().show();
                Display.showMessage("Mất kết nối với máy chủ.", false);
            }
        }
    }

    private static MessageListener listener(int channel) {
        switch (channel) {
        case 0:
            return GameClient.getInstance();
        case 1:
            return PacketHandler.getInstance();
        case 2:
            return RoomMessageHandler.getInstance();
        case 3:
            return MatchMessageHandler.getInstance();
        default:
            return null;
        }
    }

    private void close() {
        StreamConnection old = connection;
        connection = null;
        ServerSettings.getInstance().connected = false;
        out = null;
        try {
            old.close();
        } catch (Exception e) {
        }
    }
}
