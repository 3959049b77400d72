/*
 * Calls refresh on the HpRefresher singleton; the owner argument is not used.
 */
package bolg.gameplay;

public final class RefreshHpAction implements Action {
    RefreshHpAction(PlayerFactory owner) {
    }

    public void run() {
        HpRefresher.getInstance().refresh();
    }
}
