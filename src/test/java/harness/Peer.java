package harness;

import java.io.*;
import java.net.*;

/** The other end of a game connection in wire frames: a fake server (new Peer(), accept()) or a client. */
public final class Peer {
    public static final class Frame {
        public int channel, type;
        public byte[] body;

        public DataInputStream in() {
            return new DataInputStream(new ByteArrayInputStream(body));
        }
    }

    private ServerSocket server;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    public int port;

    public Peer() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        port = server.getLocalPort();
    }

    public static Peer connect(int port) throws IOException {
        Peer p = new Peer();
        p.server.close();
        p.use(new Socket(InetAddress.getLoopbackAddress(), port));
        return p;
    }

    /** Waits (5 s at most) for the next client and talks to it from then on. */
    public Peer accept() throws IOException {
        use(server.accept());
        return this;
    }

    private void use(Socket s) throws IOException {
        socket = s;
        s.setSoTimeout(5000);
        in = new DataInputStream(s.getInputStream());
        out = new DataOutputStream(s.getOutputStream());
    }

    public void send(int channel, int type, byte[] body) throws IOException {
        out.writeByte(channel);
        out.writeByte(type);
        out.writeShort(body.length);
        out.write(body);
        out.flush();
    }

    /** The next frame (5 s at most). */
    public Frame read() throws IOException {
        Frame f = new Frame();
        f.channel = in.readByte();
        f.type = in.readByte();
        f.body = new byte[in.readUnsignedShort()];
        in.readFully(f.body);
        return f;
    }

    /** The next frame of that channel and type, skipping others. */
    public Frame read(int channel, int type) throws IOException {
        Frame f = read();
        return f.channel == channel && f.type == type ? f : read(channel, type);
    }

    /** Closes the connection only; a later accept() takes the next client. */
    public void drop() throws IOException {
        socket.close();
    }

    public void close() throws IOException {
        server.close();
        if (socket != null) socket.close();
    }
}
