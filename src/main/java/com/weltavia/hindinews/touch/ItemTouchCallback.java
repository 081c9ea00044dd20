package com.weltavia.hindinews.touch;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;

import com.weltavia.hindustan.R;

public class ItemTouchCallback extends f_2.f_3 {

    private final ItemTouchListener listener;


    public ItemTouchCallback(ItemTouchListener listItemTouchHelperAdapter) {
        this.listener = listItemTouchHelperAdapter;
    }


    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.e0 source, RecyclerView.e0 target) {
        // Holders whose r() values differ never swap. Otherwise the move always reports true, even
        // when onItemMove returns false.
        if (source.r() != target.r()) {
            return false;
        }
        listener.onItemMove(source.o(), target.o());
        return true;
    }

    @Override
    public boolean r() {
        return true;
    }

    @Override
    public boolean q() {
        return  true;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.e0 viewHolder) {
        int drag, swipe;
        // Grid layouts are always draggable. In a list, only rows whose swap_icon is visible move,
        // and other rows get 0, which leaves them fixed.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // up, down, left and right
            drag = 15;
            // 15 is 1 + 2 + 4 + 8, one bit per direction listed above.
            return f_2.f_3.t(drag, 0);
        } else {
            ImageView swipeIconView = (ImageView) viewHolder.a_4.findViewById(R.id.swap_icon);
            if (swipeIconView != null && swipeIconView.getVisibility() == View.VISIBLE) {
                // up and down only
                swipe = 3;
                // 3 is 1 + 2, the up and down bits only.
                return f_2.f_3.t(swipe, 0);
            }
        }
        return 0;
    }

    @Override
    public void A(RecyclerView.e0 viewHolder, int actionState) {
        // a non-idle state means the item has been picked up
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.A(viewHolder, actionState);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.e0 viewHolder) {
        super.c(recyclerView, viewHolder);
        // Resets the fade applied while sliding, so a recycled row is not left faded.
        viewHolder.a_4.setAlpha(1.0f);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

    }
    @Override
    public void B(RecyclerView.e0 viewHolder, int direction) {
        // The item is removed by position only. The swipe direction is ignored.
        listener.onItemDismiss(viewHolder.o());
    }

    @Override
    public void u(Canvas c, RecyclerView recyclerView, RecyclerView.e0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // swipe state: fade the item out while it slides
        if (actionState == 1) {
            // The item fades as it slides. For example, a 400-pixel-wide row dragged dX = -100
            // gets alpha 1 - 100/400 = 0.75, and at a full width it reaches 0.
            float alpha = 1 - (Math.abs(dX) / viewHolder.a_4.getWidth());
            viewHolder.a_4.setAlpha(alpha);
            viewHolder.a_4.setTranslationX(dX);
        } else {
            super.u(c, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }
    }
}
