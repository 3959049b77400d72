package bolg.gameplay;

/**
 * The lobby, shown after login.
 */
public final class Lobby extends ListScreen {

    public Lobby() {
        super("Sảnh");
        // TODO fill: gameplay-core (games, farm, shop, menu)
    }
}
