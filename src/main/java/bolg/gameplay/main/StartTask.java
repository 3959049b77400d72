package bolg.gameplay.main;

import bolg.gameplay.Action;

/**
 * Shows the title and message as a waiting notice while the network action runs, then closes
 * the notice and runs the callback.
 */
final class StartTask implements Runnable {
    private final String title;
    private final String message;
    private final Action networkAction;
    private final Action callbackAction;

    StartTask(String title, String message, Action networkAction, Action callbackAction) {
        this.title = title;
        this.message = message;
        this.networkAction = networkAction;
        this.callbackAction = callbackAction;
    }

    public void run() {
        GameScreen.showLoading(title + "\n" + message);
        try {
            networkAction.run();
        } finally {
            GameScreen.hideMessage();
        }
        if (callbackAction != null) {
            callbackAction.run();
        }
    }
}
