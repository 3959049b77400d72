package bolg.gameplay;

/**
 * TODO fill: gameplay-farm (offers EmptyAction)
 */
final class InfoMenu extends ListScreen {

    InfoMenu() {
        super("Thông tin");
        back = new EmptyAction(this);
    }
}
