package com.weltavia.hindinews.touch;

/**
 * Implemented by view holders that want highlight feedback while ItemTouchCallback picks them up
 * and releases them.
 */
public interface ItemTouchViewHolder {
    /**
     * Called when the touch callback has selected this view holder.
     */
    void onItemSelected();

    /**
     * Called when the touch callback has completed the
     * move or swipe, and the active item state should be cleared.
     */
    void onItemClear();
}
