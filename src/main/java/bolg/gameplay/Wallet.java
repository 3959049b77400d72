package bolg.gameplay;

/**
 * The SMS top-up screen; the billing stand-in always answers unpaid.
 */
final class Wallet extends ListScreen {

    Wallet() {
        super("Nạp tiền");
        // TODO fill: gameplay-core
        add("Nạp tiền qua SMS", new TopUpFailAction(this));
    }
}
