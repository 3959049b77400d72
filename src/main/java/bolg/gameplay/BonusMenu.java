package bolg.gameplay;

/**
 * The farm's bonuses: each asks the farm for one (channel 1, type 35) and goes back to the farm;
 * the right soft key (BonusAction) goes back to the farm, panel 15.
 */
final class BonusMenu extends ListScreen {

    BonusMenu() {
        super("Thưởng");
        GameController farm = GameController.current();
        add("Thưởng kỹ năng", new FarmCommand(farm, 62));
        add("Thưởng bị động", new FarmCommand(farm, 71));
        add("Thưởng nông sản", new FarmCommand(farm, 73));
        back = new BonusAction(this);
    }
}
