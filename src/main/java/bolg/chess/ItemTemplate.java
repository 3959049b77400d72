/*
 * Public fields describing one item template: its type byte, two names, two layer bytes, icon and
 * image ids, frame count, size, four parts and price.
 */
package bolg.chess;

public class ItemTemplate {
    public byte type;
    public String name;
    public String lowerName;
    public byte[] layers = new byte[2];
    public int iconId;
    public int imageId;
    public int frameCount;
    public int width;
    public int height;
    /** Four shorts a template on the wire. */
    public short[] parts = new short[4];
    public int price;
}
