package com.weltavia.hindinews.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Home row that holds the IPL block; the row's layout is shown as it is, with nothing bound.
 */
public class IplViewHolder extends RecyclerView.ViewHolder {

    public IplViewHolder(View itemView) {
        super(itemView);
    }
}
