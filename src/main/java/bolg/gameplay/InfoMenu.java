package bolg.gameplay;

/**
 * The farm's information: its report (channel 1, type 35, event 69), then the catalogue of packet
 * 56, plants and goods, as entries that do nothing when chosen (EmptyAction).
 */
final class InfoMenu extends ListScreen {

    InfoMenu() {
        super("Thông tin");
        GameController farm = GameController.current();
        add("Xem nông trại", new FarmCommand(farm, 69));
        for (int i = 0; i < WorldState.players.length; i++) {
            add(WorldState.players[i].name + ": " + WorldState.players[i].score + "$", new EmptyAction(this));
        }
        for (int i = 0; i < WorldState.chatEntries.size(); i++) {
            ChatEntry entry = (ChatEntry) WorldState.chatEntries.elementAt(i);
            add(entry.sender + " (" + entry.time + "): " + entry.text, new EmptyAction(this));
        }
        parent = farm;
    }
}
