/*
 * Supplies a ViewPager with one page per photo gallery card. Each non-ad card gets its thumbnail,
 * title, optional image count and edge padding. Tapping it collects the same-type, non-ad cards
 * into a list that starts at the tapped position and wraps around, then asks the hosting
 * BaseActivity to open that card with the list. Ad cards get the inflated layout but no binding.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.home.PhotoGalleryCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class PhotoGalleryPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<PhotoGalleryCard> cards;
    private Context context;

    public PhotoGalleryPagerAdapter(BaseActivity activity, ArrayList<PhotoGalleryCard> cards) {
        this.context = activity;
        this.cards = cards;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Walks from position to the end and then from the start up to position, keeping cards whose
     * news type matches sectionName ignoring case and that are not ads; for example, [photo A, ad
     * B, photo C, video D] with position 2 and "photo" gives [C, A].
     */
    private ArrayList<CommonNewsModel> collectSameTypeFrom(String sectionName, ArrayList<PhotoGalleryCard> cards, int position) {
        ArrayList<CommonNewsModel> collectedCards = new ArrayList<>();
        int count = cards.size();
        for (int i = position; i < count; i++) {
            PhotoGalleryCard card = cards.get(i);
            if ((sectionName.equalsIgnoreCase(card.getNews_type())) && !(card.isAdView)) {
                collectedCards.add(card);
            }
        }

        for (int i = 0; i < position; i++) {
            PhotoGalleryCard card = cards.get(i);
            if ((sectionName.equalsIgnoreCase(card.getNews_type())) && !(card.isAdView)) {
                collectedCards.add(card);
            }
        }

        return collectedCards;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null card list is treated as zero pages.
        return (cards == null) ? 0 : cards.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.home_photo_gallery_row_new, null);
            final PhotoGalleryCard card = cards.get(position);
            if (!card.isAdView) {
                TextView videoText = (WeltaViaTextView) view.findViewById(R.id.videoText);
                ImageView newsImage = view.findViewById(R.id.newsImage);
                WeltaViaTextView timeOrNoOfImage = view.findViewById(R.id.timeOrNoOfImage);
                LinearLayout videoTopLayout = view.findViewById(R.id.videoTopLayout);
                // getDimension returns pixels, which is what setPadding expects.
                // For ten_dp at density 3.0 that is 30, and setPadding then applies 30
                // pixels.
                int padding = (int) context.getResources().getDimension(R.dimen.ten_dp);
                // Only the last page gets right padding; every other page is padded on the left,
                // top and bottom only.
                if (position != cards.size() - 1) {
                    videoTopLayout.setPadding(padding, padding, 0, padding);
                } else {
                    videoTopLayout.setPadding(padding, padding, padding, padding);
                }
                // The count is shown only when it is non-empty; otherwise the view is made
                // INVISIBLE and keeps its space in the layout.
                if (card.getNumberOfImages() != null && !TextUtils.isEmpty(card.getNumberOfImages())) {
                    timeOrNoOfImage.setText(AppUtils.nullToEmpty(card.getNumberOfImages()));
                    timeOrNoOfImage.setVisibility(View.VISIBLE);
                } else {
                    timeOrNoOfImage.setVisibility(View.INVISIBLE);
                }
                // position is the card's index in the whole gallery, ads included, and is passed
                // on unchanged even though the collected list is rotated and filtered.
                videoTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The list is rebuilt at tap time from the adapter's field.
                        ArrayList<CommonNewsModel> sameTypeCards = collectSameTypeFrom(AppUtils.nullToEmpty(card.getNews_type()), PhotoGalleryPagerAdapter.this.cards, position);

                        ((BaseActivity) context).openNewsByType(context, card, "PhotoGalleryCard", sameTypeCards, position, "Home", "Photo Gallery Card", position, sameTypeCards);
                    }
                });

                // Image and title are read through cards.get(position), the same entry as card.
                ImageLoader.loadImageSafely(context, cards.get(position).getThumbnail_url(), newsImage);
                videoText.setText(cards.get(position).getTitle());
            }
            container.addView(view);
            return view;
        } catch (Exception e) {
            // Any failure while building the page is printed, and the method returns null instead
            // of a view, with nothing added to the container.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
