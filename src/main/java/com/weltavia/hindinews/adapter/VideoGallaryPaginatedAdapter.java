/*
 * Drives a paginated video gallery in a RecyclerView, choosing a video row or a banner ad row for
 * each entry from its isAdView flag. Video rows have setMuted(false) applied and are then bound
 * with the whole list, the host activity and the listener fragment; ad rows get the entry's banner
 * model. When the listener is a VideoGalleryPagedFragment, attaching a row near the end raises
 * that fragment's page and calls loadVideos while pages remain.
 */
package com.weltavia.hindinews.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.VideoGalleryPagedFragment;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.holder.VideoViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class VideoGallaryPaginatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_BANNER_AD_VIEW = 203;

    private ArrayList<CommonNewsModel> newsList;
    private BaseActivity activity;
    HashSet<Integer> hideAdHeader = new HashSet<>();
    HashMap<Integer, Integer> adPositions = new HashMap<>();
    private BaseFragment listener;
    /**
     * List size at the last load trigger. It is -1 before any trigger, so the first qualifying
     * attach always fires.
     */
    private int lastLoadTriggerSize = -1;



    public VideoGallaryPaginatedAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity, BaseFragment listener) {
        this.newsList = newsList;
        this.activity = activity;
        this.listener = listener;


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_VIDEO) {

            ((VideoViewHolder) holder).setMuted(false);

            ((VideoViewHolder) holder).bindVideoNews((VideoViewHolder) holder, newsList, activity, listener, position);

        }
        else if(holder.getItemViewType() == TYPE_BANNER_AD_VIEW){
            CommonNewsModel commonNewsModel = newsList.get(position);
            ((BannerAdViewHolder) holder).bindPobBanner((BannerAdViewHolder) holder, commonNewsModel.getHomeBannerAdsModel(), activity);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returned as null only for a view type outside the two codes, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == TYPE_VIDEO) {
            View itemRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_black_screen_new1, parent, false);
            viewHolder = new VideoViewHolder(itemRowView);
        } else if (viewType == TYPE_BANNER_AD_VIEW) {
            View itemRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
            viewHolder = new BannerAdViewHolder(itemRowView);
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // load the next page when the fifth item from the end comes into view
        if (listener instanceof VideoGalleryPagedFragment){
            if (newsList != null) {
                // Triggers only at index size minus 5, so 30 items give 25. Lists under five items
                // never match. A re-attach of that item before the list grows does not advance page again;
                // a refresh resets page to 0 and so reopens the trigger.
                if (holder.getAdapterPosition()==newsList.size()-5 && (newsList.size() != lastLoadTriggerSize || ((VideoGalleryPagedFragment) listener).page == 0)){
                    // Set before loading, so the check above rejects further attaches at the same
                    // list size unless page is back at 0.
                    lastLoadTriggerSize = newsList.size();
                    Log.d("VideoGallaryListAdapter", "PageNumeeeeeeeeee: "+((VideoGalleryPagedFragment) listener).page);
                    ((VideoGalleryPagedFragment) listener).page++;
                    // page goes up even past totalPages; loadVideos runs only while page stays
                    // within it. With totalPages 5, page 5 becomes 6 and nothing loads.
                    if (((VideoGalleryPagedFragment) listener).page <= ((VideoGalleryPagedFragment) listener).totalPages) {
                        ((VideoGalleryPagedFragment) listener).loadVideos();
                    }

                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
    @Override
    public int getItemViewType(int position) {
        // An entry marked isAdView becomes a banner row at whatever position it sits.
        if (newsList.get(position).isAdView)
            return TYPE_BANNER_AD_VIEW;
        return TYPE_VIDEO;
    }


}
