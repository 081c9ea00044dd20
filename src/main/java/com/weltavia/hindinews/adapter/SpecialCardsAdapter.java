/*
 * Pages through special cards, each an image loaded from the card's thumbnail URL that opens the
 * card's web URL in the activity's web view when tapped. instantiateItem adds the inflated view to
 * the pager and returns that same view as the page key, which isViewFromObject compares by
 * identity and destroyItem removes from the pager.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.home.SpecialCardsModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class SpecialCardsAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SpecialCardsModel> cards;

    public SpecialCardsAdapter(BaseActivity context, ArrayList<SpecialCardsModel> cards) {
        this.context = context;
        // The inflater is taken once from the activity and reused for every page.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ((ViewPager) viewGroup).removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View itemView = inflater.inflate(R.layout.home_special_card, null);

        final SpecialCardsModel card = cards.get(position);
        ImageView banner = (ImageView) itemView.findViewById(R.id.specialCardImage);

        // A default image is set before the load starts, so the card has an image before the
        // thumbnail arrives.
        AppUtils.setDefaultImage(banner, false);
        ImageLoader.loadImageSafely(context, card.getThumbnail_url(), banner);

        // The model is captured per page; the web view title is fixed at Election Card for every
        // card.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("SpecialCardsModelScrollAdapterCopy", "onClick: openWeltaViaWebView ::");
                ((BaseActivity) context).openWebView(context, card.getWeb_url(), "Election Card", false);
            }
        });
        viewGroup.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
