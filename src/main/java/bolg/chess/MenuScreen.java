package bolg.chess;

/**
 * The start menu shown after the splash: the game, sound, help, terms and quit.
 */
public class MenuScreen extends ListScreen {
    private final MenuItem sound = new MenuItem("", null);

    public MenuScreen() {
        super("Cờ tướng");
        Game game = new Game();
        game.back = this;
        add("Vào game", game);
        add(sound);
        add("Trợ giúp", new HelpAction(this));
        add("Điều khoản", new MainForm());
        add("Thoát", new ExitConfirmAction(this));
        setSoundLabel();
    }

    private void setSoundLabel() {
        sound.label = MusicPlayer.getVolume() > 0 ? "Âm thanh: Bật" : "Âm thanh: Tắt";
    }

    /**
     * The sound item: switches the volume off or on, then plays the intro again.
     */
    protected void choose(int index) {
        MusicPlayer.applyVolume(MusicPlayer.getVolume() > 0 ? 0 : 5);
        MusicPlayer.playMusic(MusicPlayer.introResource);
        setSoundLabel();
    }
}
