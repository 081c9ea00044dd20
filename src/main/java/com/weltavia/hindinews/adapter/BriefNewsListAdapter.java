/*
 * Lists brief news stories in a RecyclerView, each row showing its 1-based number, title,
 * description and a full-width thumbnail. The number badge is grey or red depending on a stored
 * boolean preference keyed by the story's S3 URL, and it turns grey as soon as the row is tapped.
 * Tapping passes a type-filtered list and the row position to openNewsByType on the host activity.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class BriefNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private BaseActivity activity;
	private ArrayList<CommonNewsModel> newsList;

	/**
	 * view holder
	 * */
	public class BriefNewsViewHolder extends RecyclerView.ViewHolder {
		LinearLayout.LayoutParams imageParams;
		WeltaViaTextView titleText,descriptionText;
		WeltaViaTextView numberText;
		ImageView thumbnail;
		FrameLayout container;

		BriefNewsViewHolder(View view) {
			super(view);
			 imageParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			thumbnail=(ImageView)view.findViewById(R.id.newsImage);
			numberText=(WeltaViaTextView)view.findViewById(R.id.briefNewsNoText);
			titleText=(WeltaViaTextView)view.findViewById(R.id.newsTitle);
			descriptionText=(WeltaViaTextView)view.findViewById(R.id.newsContent);
			container=(FrameLayout)view.findViewById(R.id.topFramLayout);
		}

		/**
		 * set thumbnail size
		 */
		private void setThumbnailSize(ImageView thumbnail, Context context) {
			// Sizes the thumbnail to the screen width less twelve_dp in pixels, with height set to
			// width / 1.77 truncated to int. At 1080 px wide and density 3 that is 1080 - 36 =
			// 1044 wide and 589 high. With no application instance both come out 0.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			int padding = (int) context.getResources().getDimension(R.dimen.twelve_dp);
			// computing image height
			int imageWidth = WeltaViaApplication.getInstance() != null ? WeltaViaApplication.getInstance().screenWidth-padding : 0;
			double imageHeight = imageWidth/ 1.77;

			imageParams.width = imageWidth;
			imageParams.height = (int) imageHeight;
			// setting params

			thumbnail.setLayoutParams(imageParams);
		}

		/**
		 * Bind news item
		 */
		void bind(final BriefNewsViewHolder holder, final CommonNewsModel newsModel, final BaseActivity activity, final int position) {
			try {
				// Reset to the placeholder first, because a recycled holder would otherwise show
				// the previous story's image until the new one loads.
				AppUtils.setDefaultImage(holder.thumbnail,false);
				// Shows the adapter position plus one, so the first story reads 1.
				holder.numberText.setText(""+(position+1));

				if(PreferenceHelper.getBooleanPref(newsModel.getStory_s3_url(),activity))
					holder.numberText.setBackgroundResource(R.drawable.shape_gray_cricle);
				else
					holder.numberText.setBackgroundResource(R.drawable.shape_red_cricle);

				holder.titleText.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getTitle())));
				holder.descriptionText.setText(Html.fromHtml(AppUtils.nullToEmpty(newsModel.getDescription())));
				// setting thumbnail
				setThumbnailSize(holder.thumbnail, activity);
				ImageLoader.loadImageSafely(activity, newsModel.getThumbnail_url(),
						holder.thumbnail);

				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Greys the badge immediately on tap, without waiting for a rebind.
						holder.numberText.setBackgroundResource(R.drawable.shape_gray_cricle);
						// The filtered list is built from the full newsList, not from this row
						// alone, using the tapped position.
						ArrayList<CommonNewsModel> newsModels = activity
								.filterCommonByType(AppUtils
												.nullToEmpty(newsModel.getNews_type()),
										newsList, position);

						// The article pages swipe on through the brief stories that follow this one.
						AppUtils.initNewsList(newsList, position);
						activity.openNewsByType(
								activity,
								newsModel,
								"brief",
								newsModels,
								position,
								"Brief",newsModel.getSection(),position,newsModels);

					}
				});
				
			} catch (Exception e) {
				// Any failure while binding is logged and leaves the row partly filled rather than
				// stopping the list.
				e.printStackTrace();
			}
		}
	}

	/**
	 *  Constructor
	 */
	public BriefNewsListAdapter(ArrayList<CommonNewsModel> newsList, BaseActivity activity) {
		this.newsList = newsList;
		this.activity = activity;

		// AppUtils.getStoryUrls runs over the list once at construction, and only when a list is
		// given.
		if (newsList != null) {
			AppUtils.getStoryUrls(newsList);
		}
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
		BriefNewsViewHolder holder = (BriefNewsViewHolder) viewHolder;
		CommonNewsModel newsModel = newsList.get(pos);
		holder.bind(holder, newsModel, activity, pos);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brief_news_row, parent, false);
		return new BriefNewsViewHolder(itemRowView);
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, so no rows are bound.
		return newsList != null ? newsList.size() : 0;
	}
}
