/*
 * Reads a bid from the input dialog, closes the dialog, and sends the bid through MarketService
 * for the current room and table. A bid above the player's money shows a message with the player's
 * money text instead.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameMidlet;
import bolg.gameplay.main.GameScreen;

public final class PlaceBidAction implements Action
{

    PlaceBidAction(Context context)
    {
    }

    public final void run()
    {
        try
        {
            int bid;
            // Non-numeric text throws and is swallowed below, and a negative bid returns early; in
            // both cases the dialog stays open.
            if((bid = Integer.parseInt(GameScreen.getInputDialog().textField.getText())) < 0)
                return;
            GameScreen.closeInput();
            if(bid > GameMidlet.getPlayer().getMoney())
            {
                GameScreen.showMessage("B\u1EA1n ch\u1EC9 c\u00F3 " + GameMidlet.getPlayer().moneyText + ". B\u1EA1n ch\u1EC9 c\u00F3 th\u1EC3 \u0111\u1EB7t t\u1ED1i \u0111a \u0111\u01B0\u1EE3c bao nhi\u00EAu \u0111\u00E2y.", true);
                return;
            }
            MarketService.getInstance().placeBid(Context.getRoomId(), Context.getTableId(), bid);
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }
}
