/*
 * Feeds a home-screen RecyclerView from a list of CustomHomeModel rows, where each row's own view
 * type picks both the layout and holder built in onCreateViewHolder and the bind call made in
 * onBindViewHolder. The activity, fragment and row list are shared with the holders, which call
 * back into this adapter through the click listener interfaces it implements. A click on a news
 * row gathers the other rows of the same news type within that row's section, with the clicked one
 * first, and hands them to the activity to open. Detaching either of the first two rows posts a
 * delayed full refresh on the activity's handler.
 */
package com.weltavia.hindinews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.ActivitySectionSubSectionList;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.HomeNewsFragment;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.holder.BreakingNewsViewHolder;
import com.weltavia.hindinews.holder.FeaturedNewsViewHolder;
import com.weltavia.hindinews.holder.IplViewHolder;
import com.weltavia.hindinews.holder.MultiCardViewHolder;
import com.weltavia.hindinews.holder.NativeAdViewHolder;
import com.weltavia.hindinews.holder.NewsListViewHolder;
import com.weltavia.hindinews.holder.PlaceholderViewHolder;
import com.weltavia.hindinews.holder.ScrollingTextViewHolder;
import com.weltavia.hindinews.holder.SectionViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The adapter keeps the caller's list by reference rather than copying it, so rows the caller adds
 * or removes are seen after the next notify call, and every position used below indexes that same
 * list.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FeaturedNewsViewHolder.ListClickListener,
        FeaturedNewsViewHolder.SecondaryClickListener,
        FeaturedNewsViewHolder.PrimaryClickListener,
        NewsListViewHolder.ItemClickListener {

    /**
     * Passed to every bind call and used as the launcher for opening news. Its concrete class
     * decides the page label sent with a click.
     */
    private BaseActivity activity;
    private ArrayList<CustomHomeModel> items;
    /**
     * Read only for its recyclerView, whose item animator is changed when an id is asked for an ad
     * row. Ad rows also hand it to bindAd.
     */
    private HomeNewsFragment fragment;

    public HomeAdapter(BaseActivity activity, HomeNewsFragment fragment, ArrayList<CustomHomeModel> items) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
    }

    /**
     * Type 18 rows, the ones bound through bindAd, get their position as their id. Every other row
     * falls back to RecyclerView's default, NO_ID. Each id request for an ad row also ends any
     * running animations and turns off change animations on the fragment's list. That cast
     * requires the list's item animator to be a SimpleItemAnimator.
     */
    @Override
    public long getItemId(int position) {
        // ad rows keep a fixed id and disable change animations
        if (getItemViewType(position) == 18) {
            fragment.recyclerView.getItemAnimator().endAnimations();
            ((androidx.recyclerview.widget.SimpleItemAnimator) fragment.recyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
            return position;
        } else {
            return super.getItemId(position);
        }
    }

    /**
     * The type is read straight from the row model with no mapping, so the case numbers in both
     * switches below must match the values the models carry.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Several types share a layout and a holder. Types 17 and 20 build the same
     * FeaturedNewsViewHolder, and 3 and 5 share the video layout with a SectionViewHolder. Types
     * 15, 16 and 23 share the multi-card layout, while 14 pairs MultiCardViewHolder with the
     * cricket layout. Any type not listed gets the section_more_news_view layout with a
     * FeaturedNewsViewHolder, matching the default case of onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view;
            switch (viewType) {
                case 2:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.section_top_news_view_new, parent, false);
                    return new NewsListViewHolder(view);
                case 20:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.section_more_new_view_new, parent, false);
                    return new FeaturedNewsViewHolder(view);
                case 17:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.section_more_new_view_new, parent, false);
                    return new FeaturedNewsViewHolder(view);
                case 3:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.home_video_layout_new, parent, false);
                    findTypeStartIndex(viewType);
                    return new SectionViewHolder(view);
                case 5:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.home_video_layout_new, parent, false);
                    findTypeStartIndex(viewType);
                    return new SectionViewHolder(view);
                // Ad rows reuse FeaturedNewsViewHolder with the ad row layout, which is what lets
                // case 18 of onBindViewHolder cast it and call bindAd.
                case 18:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.view_ads_row, parent, false);
                    return new FeaturedNewsViewHolder(view);
                case 22:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.home_banner_ads_row, parent, false);
                    return new BannerAdViewHolder(view);
                case 21:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.home_breaking_news_pager_layout, parent, false);
                    return new BreakingNewsViewHolder(view);


                case 24:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.zee_native_ads_row, parent, false);
                    return new NativeAdViewHolder(view);

                case 28:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.blank_row_view, parent, false);
                    return new PlaceholderViewHolder(view);
                case 29:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.homepage_ipl_view, parent, false);
                    return new IplViewHolder(view);
                case 15:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.multiple_view_holder_layout, parent, false);
                    return new MultiCardViewHolder(view);
                case 16:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.multiple_view_holder_layout, parent, false);
                    return new MultiCardViewHolder(view);
                case 30:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_marque, parent, false);
                    return new ScrollingTextViewHolder(view);
                case 23:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.multiple_view_holder_layout, parent, false);
                    return new MultiCardViewHolder(view);
                case 14:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.cricket_card_layout_holder, parent, false);
                    return new MultiCardViewHolder(view);
                default:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.section_more_news_view, parent, false);
                    return new FeaturedNewsViewHolder(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private void findTypeStartIndex(int viewType) {
        if (viewType == 3) {
            for (int i = 0; i < items.size(); i++) {
                if ("videos".equalsIgnoreCase(items.get(i).getNewsType())) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                if ("photoGallery".equalsIgnoreCase(items.get(i).getNewsType())) {
                    break;
                }
            }
        }
    }

    /**
     * Each bound case casts to the holder class that the same type receives in onCreateViewHolder, so
     * the two switches must stay in step. A mismatch throws ClassCastException, and the catch only
     * prints it, which leaves the row unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The model is fetched by adapter position, while the switch uses the holder's own
            // type, which RecyclerView set from getItemViewType for this same position.
            CustomHomeModel model = items.get(position);
            switch (holder.getItemViewType()) {
                case 2:
                    ((NewsListViewHolder) holder).bindNewsCompact(model.getNewsType(), activity,
                            (NewsListViewHolder) holder, position, model.getCommonNewsModel(), this, null);
                    break;
                case 21:
                    ((BreakingNewsViewHolder) holder).bindBreakingNews(activity,
                            (BreakingNewsViewHolder) holder, position, model.getSectionName(),
                            model.getBreakingNewsModelArrayList());
                    break;
                // Types 20 and 17 share a holder class but use different bind calls. Type 20 also
                // passes the section name and the title flag, while 17 passes only the row's
                // model. Both hand this adapter in as the listener.
                case 20:
                    ((FeaturedNewsViewHolder) holder).bindWithSecondaryListener(model.getNewsType(), activity,
                            (FeaturedNewsViewHolder) holder, position,
                            model.getCommonNewsModel(), model.getSectionName(),
                            model.isSetSectionTitle(), this);
                    break;
                case 17:
                    ((FeaturedNewsViewHolder) holder).bindWithListListener(model.getNewsType(), activity,
                            (FeaturedNewsViewHolder) holder, position, model.getCommonNewsModel(), this);
                    break;
                case 3:
                    ((SectionViewHolder) holder).bindVideoSection(activity, (SectionViewHolder) holder, position,
                            model.getSectionName(), model.getArrListVideoCard());
                    break;
                case 5:
                    ((SectionViewHolder) holder).bindPhotoGallerySection(activity, (SectionViewHolder) holder,
                            position, model.getSectionName(), model.getArrListPhotoGalleryCard());
                    break;
                case 18:
                    ((FeaturedNewsViewHolder) holder).bindAd(fragment, model.getNewsType(), activity,
                            (FeaturedNewsViewHolder) holder, position, model.getCommonNewsModel());
                    break;
                case 22:
                    ((BannerAdViewHolder) holder).bindPobBanner((BannerAdViewHolder) holder,
                            model.getHomeBannerAdsModel(), activity);
                    break;
                // After this row's already loaded native ad is shown, the holder is given the
                // whole list and this position so it can request the next home ad.
                case 24:
                    ((NativeAdViewHolder) holder).onUnifiedAdLoaded((NativeAdViewHolder) holder,
                            model.getUnifiedNativeAd(), activity);
                    NativeAdViewHolder.requestNextHomeAd(items, position, activity);
                    break;
                // Types 28, 29 and 30 receive no model data here. Their holders show only what
                // creation gave them.
                case 28:
                    break;
                case 29:
                    break;
                case 23:
                    ((MultiCardViewHolder) holder).bindSpecialCards(activity, (MultiCardViewHolder) holder, position, model.getSectionName(),
                            model.getSpecialCardArrayList(), model.isSetSectionTitle());
                    break;
                case 15:
                    ((MultiCardViewHolder) holder).bindOpinionCard(activity, (MultiCardViewHolder) holder, position, model.getSectionName(),
                            model.getOpinionCard(), model.isSetSectionTitle());
                    break;
                case 16:
                    ((MultiCardViewHolder) holder).bindElectionCard(activity, (MultiCardViewHolder) holder, position, model.getSectionName(),
                            model.getArrElectionCard(), model.isSetSectionTitle());
                    break;
                case 30:
                    break;
                case 14:
                    ((MultiCardViewHolder) holder).bindCricketCard(activity, (MultiCardViewHolder) holder, position,
                            model.getSectionName(), model.getCricketCard(),
                            model.isSetSectionTitle());
                    break;
                // The default case casts to FeaturedNewsViewHolder, which is what the default
                // branch of onCreateViewHolder builds for any unlisted type.
                default:
                    ((FeaturedNewsViewHolder) holder).bindWithPrimaryListener(model.getNewsType(), activity,
                            (FeaturedNewsViewHolder) holder, position, model.getCommonNewsModel(),
                            model.isSetSectionTitle(), this);
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Runs when a row scrolls off screen or is removed. getAdapterPosition returns NO_POSITION
     * (-1) for a holder no longer in the adapter, so only rows still present at position 0 or 1
     * schedule a refresh.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        final int position = holder.getAdapterPosition();
        // refresh once the first rows become visible
        if (position == 0
                || position == 1) {
            scheduleRefresh();

        }
    }

    /**
     * The rebind is posted 100 ms later on the activity's mainHandler. This keeps
     * notifyDataSetChanged out of the detach callback itself, where RecyclerView may still be
     * laying out or scrolling. Each qualifying detach posts its own Runnable and none is
     * cancelled, so two quick detaches cause two full rebinds.
     */
    private void scheduleRefresh() {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        };
        activity.mainHandler.postDelayed(r, 100);
    }

    /**
     * Does nothing when model is null or the section yields no rows. Otherwise the collected rows
     * are used twice: once filtered by the clicked model's news type through filterCommonByType,
     * and once through AppUtils.initNewsList. Both lists go to openNewsByType together with a page
     * label chosen by the hosting activity's class.
     */
    private void openSectionNews(String sectionName,
                                 FeaturedNewsViewHolder holder,
                                 CommonNewsModel model,
                                 int position) {
        String section;
        ArrayList<CommonNewsModel> commonModels =
                collectSectionNews(sectionName, position);
        if (model != null) {
            if (commonModels != null && commonModels.size() > 0) {
                ArrayList<CommonNewsModel> arrListNews = activity.filterCommonByType(model.getNews_type(),
                        commonModels,
                        0);
                String page;
                ArrayList<CommonNewsModel> allNewsList = AppUtils.initNewsList(commonModels, 0);
                // Favourites screens get their label with its trailing space kept. Section lists
                // get "Section Listing", and any other activity gets "Home". The section passed on
                // is the clicked model's section in every branch.
                if (activity instanceof ActivityFav) {
                    page = "Favourites ";
                    section = model.getSection();
                } else {
                    page = activity instanceof ActivitySectionSubSectionList ? "Section Listing" : "Home";
                    section = activity instanceof ActivitySectionSubSectionList ? model.getSection() : model.getSection();
                }
                // The clicked position fills both index arguments of openNewsByType.
                activity.openNewsByType(activity, model, "SectionNews", arrListNews, position, page,
                        section, position, allNewsList);
            }
        }
    }

    /**
     * Collects the CommonNewsModel of every row whose news type equals sectionName, ignoring case,
     * within the clicked row's section bounds. It starts at the clicked row and wraps back to the
     * section start, and the end index is inclusive. For start 4, end 8 and position 6, rows are
     * visited in the order 6, 7, 8, 4, 5, so the clicked row's model comes first. Rows without a
     * model are dropped at the end.
     */
    private ArrayList<CommonNewsModel> collectSectionNews(String sectionName, int position) {
        ArrayList<CommonNewsModel> arrListNews = new ArrayList<>();
        try {
            int sectionStart = items.get(position).getSectionIndexStart();
            int sectionEndIndex = items.get(position).getSectionIndexEnd();
            for (int i = position; i <= sectionEndIndex; i++) {
                if (sectionName.equalsIgnoreCase(items.get(i).getNewsType())) {
                    arrListNews.add(items.get(i).getCommonNewsModel());
                }
            }
            for (int i = sectionStart; i < position; i++) {
                if (sectionName.equalsIgnoreCase(items.get(i).getNewsType())) {
                    arrListNews.add(items.get(i).getCommonNewsModel());
                }
            }
            arrListNews.removeAll(Collections.singleton(null));
        } catch (Exception ex) {
            arrListNews.removeAll(Collections.singleton(null));
            ex.printStackTrace();
        }
        return arrListNews;
    }

    private void handleSummaryClick(String sectionName,
                                    FeaturedNewsViewHolder holder,
                                    CommonNewsModel model,
                                    int position) {

    }

    /**
     * Secondary, primary and list item clicks from FeaturedNewsViewHolder all open the section
     * through openSectionNews with the same arguments.
     */
    @Override
    public void onSecondaryItemClick(String sectionName, FeaturedNewsViewHolder holder,
                                     CommonNewsModel model,
                                     int position) {
        openSectionNews(sectionName, holder, model, position);
    }

    /**
     * Compact list rows follow the same steps as openSectionNews. Here, though, model is
     * dereferenced without a null check, so it must be non-null whenever the section yields rows.
     */
    @Override
    public void onItemClick(String sectionName, NewsListViewHolder holder, CommonNewsModel model,
                            int position, ArrayList<CommonNewsModel> models) {
        ArrayList<CommonNewsModel> commonModels =
                collectSectionNews(sectionName, position);
        if (commonModels != null && commonModels.size() > 0) {
            ArrayList<CommonNewsModel> arrListNews = activity.filterCommonByType(model.getNews_type(),
                    commonModels, 0);
            ArrayList<CommonNewsModel> allNewsList = AppUtils.initNewsList(commonModels, 0);
            String page, section;
            if (activity instanceof ActivityFav) {
                page = "Favourites ";
                section = model.getSection();
            } else {
                page = activity instanceof ActivitySectionSubSectionList ? "Section Listing" : "Home";
                section = activity instanceof ActivitySectionSubSectionList ? model.getSection() : model.getSection();
            }
            activity.openNewsByType(activity, model, "SectionNews", arrListNews, position, page,
                    section, position, allNewsList);
        }
    }

    @Override
    public void onListSummaryClick(String sectionName, FeaturedNewsViewHolder holder,
                                   CommonNewsModel model,
                                   int position) {
        handleSummaryClick(sectionName, holder, model, position);
    }

    @Override
    public void onPrimaryItemClick(String sectionName, FeaturedNewsViewHolder holder,
                                   CommonNewsModel model,
                                   int position) {
        openSectionNews(sectionName, holder, model, position);
    }

    @Override
    public void onListItemClick(String sectionName, FeaturedNewsViewHolder holder,
                                CommonNewsModel model,
                                int position) {
        openSectionNews(sectionName, holder, model, position);
    }

    @Override
    public void onSecondarySummaryClick(String sectionName, FeaturedNewsViewHolder holder,
                                        CommonNewsModel model,
                                        int position) {
        handleSummaryClick(sectionName, holder, model, position);
    }

    @Override
    public void onPrimarySummaryClick(String sectionName, FeaturedNewsViewHolder holder,
                                      CommonNewsModel model,
                                      int position) {
        handleSummaryClick(sectionName, holder, model, position);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : this.items.size();
    }

}
