/*
 * Receiver for a text message; implementors decide how to display it.
 */
package bolg.gameplay;

public interface TextCallback {
    void display(String message);
}
