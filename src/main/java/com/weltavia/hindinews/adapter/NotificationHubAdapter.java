/*
 * Lists cached news items in a RecyclerView, inflating one title-row layout per item and letting
 * NewsTitleViewHolder bind each row from the full list, the activity and the row position.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.entity.CachedNews;
import com.weltavia.hindinews.holder.NewsTitleViewHolder;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class NotificationHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;

    private ArrayList<CachedNews> items;

    public NotificationHubAdapter(ArrayList<CachedNews> items, BaseActivity activity) {

        this.items = items;
        this.activity = activity;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsTitleViewHolder fhForecastViewHolder = (NewsTitleViewHolder) holder;
        // The holder receives the entire list and picks its own entry by position.
        fhForecastViewHolder.bindNews(items, fhForecastViewHolder, this.activity, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.clevertap_notification_hub,
                        parent, false);
        return new NewsTitleViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder created for one position at another; onCreateViewHolder ignores the type and
        // always builds the same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

}
