/*
 * Clears SavedData, then runs ServerConnector.fetchServerAddress; the Game argument is unused.
 */
package bolg.chess;

public final class ClearDataAction implements Action {
    ClearDataAction(Game game) {
    }

    public final void execute() {
        SavedData.clear();
        ServerConnector.fetchServerAddress();
    }
}
