package bolg.gameplay;

/**
 * TODO fill: gameplay-farm (offers BonusAction)
 */
final class BonusMenu extends ListScreen {

    BonusMenu() {
        super("Thưởng");
        add("Nhận thưởng", new BonusAction(this));
    }
}
