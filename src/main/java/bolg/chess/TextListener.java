/*
 * Callback interface taking a single String; implementers decide what to do with it.
 */
package bolg.chess;

public interface TextListener {
    public abstract void accept(String text);
}
