/*
 * Lists video news items, inflating the same row layout for each and leaving all per-row drawing
 * to the shared video details holder. Bind only casts the holder and passes it the whole list, the
 * activity and the row position.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.viewholder.VideoDetailsViewHolder;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<CommonNewsModel> items;
    private BaseActivity activity;

    public VideoAdapter(ArrayList<CommonNewsModel> items, BaseActivity activity){
        this.items = items;
        this.activity   = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_details_list_row, parent, false);
        return new VideoDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VideoDetailsViewHolder videoHolder = (VideoDetailsViewHolder) holder;
        // The holder gets the full list plus the position, so it reads its own item and may look
        // at neighbours.
        videoHolder.bindData(items,videoHolder,activity,position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
