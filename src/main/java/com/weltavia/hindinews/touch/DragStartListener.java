/*
 * Callback that receives the RecyclerView holder whose drag should start.
 */
package com.weltavia.hindinews.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {

    public void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
