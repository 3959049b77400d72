package bolg.chess;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Reads a resource pack: a short count, then per entry a UTF name, an int length and that many
 * bytes of a PNG image. Images are read between open and close.
 */
public final class ResourceLoader {
    private static Hashtable entries;

    public static void open(String path) {
        entries = new Hashtable();
        try {
            DataInputStream data = new DataInputStream(ResourceLoader.class.getResourceAsStream(path));
            for (int count = data.readShort(); count > 0; count--) {
                String name = data.readUTF();
                byte[] bytes = new byte[data.readInt()];
                data.readFully(bytes);
                entries.put(name, bytes);
            }
            data.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Image getImage(String name) {
        byte[] bytes = (byte[]) entries.get(name);
        return Image.createImage(bytes, 0, bytes.length);
    }

    public static void close() {
        entries = null;
    }
}
