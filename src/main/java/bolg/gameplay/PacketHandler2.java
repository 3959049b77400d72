/*
 * Decodes incoming packets for a game table and passes their fields to the Board singleton. Every
 * packet starts with two header bytes that Context.check must accept; the packet type then decides
 * how the rest is read. Fields come in strict order from one reader, so each case's read order
 * must match the sender's layout. An exception while reading or applying is caught and printed, so
 * a malformed packet is dropped. One shared instance is created when the class loads.
 */
package bolg.gameplay;

import bolg.gameplay.main.GameScreen;

import java.util.Vector;

public final class PacketHandler2 implements PacketListener {
   public static PacketHandler2 instance;

   public PacketHandler2() {
   }

   public final void handlePacket(Packet message) {
      try {
         byte first = message.reader().readByte();
         byte second = message.reader().readByte();
         // A rejected header pair drops the packet before its type is examined.
         if (!Context.check(first, second)) {
            return;
         }
         switch(message.type) {
         // Type 20 carries a player id, exactly 13 piece bytes and an int. The screen and context
         // are reset before the board applies them.
         case 20: {
            byte playerId = message.reader().readByte();
            Vector vector = new Vector();
            for (int i = 0; i < 13; i++)
               vector.addElement(new Piece(message.reader().readByte()));
            int value = message.reader().readInt();
            GameScreen.refresh();
            Context.reset();
            Board.get().apply(value, playerId, vector);
            // Rules.check runs after Board.apply, so it reads the ready flag as apply left it.
            if (Rules.check(vector, Board.get().ready)) {
               // Reply with message 53 carrying the two header bytes
               MessageSender sender = MessageSender.get();
               sender.message = new Packet((byte) 53);
               try {
                  sender.message.writer().writeByte(first);
                  sender.message.writer().writeByte(second);
               } catch (Exception e) {
               }
               sender.send();
               return;
            }
            return;
         }
         case 21: {
            int roll = message.reader().readInt();
            // The count byte is signed, so a negative count makes the allocation throw, and the
            // outer catch handles it.
            byte[] diceResults = new byte[message.reader().readByte()];
            for (int i = 0; i < diceResults.length; i++) {
               diceResults[i] = message.reader().readByte();
            }
            int last = message.reader().readInt();
            // If apply throws, control jumps to the outer catch and Context.unlock does not run.
            Context.busy = true;
            Board.get().apply(roll, diceResults, last);
            Context.unlock();
            return;
         }
         case 49:
            // Java evaluates arguments left to right, so the two ints and then the boolean are
            // read in that order.
            Board.get().apply(message.reader().readInt(), message.reader().readInt(), message.reader().readBoolean());
            return;
         case 50: {
            Board.get().ready = false;
            Board.get().reset();
            // A type 50 packet may end after its header. The player id and cards are read and
            // applied only when bytes remain.
            if (message.reader().available() > 0) {
               int playerId = message.reader().readInt();
               byte[] cards = new byte[message.reader().readByte()];
               for (int i = 0; i < cards.length; i++) {
                  cards[i] = message.reader().readByte();
               }
               Board.get().apply(playerId, cards);
            }
            return;
         }
         case 51:
            Board.get().apply(message.reader().readInt(), message.reader().readByte(), message.reader().readInt(), message.reader().readInt());
            return;
         case 53: {
            int playerId = message.reader().readInt();
            byte[] cards = new byte[13];
            // A short packet sets cards to null, so the board is still reset and the message
            // shown, but no partial hand is applied.
            try {
                for (int i = 0; i < cards.length; i++) {
                    cards[i] = message.reader().readByte();
                }
            } catch (Exception exception) {
                cards = null;
            }
            GameScreen.refresh();
            Board.get().reset();
            if (cards != null) {
                Board.get().apply(playerId, cards);
            }
            Context.showMessage(playerId, "Tới trắng");
            return;
         }
         case 54:
            String text = message.reader().readUTF();
            Board.get().chat(text);
            return;
         default:
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   static {
      // Created eagerly and shared through the public static field.
      instance = new PacketHandler2();
   }
}
