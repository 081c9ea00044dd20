package com.weltavia.hindinews.touch;

/**
 * Receives item moves and swipe dismissals from ItemTouchCallback, using the adapter positions of
 * the view holders involved.
 */
public interface ItemTouchListener {

    /**
     * Called when an item has been dragged over another item of the same view type.
     * @param fromPosition The start position of the moved item.
     * @param toPosition The position the item was moved to.
     * @return True if the item was moved to the new adapter position.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);

}
