/*
 * Connects ItemTouchHelper to the image grid. It lets image tiles, and only those, be dragged in
 * four directions, and refuses a drop onto the plus tile. It forwards each step of a drag to the
 * contract and calls updatePositions when the dragged view is released.
 */
package com.yalantis.ucrop.newThings;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for the image grid: image tiles move in every direction after a long press, the
 * plus tile stays last, and nothing is swiped away.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    /** Receives the moves; updatePositions runs once a drag is released. */
    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void updatePositions();
    }

    private final ItemTouchHelperContract contract;

    public ItemMoveCallback(ItemTouchHelperContract contract) {
        this.contract = contract;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof PlusIconViewHolder) {
            // No drag or swipe flags, so the plus tile cannot be picked up.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        if (target instanceof PlusIconViewHolder) {
            // Refusing this target keeps the plus tile after every image. Returning true tells the
            // helper that the adapter has moved the item.
            return false;
        }
        // Called for each tile the drag passes over, so a long drag arrives as several one-step
        // moves.
        contract.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the helper has reset the released view.
        contract.updatePositions();
    }
}
