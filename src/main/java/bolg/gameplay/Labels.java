/*
 * Holds four public static arrays of Vietnamese display strings, which the static initializer
 * fills once when the class loads.
 */
package bolg.gameplay;

public final class Labels {
    
    /**
     * The arrays hold 4, 3, 10 and 4 entries, so any index outside those bounds throws
     * ArrayIndexOutOfBoundsException, and because the fields are not final, any code can replace
     * them.
     */
    public static String[] GAME_NAMES_VI;
    public static String[] PLAYER_COUNT_VI;
    public static String[] PESTICIDE_TYPES_VI;
    public static String[] POSES_VI;

   static {
      GAME_NAMES_VI = new String[]{"Ti\u1ebfn l\u00ean", "Ph\u1ecfm", "C\u1edd t\u01b0\u1edbng", "Caro"};
      PLAYER_COUNT_VI = new String[]{"Solo 2 ng\u01b0\u1eddi", "3 ng\u01b0\u1eddi", "4 ng\u01b0\u1eddi"};
      PESTICIDE_TYPES_VI = new String[]{"Ph\u00e2n b\u00f3n", "Thu\u1ed1c tr\u1eeb s\u00e2u", "Thu\u1ed1c di\u1ec7t c\u1ecf",
              "Thu\u1ed1c b\u1ed5", "Thu\u1ed1c 2", "Thu\u1ed1c 3", "G\u00e0", "B\u00f2", "Heo", "Ch\u00f3"};
      POSES_VI = new String[]{"Nh\u1ea3y", "N\u1eb1m", "Ng\u1ed3i b\u1ec7t", "Qu\u1ef3"};
   }
}
