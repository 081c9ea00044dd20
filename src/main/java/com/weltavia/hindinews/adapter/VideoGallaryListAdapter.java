/*
 * Feeds a vertical video gallery RecyclerView, mapping each list entry to a video row or a banner
 * ad row by its isAdView flag. Both holders bind themselves from the shared list: video rows take
 * the whole list and the position, and ad rows take the entry's banner model. When created with a
 * VideoSectionFragment as listener, the adapter also drives paging by raising that fragment's
 * pageIndex and calling its loadData as the end of the list nears.
 */
package com.weltavia.hindinews.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.VideoSectionFragment;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.holder.VideoRowViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class VideoGallaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; getItemViewType returns only these two, and onCreateViewHolder inflates a
     * layout for each.
     */
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_BANNER_AD_VIEW = 203;

    private ArrayList<CommonNewsModel> newsList;
    private BaseActivity activity;
    HashSet<Integer> hideAdHeader = new HashSet<>();
    HashMap<Integer, Integer> adPositions = new HashMap<>();
    private BaseFragment listener;
    /**
     * List size at the last paging trigger. It stays -1 until the first one, so the first match
     * always fires.
     */
    private int lastPagingTriggerSize = -1;


    public VideoGallaryListAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity) {
        this.newsList = newsList;
        this.activity = activity;

    }

    /**
     * Use this constructor for paging. The two-argument form leaves listener null, which never
     * passes the instanceof check, so no pages are loaded from here.
     */
    public VideoGallaryListAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity, BaseFragment listener) {
        this.newsList = newsList;
        this.activity = activity;
        this.listener = listener;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_VIDEO) {

            ((VideoRowViewHolder) holder).bindVideoRow((VideoRowViewHolder) holder, newsList, activity, position);

        }
        else if(holder.getItemViewType() == TYPE_BANNER_AD_VIEW){
            CommonNewsModel commonNewsModel = newsList.get(position);
            ((BannerAdViewHolder) holder).bindPobBanner((BannerAdViewHolder) holder, commonNewsModel.getHomeBannerAdsModel(), activity);

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes, which getItemViewType does not
        // produce.
        RecyclerView.ViewHolder viewHolder = null;


        if (viewType == TYPE_VIDEO) {
            View itemRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_black_screen_new, parent, false);
            viewHolder = new VideoRowViewHolder(itemRowView);
        }
        else if(viewType==TYPE_BANNER_AD_VIEW){
            View itemRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
            viewHolder = new BannerAdViewHolder(itemRowView);
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // load the next page when the fifth item from the end comes into view
        if (listener instanceof VideoSectionFragment){
            if (newsList != null) {
                // The trigger index is size minus 5, so 20 items give 15. Lists under five items
                // never match, since the target is negative. The counter advances only once for
                // each list size, so re-attaching that item does not advance it again; a refresh
                // resets pageIndex to 0 and so reopens the trigger.
                if (holder.getAdapterPosition()==newsList.size()-5 && (newsList.size() != lastPagingTriggerSize || ((VideoSectionFragment) listener).pageIndex == 0)){
                    // Recorded before loading, so further attaches of the same item at the same
                    // size skip this block.
                    lastPagingTriggerSize = newsList.size();
                    Log.d("VideoGallaryListAdapter", "PageNumeeeeeeeeee: "+((VideoSectionFragment) listener).pageIndex);
                    ((VideoSectionFragment) listener).pageIndex++;
                    // pageIndex is incremented even past the last page; loadData runs only while
                    // it stays within totalPages. With totalPages 3, pageIndex 3 becomes 4 and no
                    // load happens.
                    if (((VideoSectionFragment) listener).pageIndex <= ((VideoSectionFragment) listener).totalPages) {
                        ((VideoSectionFragment) listener).loadData();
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
        // Ad rows are decided per position from the model's flag, so an ad can appear anywhere in
        // the list.
        if (newsList.get(position).isAdView)
            return TYPE_BANNER_AD_VIEW;
        return TYPE_VIDEO;
    }


}
