/*
 * Piece sprite whose behaviour depends on whether its id equals the static localPlayerId. The
 * local piece starts in a fixed area and is stopped by findTarget while hasTarget is false. Other
 * pieces gather around the local piece or head for a random cell. updateState sets hasTarget from
 * the cell list and canCapture, and captureNearby removes a reached cell and calls
 * CellManager.spawn.
 */
package bolg.chess;

import bolg.a.GameMath;

public final class Piece extends InventoryItem
{
    public static Point lastPosition;
    /**
     * Read by the constructor, so it must be set before pieces are built.
     */
    public static int localPlayerId;
    public static int pendingCount;
    /**
     * Incremented only by the one-argument constructor.
     */
    public static int instanceCount;
    
    public Piece() {
        super();
    }
    
    public Piece(final int playerId) {
        super(0, 0, playerId, (byte)50);
        ++Piece.instanceCount;
        this.position = new Point();
        if (Piece.localPlayerId == playerId) {
            // the local player's piece starts at a random spot inside a fixed area
            this.position.x = 312 + (GameMath.randomInt(126) << 2);
            this.x = (this.homeX = this.position.x);
            this.position.y = 72 + (GameMath.randomInt(24) << 2);
            this.y = (this.homeY = this.position.y);
        }
        else {
            // If this piece's cell is invalid after its first target is chosen, a random point in
            // a second area is used instead. Home is then read from position.
            this.findTarget();
            if (!GameState.isValidCell(this.x, this.y)) {
                this.setTarget(new Point(24 + (GameMath.randomInt(126) << 2), 48 + (GameMath.randomInt(24) << 2)));
            }
            this.x = (this.homeX = this.position.x);
            this.y = (this.homeY = this.position.y);
        }
    }
    
    public final void tick() {
        super.tick();
    }
    
    public final void capTimer() {
        super.capTimer();
        // After the superclass cap, only the local piece without a target is held to 150.
        if (!this.hasTarget && this.id == Piece.localPlayerId && this.timer > 150) {
            this.timer = 150;
        }
    }
    
    public final void findTarget() {
        // A local piece with no target stops and selects nothing.
        if (!this.hasTarget && Piece.localPlayerId == this.id) {
            this.stop();
            return;
        }
        Point position = new Point();
        // Any piece with a target heads for a random cell when cells exist and enters state 2.
        if (this.hasTarget && CellManager.getCells().size() > 0) {
            final Cell cell = (Cell)CellManager.getCells().elementAt(GameMath.randomInt(CellManager.getCells().size()));
            position.x = cell.x;
            position.y = cell.y;
            this.state = 2;
            this.setTarget(position);
            return;
        }
        for (int i = 0; i < GameState.getSprites().size(); ++i) {
            final Sprite2 sprite2 = (Sprite2)GameState.getSprites().elementAt(i);
            if (sprite2 instanceof Piece && sprite2.id == Piece.localPlayerId) {
                position = new Point(sprite2.x, sprite2.y);
                break;
            }
        }
        // Validity is checked on this piece's own coordinates, not on the followed point.
        if (!GameState.isValidCell(this.x, this.y)) {
            this.stop();
        }
        else {
            // For example, a local piece at (400, 100) with random values 12 and 0 gives the
            // target (400 - 48 + 48, 100 - 48 + 0) = (400, 52).
            this.setTarget(new Point(position.x - 48 + (GameMath.randomInt(24) << 2), position.y - 48 + (GameMath.randomInt(24) << 2)));
        }
    }
    
    public final void updateState() {
        // An empty cell list clears hasTarget even when canCapture is set.
        if (CellManager.getCells().size() == 0) {
            this.hasTarget = false;
            return;
        }
        if (this.canCapture && !this.hasTarget) {
            this.hasTarget = true;
        }
    }
    
    public final void captureNearby() {
        if (this.canCapture && this.hasTarget && CellManager.getCells().size() > 0) {
            for (int i = 0; i < CellManager.getCells().size(); ++i) {
                final Cell cell = (Cell)CellManager.getCells().elementAt(i);
                // A cell within 2 on both axes counts as reached, so a piece at (100, 50) takes a
                // cell at (102, 48).
                if (GameMath.absInt(cell.x - this.x) <= 2 && GameMath.absInt(cell.y - this.y) <= 2) {
                    CellManager.getCells().removeElement(cell);
                    GameState.getCellList().removeElement(cell);
                    this.canCapture = false;
                    this.hasTarget = false;
                    this.state = 1;
                    CellManager.clear();
                    CellManager.spawn(super.originX - 50, this.id);
                    // Stopping here keeps iteration off the changed list and captures at most one
                    // cell per call.
                    break;
                }
            }
        }
        // These steps run on every call, whether or not a cell was taken.
        super.captureNearby();
        this.cooldown = 100;
    }
    
    public static final int getLocalPlayerId() {
        return Piece.localPlayerId;
    }
    
    public static final void setLocalPlayerId(final int localPlayerId) {
        Piece.localPlayerId = localPlayerId;
    }
    
    public static final int getPendingCount() {
        return Piece.pendingCount;
    }
    
    public static final void setPendingCount(final int pendingCount) {
        Piece.pendingCount = pendingCount;
    }
    
    /**
     * Sets the same index as setPendingCount: the slot of the piece being added to the cell list.
     */
    public static final void setFirstIndex(final int firstIndex) {
        Piece.pendingCount = firstIndex;
    }
    
    public static final int getInstanceCount() {
        return Piece.instanceCount;
    }
    
    public static final void setInstanceCount(final int instanceCount) {
        Piece.instanceCount = instanceCount;
    }
    
    public static final Point getLastPosition() {
        return Piece.lastPosition;
    }
    
    public static final void setLastPosition(final Point lastPosition) {
        Piece.lastPosition = lastPosition;
    }
}
