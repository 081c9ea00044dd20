/*
 * Shows a horizontal pager of breaking-news cards, each built on demand from the model at its
 * index. Regular entries get a heading, an optional play time, a title and a 16:9 thumbnail.
 * Tapping one builds a list of related stories and hands it to openNewsByType on the host
 * activity. Ad entries are added with no content bound, and instead make the pager keep every page
 * alive. The host passed in must be a BaseActivity, since the click path casts the stored context
 * back to it.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.ActivityLiveTvVideoNew;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.holder.BreakingNewsViewHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.BreakingNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class BreakingNewsPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<BreakingNewsModel> breakingNews;
	/**
	 * Snapshot of the list size taken in the constructor; items added to the list later are not
	 * counted.
	 */
	private int count = 0;
	/**
	 * One params object is shared by every card image, and each instantiateItem overwrites its
	 * height and gravity.
	 */
	private FrameLayout.LayoutParams imageParams;
	private BreakingNewsViewHolder holder;

	public BreakingNewsPagerAdapter(BaseActivity context,
                                    BreakingNewsViewHolder holder, int height,
                                    ArrayList<BreakingNewsModel> breakingNews) {
		this.context = context;
		this.breakingNews = breakingNews;
		this.holder=holder;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		count = breakingNews.size();

		// image layout params
		imageParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Derives a 16:9 height from the application's screen width, plus 12 px. For width 1080:
	 * 1080/16 = 67, times 9 = 603, plus 12 = 615. Integer division drops the remainder first, so
	 * 1000 gives 62, then 558, then 570. Without an application instance the width is 0 and the
	 * result is 12.
	 */
	private int computeImageHeight(){
		try{
			// computing image height
			int screenWidth = WeltaViaApplication.getInstance() != null ? WeltaViaApplication.getInstance().screenWidth : 0;
			int ratioHeight = screenWidth / 16;
			ratioHeight =  (9 * ratioHeight);
			int height = ratioHeight+12;
			return height;

		}catch (Exception e){
			return WeltaViaApplication.getInstance().pagerCardHeight;

		}
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return count;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the row is attached to the container only by the addView
		// calls below.
		View row = inflater.inflate(R.layout.breaking_news_row, null);

		try {
			final BreakingNewsModel breakingNewsModel = breakingNews.get(position);

			if (!breakingNewsModel.isAdView) {
				WeltaViaTextView videoText = (WeltaViaTextView) row
						.findViewById(R.id.videoText);
				ImageView newsImage = (ImageView) row
						.findViewById(R.id.newsImage);
				WeltaViaTextView timeText = (WeltaViaTextView) row.findViewById(R.id.timeText);
				WeltaViaTextView breakingNewsHeading =(WeltaViaTextView) row.findViewById(R.id.breakingNewsHeading);

				if(WeltaViaApplication.getInstance()!=null)
				breakingNewsHeading.setTypeface(WeltaViaApplication.getInstance().regularFont, Typeface.NORMAL);

				// INVISIBLE rather than GONE keeps the time label's space, so cards line up
				// whether or not a play time exists.
				if (breakingNewsModel.getPlayTime() != null && !TextUtils.isEmpty(breakingNewsModel.getPlayTime())) {
					timeText.setText(AppUtils.nullToEmpty(breakingNewsModel.getPlayTime()));
					timeText.setVisibility(View.VISIBLE);
				} else
					timeText.setVisibility(View.INVISIBLE);

				// A missing or empty heading shows the fixed text; otherwise the heading is parsed
				// as HTML.
				if (TextUtils.isEmpty(breakingNews.get(position).getHeading_title()))
					breakingNewsHeading.setText("BREAKING NEWS");
				else
					breakingNewsHeading.setText(Html.fromHtml(breakingNews.get(position).getHeading_title()));
				imageParams.height = computeImageHeight();
				// setting params
				newsImage.setAdjustViewBounds(true);
				newsImage.setLayoutParams(imageParams);
				// Gravity is set after the params are attached, but because it is the same object
				// the view sees it at the next layout pass.
				imageParams.gravity = Gravity.CENTER_HORIZONTAL;
				ImageLoader.loadImageSafely(context, breakingNews.get(position)
						.getThumbnail_url(), newsImage);


				LinearLayout linearLayout = (LinearLayout)row.findViewById(R.id.videoTopLayout);


				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						ArrayList<CommonNewsModel> newsModels = null;
						// With a news type the list comes from filterBreakingByType; without one
						// it comes from rotateBreakingNews. Both are given the tapped position.
						if (!TextUtils.isEmpty(breakingNewsModel.getNews_type())) {
							newsModels = ((BaseActivity) context).filterBreakingByType(AppUtils.nullToEmpty(breakingNewsModel.getNews_type()), breakingNews, position);
						} else {
							newsModels = BaseActivity.rotateBreakingNews(breakingNews, position);
						}
						// The source label is "Live Tv" inside ActivityLiveTvVideoNew and "Home" in
						// any other host.
						if(context instanceof ActivityLiveTvVideoNew){
							((BaseActivity) context).openNewsByType(context, breakingNewsModel, "VideoGalleryCard", newsModels, position, "Live Tv", "Video Card", position, newsModels);
						}
						else
						((BaseActivity) context).openNewsByType(context, breakingNewsModel, "VideoGalleryCard", newsModels, position, "Home", "Video Card", position, newsModels);
					}
				});

				videoText.setText(Html.fromHtml(AppUtils.nullToEmpty(breakingNews.get(position).getTitle())));

				container.addView(row);

				return row;
			} else {
				// Ad pages bind nothing. Raising the offscreen limit to the full list size keeps
				// every page instantiated instead of destroyed and rebuilt while swiping.
				if (holder != null) {
					holder.viewPager.setOffscreenPageLimit(breakingNews.size());
				}
				container.addView(row);
				return row;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
}
