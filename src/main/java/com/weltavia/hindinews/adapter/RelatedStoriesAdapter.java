/*
 * Shows related stories in a RecyclerView, one row per model, and acts as the listener that its
 * RelatedStoriesHolder rows call back when a story is picked. The callback opens the article
 * slider through the activity, passing the full related list, the picked position and a sublist
 * derived from that position.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.holder.RelatedStoriesHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class RelatedStoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RelatedStoriesHolder.RelatedStoriesListener {

    private ArrayList<CommonNewsModel> items;
    private BaseActivity activity;
    /**
     * Read once from the list size; getItemCount returns this value, so later changes to the
     * list's size are not reflected.
     */
    private int count;
    /**
     * Holds only the most recently created holder, since each onCreateViewHolder call overwrites
     * it.
     */
    private RelatedStoriesHolder relatedHolder;
    public RelatedStoriesAdapter(ArrayList<CommonNewsModel> items, BaseActivity activity) {

        this.items = items;
        this.activity = activity;
        count = items.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CommonNewsModel model = items.get(position);
        RelatedStoriesHolder vh = (RelatedStoriesHolder) holder;
        // The holder receives this adapter as its listener, along with the whole list.
        vh.bindNews(model.getNews_type(), activity, vh, position, model, this, items);

    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.related_stories_adapter_layout,
                        parent, false);
        relatedHolder = new RelatedStoriesHolder(itemView);
        return relatedHolder;
    }

    @Override
    public void onNewsSelected(String sectionName, RelatedStoriesHolder newsHolder, CommonNewsModel newsModel, int pos, ArrayList<CommonNewsModel> relatedNews) {
        ArrayList<CommonNewsModel> articles = AppUtils.sublistFrom(relatedNews, pos);

        activity.openArticleSlide(activity, newsModel, "article", relatedNews, pos, "Home", newsModel.getSection(), pos, articles);

    }

    @Override
    public int getItemCount() {
        return count;

    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between rows.
        return position;
    }
}
