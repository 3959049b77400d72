/*
 * Command interface with one no-argument method that performs a single step.
 */
package bolg.chess;

public interface Action {
    void execute();
}
