package bolg.chess;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * An incoming message: its type and one body stream that every read continues.
 */
public class NetMessage {
    public byte code;
    private final DataInputStream body;

    public NetMessage(byte code, byte[] body) {
        this.code = code;
        this.body = new DataInputStream(new ByteArrayInputStream(body));
    }

    public DataInputStream data() {
        return body;
    }

    public DataInputStream reader() {
        return body;
    }
}
