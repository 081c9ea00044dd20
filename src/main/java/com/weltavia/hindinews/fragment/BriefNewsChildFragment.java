/*
 * Shows a single brief-news card from fragment arguments: the item as JSON under "briefnewsitem",
 * its zero-based "position", and optionally the full list under "briefnewslist". onCreateView
 * inflates the layout. onViewCreated then finds the views, takes the host as activity if none was
 * given, and calls bindNews to parse the item and fill the card. Tapping the card turns the number
 * badge gray and asks the activity to open the item within a list filtered by news type.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Brief News Child Fragment
 */
public class BriefNewsChildFragment extends Fragment {

    /**
     * A public no-argument constructor is needed when the framework recreates the fragment; in
     * that case activity is taken from the host in onViewCreated.
     */
    public BriefNewsChildFragment() {
    }

    /**
     * With the no-argument constructor, activity is taken from the host in onViewCreated when
     * the host is a BaseActivity.
     */
    public BriefNewsChildFragment(BaseActivity activity) {
        this.activity = activity;
    }

    FrameLayout topFrameLayout;
    private ArrayList<CommonNewsModel> newsList;
    private LinearLayout briefItemLayout;
    private CommonNewsModel newsModel;
    private ImageView thumbnailImage;
    private WeltaViaTextView briefNumberView;
    private WeltaViaTextView titleView;
    private WeltaViaTextView timeView;
    private WeltaViaTextView contentView;
    private BaseActivity activity;
    /**
     * Read as a zero-based index from the arguments; bindNews increments it so the badge shows the
     * one-based number.
     */
    private int position;
    private String newsJson;

    /**
     * Sizes the thumbnail to the screen width less a margin, with the height at width / 1.77. For
     * example, a 1080 px screen with a 36 px margin gives width 1044 and height (int) 589.8 = 589.
     */
    private void setThumbnailSize(ImageView thumbnailImgView, Context context) {
        LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Fallback of 12 raw pixels, used when no context is available, e.g. when activity is
        // still null.
        int leftRightMargin = 12;
        if (context != null) {
            leftRightMargin = (int) context.getResources().getDimension(R.dimen.twelve_dp);
        }
        // Stays 0 when there is no application instance, which makes the height 0 as well.
        int width = 0;
        if (WeltaViaApplication.getInstance()!=null) {
            width = WeltaViaApplication.getInstance().screenWidth - leftRightMargin;
        }

        double height = width / 1.77;

        thumbnailParams.width = width;
        thumbnailParams.height = (int) height;

        thumbnailImgView.setLayoutParams(thumbnailParams);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindNews() {

        Bundle bundle = getArguments();

        if (bundle != null) {

            if (bundle.getString("briefnewsitem") != null) {
                newsJson = bundle.getString("briefnewsitem");
                newsModel = new com.google.gson.Gson().fromJson(newsJson, CommonNewsModel.class);
            }

            // Bundle.getInt returns 0 for a missing key, so this check only skips an explicit -1;
            // a missing position is read as 0.
            if (bundle.getInt("position") != -1) {
                position = bundle.getInt("position");
            }

            if (bundle.getSerializable("briefnewslist") != null) {
                // Unchecked cast; the argument must hold an ArrayList of CommonNewsModel.
                newsList = (ArrayList<CommonNewsModel>) getArguments().getSerializable("briefnewslist");

            }

            if (newsModel != null) {

                AppUtils.setDefaultImage(thumbnailImage, false);

                // Keeps the zero-based index for the click handler, because the field is
                // incremented next for display: position 0 shows "1".
                int fixPosition = position;
                position++;
                briefNumberView.setText("" + position);
                // The badge is gray when the boolean preference keyed by the story URL is true,
                // otherwise red. A null activity always gives red.
                if (activity != null && PreferenceHelper.getBooleanPref(newsModel.getStory_s3_url(), activity)) {
                    briefNumberView.setBackgroundResource(R.drawable.shape_gray_cricle);
                } else {
                    briefNumberView.setBackgroundResource(R.drawable.shape_red_cricle);
                }

                titleView.setText((Html.fromHtml(AppUtils.nullToEmpty(newsModel.getTitle()))));
                contentView.setText((Html.fromHtml(AppUtils.nullToEmpty(newsModel.getDescription()))));

                setThumbnailSize(thumbnailImage, activity);
                ImageLoader.loadImageSafely(activity, newsModel.getThumbnail_url(), thumbnailImage);
                briefItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            briefNumberView.setBackgroundResource(R.drawable.shape_gray_cricle);
                            // A tap does nothing when the list is missing or empty; any exception
                            // while opening is printed and swallowed.
                            if (newsList != null && newsList.size() > 0) {
                                // Narrows the list to items of this item's news type before
                                // opening, passing the same index for both the original and
                                // filtered positions.
                                ArrayList<CommonNewsModel> newsList1 = activity.filterCommonByType(AppUtils.nullToEmpty(newsModel.getNews_type()), newsList, fixPosition);
                                activity.openNewsByType(activity, newsModel, "brief", newsList1, fixPosition, "Brief", newsModel.getSection(), fixPosition, newsList1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // When there is no time text, the label is hidden and cleared so it takes no
                // space.
                String timeAgo = AppUtils.getTimeAgo(newsModel.getTimestamp(), WeltaViaApplication.getInstance().timeAgoFormat);
                if (timeAgo != null && timeAgo != "") {
                    timeView.setText(timeAgo);
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                    timeView.setText("");
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_briefnewschild, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        thumbnailImage = view.findViewById(R.id.newsImage);
        briefNumberView = view.findViewById(R.id.briefNewsNoText);
        titleView = view.findViewById(R.id.newsTitle);
        timeView = view.findViewById(R.id.timeAgoTV);
        contentView = view.findViewById(R.id.newsContent);
        topFrameLayout = view.findViewById(R.id.topFramLayout);
        briefItemLayout = view.findViewById(R.id.ll_breifnews_item);

        // Only used when no activity was passed in the constructor and the host is a BaseActivity;
        // otherwise activity stays null.
        if (activity == null && getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }

        bindNews();

    }


}
