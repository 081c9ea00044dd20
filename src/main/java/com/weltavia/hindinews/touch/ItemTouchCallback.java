/*
 * Drives drag and swipe for a RecyclerView through ItemTouchHelper. onMove and onSwiped forward
 * adapter positions to the ItemTouchListener, while onSelectedChanged and clearView tell holders
 * that implement ItemTouchViewHolder when they are picked up and released. getMovementFlags
 * decides for each holder which directions are allowed. onChildDraw fades an item while it is
 * swiped, and clearView restores its opacity.
 */
package com.weltavia.hindinews.touch;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.weltavia.hindustan.R;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener listener;


    public ItemTouchCallback(ItemTouchListener listItemTouchHelperAdapter) {
        this.listener = listItemTouchHelperAdapter;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Holders whose view types differ never swap. Otherwise the move always reports true, even
        // when onItemMove returns false.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return  true;
    }

    /**
     * The first argument of makeMovementFlags is the drag directions and the second is the swipe
     * directions. Grid layouts drag in all four directions. Other layouts drag up and down only
     * while the swap_icon view is visible, and otherwise return 0, which allows no movement. Both
     * branches pass 0 as the swipe directions.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag, swipe;
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // up, down, left and right
            drag = 15;
            return ItemTouchHelper.Callback.makeMovementFlags(drag, 0);
        } else {
            ImageView swipeIconView = (ImageView) viewHolder.itemView.findViewById(R.id.swap_icon);
            if (swipeIconView != null && swipeIconView.getVisibility() == View.VISIBLE) {
                // up and down only
                swipe = 3;
                return ItemTouchHelper.Callback.makeMovementFlags(swipe, 0);
            }
        }
        return 0;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // a non-idle state means the item has been picked up
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        // The superclass call comes after the holder is notified, so it runs for every state, idle
        // included.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw lowers alpha during a swipe, so the item is set back to fully opaque once
        // the interaction ends.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // swipe state: fade the item out while it slides
        if (actionState == 1) {
            // Alpha falls with distance: on an item 400 pixels wide, a dX of -100 gives 1 -
            // 100/400 = 0.75.
            float alpha = 1 - (Math.abs(dX) / viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }
    }
}
