/*
 * Single-method callback that dialog options such as Overlay entries carry.
 */
package bolg.gameplay;

public interface Action {

    public abstract void run();
}
