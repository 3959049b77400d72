package bolg.gameplay;

/**
 * One command of the farm's menus: runs GameController.command with its code.
 */
final class FarmCommand implements Action {
    private final GameController owner;
    private final int code;

    FarmCommand(GameController owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public void run() {
        owner.command(code);
    }
}
