package bolg.gameplay;

/**
 * Accepts the opponent's draw offer (channel 3, type 25).
 */
public final class AcceptDrawAction implements Action {

    AcceptDrawAction(BattleMessageHandler owner) {
    }

    public final void run() {
        Network.get().sendTable(3, 25);
    }
}
