/*
 * Builds the start list: into the login screen, a sound toggle, help and quit. The sound entry is
 * kept as a field so its action can rewrite its own label.
 */
package bolg.gameplay;

/**
 * The start menu: into the game (the login screen), sound on or off, help and quit.
 */
final class MenuScreen extends ListScreen {
    private final Overlay sound = new Overlay("Âm thanh: tắt", null);
    private int volume;

    MenuScreen() {
        super("Trò chơi");
        add("Vào game", new Action() {
            public void run() {
                LoginScreen.open(MenuScreen.this);
            }
        });
        sound.action = new Action() {
            public void run() {
                // Flips between 0 and 5: 0 becomes 5 and 5 becomes 0. The label then follows
                // whether the new volume is above zero.
                volume = 5 - volume;
                MusicPlayer.adjustVolume(volume);
                MusicPlayer.play(MusicPlayer.introFile);
                sound.label = volume > 0 ? "Âm thanh: bật" : "Âm thanh: tắt";
            }
        };
        add(sound);
        add("Hướng dẫn", new OpenFaqAction(this));
        add("Thoát", new QuitPromptAction(this));
    }
}
