/*
 * Binds a featured news card with an optional section header, an arrow that opens the section
 * list, a thumbnail, title, tag and relative time. There are three public bind methods, one per
 * caller kind. Each stores one listener type in its field and then calls the shared `bindContent`.
 * Taps on the card and on the summary icon go through `performItemClick` and
 * `performSummaryClick`. These pick the first non-null listener in the order list, secondary,
 * primary. The listener fields live on the holder across binds, so the dispatch choice depends on
 * every listener ever set on a recycled holder.
 */
package com.weltavia.hindinews.holder;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.fragment.HomeNewsFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class FeaturedNewsViewHolder extends RecyclerView.ViewHolder {

    private WeltaViaTextView titleText;
    private WeltaViaTextView tagText;
    private WeltaViaTextView countryText;
    private ImageView dividerImage;
    private WeltaViaTextView timeText;
    private WeltaViaTextView timeAgoText;
    private ImageView summaryIcon;
    private ImageView arrowIcon;
    private ImageView thumbnailImage;
    private TextView headerText;
    private ImageView headerLine;
    private LinearLayout headerLayout;
    /**
     * Looked up but not otherwise used by the shown bind code.
     */
    private FrameLayout adsLayout;

    @SuppressLint("UseSparseArrays")
    public FeaturedNewsViewHolder(View itemView) {
        super(itemView);
        titleText = (WeltaViaTextView) itemView.findViewById(R.id.newsTitle);
        tagText = (WeltaViaTextView) itemView.findViewById(R.id.newsTag);
        countryText = (WeltaViaTextView) itemView.findViewById(R.id.countryText);
        dividerImage = (ImageView) itemView.findViewById(R.id.dividerImage);
        timeText = (WeltaViaTextView) itemView.findViewById(R.id.timeText);
        timeAgoText = (WeltaViaTextView) itemView.findViewById(R.id.timeAgoTV);
        summaryIcon = (ImageView) itemView.findViewById(R.id.summaryIcon);
        arrowIcon = (ImageView) itemView.findViewById(R.id.hpSectionRightArrowImg);
        thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbNailImage);
        headerText = (WeltaViaTextView) itemView.findViewById(R.id.headerText);
        headerLine = (ImageView) itemView.findViewById(R.id.headerLine);
        headerLayout = itemView.findViewById(R.id.llHeader);
        adsLayout = itemView.findViewById(R.id.llAdsView);
    }

    /**
     * The header can be shown here, but the section name is always "", so a visible header has
     * blank text and its tap opens the section list with an empty name.
     */
    public void bindWithPrimaryListener(final String newsTypeId, final BaseActivity activity, final FeaturedNewsViewHolder holder, final int position, final CommonNewsModel news, boolean showHeader, final PrimaryClickListener listener) {
        setPrimaryListener(listener);
        bindContent(newsTypeId, activity, holder, position, news, "", showHeader);
    }

    /**
     * The only bind path that passes a real section name to the header and to the arrow's
     * section-list call.
     */
    public void bindWithSecondaryListener(final String newsTypeId, final BaseActivity activity, final FeaturedNewsViewHolder holder, final int position, final CommonNewsModel news, String selectedSection, boolean showHeader, final SecondaryClickListener listener) {
        setSecondaryListener(listener);
        bindContent(newsTypeId, activity, holder, position, news, selectedSection, showHeader);
    }
    /**
     * The header is always hidden on this path.
     */
    public void bindWithListListener(final String newsTypeId, final BaseActivity activity, final FeaturedNewsViewHolder holder, final int position, final CommonNewsModel news, final ListClickListener listener) {
        setListListener(listener);
        bindContent(newsTypeId, activity, holder, position, news, "", false);
    }
    public void bindAd(final HomeNewsFragment fragment, final String newsTypeId, final BaseActivity activity, final FeaturedNewsViewHolder holder, final int position, final CommonNewsModel news){
    }
    /**
     * news is dereferenced outside the click handlers, so it must be non-null here.
     */
    private void bindContent(final String newsTypeId, BaseActivity activity, final FeaturedNewsViewHolder holder, final int position, final CommonNewsModel news, final String selectedSection, boolean showHeader) {
        LinearLayout headerLayout = holder.headerLayout;
        if (showHeader) {
            headerLayout.setVisibility(View.VISIBLE);
            // Null becomes "". Then the text is upper-cased and underscores become spaces, so
            // "top_stories" shows as "TOP STORIES".
            String sectionText = AppUtils.nullToEmpty(selectedSection).toUpperCase().replace("_", " ");
            holder.headerText.setText(sectionText);
            holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerLine.setVisibility(View.VISIBLE);
            holder.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap is ignored unless the item has a section URL; the main section URL
                    // is passed through even if null.
                    if (news != null && news.getSection_url() != null) {
                        Log.d("DATA", "newsTypeId--" + newsTypeId + "--getMain_section_s3_url---" + news.getMain_section_s3_url());

                        activity.openSectionList(activity, selectedSection, news.getSection_url(), news.getMain_section_s3_url(), "home my selection");
                    }
                }
            });
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        AppUtils.setLanguageIcon(activity, holder.arrowIcon);
        // Same action as the header tap, and it stays active even when the header layout is GONE.
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (news != null && news.getSection_url() != null) {
                    Log.d("DATA", "newsTypeId--" + newsTypeId + "--getMain_section_s3_url---" + news.getMain_section_s3_url());
                    activity.openSectionList(activity, selectedSection, news.getSection_url(), news.getMain_section_s3_url(), "home my selection");

                }

            }
        });
        AppUtils.setDefaultImage(thumbnailImage, false);

        // `news` is dereferenced unconditionally from here on, so a null item throws during
        // binding.
        String timeAgo = AppUtils.getTimeAgo(news.getTimestamp(), WeltaViaApplication.getInstance().timeAgoFormat);
        if (timeAgo != null) {
            timeAgoText.setText(timeAgo);
            timeAgoText.setVisibility(View.VISIBLE);
        } else{
            // A missing time still leaves the view visible but blank, so card height matches cards
            // that show a time.
            timeAgoText.setVisibility(View.VISIBLE);
            timeAgoText.setText("");
        }

        countryText.setText(AppUtils.nullToEmpty(news.getSection()));
        countryText.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);
        titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(news.getTitle())));
        // Only null hides the tag; an empty string still shows an empty visible tag view.
        if (news.getTag() != null) {
            tagText.setText(news.getTag());
            tagText.setVisibility(View.VISIBLE);
        } else
            tagText.setVisibility(View.GONE);

        ImageLoader.loadImageSimple(activity, news.getThumbnail_url(), thumbnailImage);

        // The summary icon gets its own handler, which routes to the summary callbacks, not the
        // item callbacks.
        summaryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSummaryClick(newsTypeId, holder, news, position);
            }
        });
        // The whole card is the tap target for the item callbacks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performItemClick(newsTypeId, holder, news, position);
            }
        });
    }

    private void performItemClick(String newsTypeId, FeaturedNewsViewHolder holder, CommonNewsModel news, int position) {
        Logger.debug("FeaturedNewsMoreHolder-->>", "performItemViewClick: position :: " + position + " :: newsTypeId :: " + newsTypeId);
        // The list listener wins over the others, then secondary, then primary. With none set, the
        // tap is only logged.
        if (listClickListener != null)
            listClickListener.onListItemClick(newsTypeId, holder, news, position);
        else if (secondaryClickListener != null) {
            secondaryClickListener.onSecondaryItemClick(newsTypeId, holder, news, position);
        } else if (primaryClickListener != null) {
            primaryClickListener.onPrimaryItemClick(newsTypeId, holder, news, position);
        }
    }

    private void performSummaryClick(final String newsTypeId, final FeaturedNewsViewHolder holder, final CommonNewsModel news, final int position) {
        Logger.debug("FeaturedNewsMoreHolder-->>", "performSummaryIconClick: position :: " + position + " :: newsTypeId :: " + newsTypeId);
        // Same priority order as item clicks, so a holder always routes summary and item taps to
        // the same listener type.
        if (listClickListener != null)
            listClickListener.onListSummaryClick(newsTypeId, holder, news, position);
        else if (secondaryClickListener != null)
            secondaryClickListener.onSecondarySummaryClick(newsTypeId, holder, news, position);
        else if (primaryClickListener != null) {
            primaryClickListener.onPrimarySummaryClick(newsTypeId, holder, news, position);
        }
    }

    /**
     * Each setter replaces only its own field and leaves the other two listeners as they were.
     */
    private void setPrimaryListener(final PrimaryClickListener l) {
        primaryClickListener = l;
    }

    private void setListListener(final ListClickListener l) {
        listClickListener = l;
    }

    private void setSecondaryListener(final SecondaryClickListener l) {
        secondaryClickListener = l;
    }

    /**
     * These fields stay set across binds and are never cleared by the shown code.
     */
    private PrimaryClickListener primaryClickListener;
    private SecondaryClickListener secondaryClickListener;
    private ListClickListener listClickListener;

    /**
     * Callbacks for cards bound with `bindWithPrimaryListener`; both receive the holder and
     * adapter position given at bind time.
     */
    public interface PrimaryClickListener {
        void onPrimarySummaryClick(String newsTypeId, FeaturedNewsViewHolder holder, CommonNewsModel news, int position);
        void onPrimaryItemClick(String newsTypeId, FeaturedNewsViewHolder holder, CommonNewsModel news, int position);
    }

    /**
     * Callbacks for cards bound with `bindWithSecondaryListener`, the section-header variant.
     */
    public interface SecondaryClickListener {
        void onSecondarySummaryClick(String newsTypeId, FeaturedNewsViewHolder holder, CommonNewsModel news, int position);
        void onSecondaryItemClick(String newsTypeId, FeaturedNewsViewHolder holder, CommonNewsModel news, int position);
    }
    /**
     * Callbacks for cards bound with `bindWithListListener`; this type takes precedence whenever
     * it is set.
     */
    public interface ListClickListener {
        void onListSummaryClick(String newsTypeId, FeaturedNewsViewHolder holder, CommonNewsModel news, int position);
        void onListItemClick(String newsTypeId, FeaturedNewsViewHolder holder, CommonNewsModel news, int position);
    }


}
