package bolg.gameplay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message: a type and a body. reader() and writer() return the same stream on every call,
 * so reads and writes continue where the last one stopped.
 */
public final class Packet {
    public byte type;
    private DataInputStream in;
    private ByteArrayOutputStream body;
    private DataOutputStream out;

    public Packet(byte type) {
        this.type = type;
    }

    /** An incoming packet. */
    public Packet(byte type, byte[] data) {
        this.type = type;
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataInputStream reader() {
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(getBody()));
        }
        return in;
    }

    public DataOutputStream writer() {
        if (out == null) {
            body = new ByteArrayOutputStream();
            out = new DataOutputStream(body);
        }
        return out;
    }

    /** The bytes written so far. */
    public byte[] getBody() {
        return body == null ? new byte[0] : body.toByteArray();
    }
}
