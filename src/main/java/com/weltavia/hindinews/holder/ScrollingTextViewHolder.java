package com.weltavia.hindinews.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Home row of scrolling ticker text; the row's layout is shown as it is, with nothing bound.
 */
public class ScrollingTextViewHolder extends RecyclerView.ViewHolder {

    public ScrollingTextViewHolder(View itemView) {
        super(itemView);
    }
}
