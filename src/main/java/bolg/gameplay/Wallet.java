package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;

/**
 * The SMS top-up. The SMS goes through sendSms, a billing stand-in: this project has no billing
 * service, so it charges nothing and always answers unpaid, and the top-up fails.
 */
final class Wallet extends ListScreen implements Action {
    private final Action fail = new TopUpFailAction(this);
    private boolean paid;

    Wallet(Screen parent) {
        super("Nạp tiền");
        this.parent = parent;
        add("Nạp 10000$ qua SMS", new Action() {
            public void run() {
                GameMidlet.startThread("Nạp tiền", "Đang gửi tin nhắn..", Wallet.this, new Action() {
                    public void run() {
                        if (!paid) {
                            fail.run();
                        }
                    }
                });
            }
        });
    }

    /** The send, on the thread of GameMidlet.startThread. */
    public void run() {
        paid = sendSms("NAP " + GameMidlet.getDp().shopId);
    }

    /** Billing stand-in: takes the time of a send and answers unpaid. */
    private static boolean sendSms(String text) {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }
        return false;
    }
}
