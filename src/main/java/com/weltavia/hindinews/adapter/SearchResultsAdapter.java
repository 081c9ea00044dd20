/*
 * Adapts a list of CommonNewsModel stories to a RecyclerView. Each row is inflated from
 * section_top_news_view_new and wrapped in a FavouriteNewsViewHolder, and bindFavourite on that
 * holder fills it. The adapter stores the list reference it is given rather than a copy.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.holder.FavouriteNewsViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * List of found or saved stories, one FavouriteNewsViewHolder row each; a tap opens the story.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<FavouriteNewsViewHolder> {
    private final ArrayList<CommonNewsModel> stories;
    private final BaseActivity activity;

    public SearchResultsAdapter(ArrayList<CommonNewsModel> stories, BaseActivity activity) {
        this.stories = stories;
        this.activity = activity;
    }

    @NonNull
    @Override
    public FavouriteNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavouriteNewsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_top_news_view_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteNewsViewHolder holder, int position) {
        // The binding lives in the holder, which gets the whole list, the holder itself, the
        // activity and the position instead of a single item.
        holder.bindFavourite(stories, holder, activity, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before stories exist and
        // the RecyclerView shows nothing instead of failing.
        return stories == null ? 0 : stories.size();
    }
}
