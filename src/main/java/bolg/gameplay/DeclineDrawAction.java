package bolg.gameplay;

/**
 * Declines the opponent's draw offer (channel 3, type 26).
 */
public final class DeclineDrawAction implements Action {

    DeclineDrawAction(BattleMessageHandler owner) {
    }

    public final void run() {
        Network.get().sendTable(3, 26);
    }
}
