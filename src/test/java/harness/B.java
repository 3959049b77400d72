/*
 * Builds a frame body by chaining big-endian DataOutputStream writes into one buffer; each call
 * returns the same builder.
 */
package harness;

import java.io.*;

/** A frame body: new B().b(1).s(2).i(3).u("x").bytes(). */
public final class B {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Only the low eight bits are written, so b(500) writes -12.
     */
    public B b(int v) throws IOException { out.writeByte(v); return this; }
    public B s(int v) throws IOException { out.writeShort(v); return this; }
    public B i(int v) throws IOException { out.writeInt(v); return this; }
    public B z(boolean v) throws IOException { out.writeBoolean(v); return this; }
    /**
     * The length prefix counts encoded bytes, and Vietnamese letters take two or three each.
     */
    public B u(String v) throws IOException { out.writeUTF(v); return this; }
    public byte[] bytes() { return bytes.toByteArray(); }
}
