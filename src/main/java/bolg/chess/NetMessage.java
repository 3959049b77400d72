package bolg.chess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A message: its type and a body. An incoming one has one body stream that every read continues;
 * an outgoing one is written through writer().
 */
public class NetMessage {
    public byte code;
    private DataInputStream body;
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    public NetMessage(byte code, byte[] body) {
        this.code = code;
        this.body = new DataInputStream(new ByteArrayInputStream(body));
    }

    /** An outgoing message. */
    public NetMessage(byte code) {
        this.code = code;
    }

    public DataInputStream data() {
        return body;
    }

    public DataInputStream reader() {
        return body;
    }

    public DataOutputStream writer() {
        if (out == null) {
            bytes = new ByteArrayOutputStream();
            out = new DataOutputStream(bytes);
        }
        return out;
    }

    /** The bytes written so far. */
    byte[] written() {
        return bytes == null ? null : bytes.toByteArray();
    }
}
