package bolg.chess;

/**
 * The terms form.
 */
public class MainForm extends ListScreen {
    public MainForm() {
        super("Thông tin");
        // TODO fill: chess-core
    }
}
