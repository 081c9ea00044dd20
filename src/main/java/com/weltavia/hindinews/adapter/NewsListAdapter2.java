/*
 * Binds a mixed feed of news rows, blank spacer rows and banner or native ad rows. Each model's
 * holder type picks both the layout created in onCreateViewHolder and the branch taken in
 * onBindViewHolder. Clicks on news rows come back through onItemClick, which filters the list
 * through the activity and opens the chosen story with related items. Paging is driven by row
 * attachment: getItemCount refreshes loadMoreIndex, and when the row at that index reaches the
 * window, the section fragment or the section listing activity is asked for the next page.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.weltavia.hindinews.activity.ActivitySectionSubSectionList;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.SectionNewsFragment;
import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.holder.NativeAdViewHolder;
import com.weltavia.hindinews.holder.NewsListViewHolder;
import com.weltavia.hindinews.holder.PlaceholderViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class NewsListAdapter2 extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        NewsListViewHolder.ItemClickListener {

    /**
     * Host activity used to inflate the news layouts, to bind rows and load ads, and to filter and
     * open stories on click.
     */
    private BaseActivity activity;
    /**
     * Fragment that owns the list; it is checked by type only when the next page must be
     * requested.
     */
    private BaseFragment listener;
    /**
     * Held by reference rather than copied, so rows the owner appends show up once it notifies the
     * adapter and getItemCount is read again.
     */
    private ArrayList<CommonNewsModel> items;

    public NewsListAdapter2(ArrayList<CommonNewsModel> items, BaseActivity activity,
                            BaseFragment homeNewsFragment2) {


        this.items = items;
        this.activity = activity;
        this.listener = homeNewsFragment2;
    }


    // View types: 24 top news, 25 more news, 28 blank row, 203 banner ad, 204 native ad
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder newHolder, final int position) {
        // The model is read before the type switch, so every view type, the blank row included,
        // needs a model at this position.
        final CommonNewsModel item = items.get(position);
        int type = newHolder.getItemViewType();
        switch (type) {
            case 24:
                // Types 24 and 25 share one holder class but use different layouts and bind
                // methods; both receive the full list and this adapter as the click listener.
                NewsListViewHolder viewHolder = (NewsListViewHolder) newHolder;
                viewHolder.bindNewsCompact(item.getNews_type(), activity, viewHolder, position, item, this, items);
                break;
            case 25:
                NewsListViewHolder viewHolder2 = (NewsListViewHolder) newHolder;
                viewHolder2.bindNewsWithTimeAgo(item.getNews_type(), activity, viewHolder2, position, item, this, items);
                break;

            case 28:
                break;
            case 203:
                BannerAdViewHolder bannerAdViewHolder=(BannerAdViewHolder)newHolder;
                bannerAdViewHolder.bindPobBanner(bannerAdViewHolder,item.getHomeBannerAdsModel(),activity);
                break;
            case 204:
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) newHolder;
                UnifiedNativeAd unifiedNativeAd = item.getUnifiedNativeAd();
                // The ad container is hidden on each bind before an ad is shown or requested, so a
                // recycled holder always starts hidden.
                nativeAdViewHolder.adContainer.setVisibility(View.GONE);
                // An ad already stored on the model is shown directly; otherwise a request is made
                // with the list and this position.
                if (unifiedNativeAd != null) {
                    nativeAdViewHolder.onUnifiedAdLoaded(nativeAdViewHolder, unifiedNativeAd, activity);
                } else {
                    NativeAdViewHolder.requestNextNativeAd(nativeAdViewHolder,items,position,activity);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 24:
                view = LayoutInflater.from(activity).inflate(R.layout.section_top_news_view_new, parent, false);
                viewHolder = new NewsListViewHolder(view );
                break;
            case 25:
                view = LayoutInflater.from(activity).inflate(R.layout.section_more_new_view_new, parent, false);
                viewHolder = new NewsListViewHolder(view);
                break;
            case 28:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blank_row_view, parent, false);
                viewHolder = new PlaceholderViewHolder(view);
                break;
                case 203:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_ads_row, parent, false);
                    viewHolder = new BannerAdViewHolder(view);
                    break;
            case 204:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zee_section_native_ads_row, parent, false);
                viewHolder = new NativeAdViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Matches only when the attached row's position equals the index set in getItemCount; with
        // 20 items that is position 15, five rows before the end.
        if (holder.getAdapterPosition() == loadMoreIndex) {
            if (listener != null && listener instanceof SectionNewsFragment)
                ((SectionNewsFragment) listener).loadNextPage();
            // The two fragment types are checked separately; the activity call is reached only
            // when the listener is not a SubSectionNewsFragment.
            if (listener != null && listener instanceof SubSectionNewsFragment)
                ((SubSectionNewsFragment) listener).loadNextPage();
            else if (activity != null && activity instanceof ActivitySectionSubSectionList)
                ((ActivitySectionSubSectionList) activity).loadNextPage();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
    @Override
    public void onItemClick(String type, NewsListViewHolder viewHolder, CommonNewsModel eachItem, int position, ArrayList<CommonNewsModel> items) {
        // The activity filters the full list from the clicked position by the item's news type,
        // then filters that result again from its start; nothing opens if the first pass yields no
        // items.
        ArrayList<CommonNewsModel> tempDataList = activity.filterCommonByType(eachItem.getNews_type(), this.items, position);
        if (tempDataList != null && tempDataList.size() > 0) {
            tempDataList = activity.filterCommonByType(eachItem.getNews_type(), tempDataList, 0);
            // Related items are built from the list passed in by the holder, while the filtered
            // list goes to the story screen; the screen label is Section Listing inside the
            // section list activity and Home otherwise.
            ArrayList<CommonNewsModel> outBrainList = AppUtils.initNewsList(items, position);
            activity.openNewsByType(activity, eachItem, "SectionNews",
                    tempDataList, position, (activity instanceof ActivitySectionSubSectionList) ? "Section Listing" : "Home",
                    eachItem.getSection(), position, outBrainList);
        }
    }

    // Attaching the row at this position triggers loading the next page
    private int loadMoreIndex;

    @Override
    public int getItemCount() {
        // RecyclerView reads the count whenever it lays out or updates rows, so recomputing the
        // index here keeps the trigger five rows from the current end as the list grows.
        loadMoreIndex = items.size() - 5;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The holder type comes straight from the model, so it must be one of the five codes
        // handled in onCreateViewHolder.
        return items.get(position).getHolderType();
    }

}
