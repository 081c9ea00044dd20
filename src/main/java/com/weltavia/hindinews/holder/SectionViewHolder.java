/*
 * Binds one home-screen section row: a header and a horizontal carousel of either photo-gallery
 * cards or video cards. Both bind methods run the same steps in order. They set a bold upper-cased
 * header and make the header text and arrow open the section with the list's first card. They then
 * install a pager adapter, style and attach the circle indicator, and apply the first-page layout.
 * A page-change listener on the indicator switches the pager's side padding between two layout
 * helpers, which share one reusable FrameLayout.LayoutParams held by the holder.
 */
package com.weltavia.hindinews.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.HomeVideoPagerAdapter;
import com.weltavia.hindinews.adapter.PhotoGalleryPagerAdapter;
import com.weltavia.hindinews.model.home.PhotoGalleryCard;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    public ViewPager pager;
    public CirclePageIndicator pageIndicator;
    private TextView headerText;
    private ImageView headerLine;
    private ImageView arrowIcon;
    /**
     * Created once per holder and changed by both layout helpers, so each call overwrites the
     * height and margins the previous call left instead of allocating new params.
     */
    private FrameLayout.LayoutParams pagerLayoutParams;

    public SectionViewHolder(View view) {
        super(view);
        pager = view.findViewById(R.id.videoScrollpager);
        pageIndicator = view.findViewById(R.id.pagerIndicater);
        headerText = view.findViewById(R.id.headerText);
        headerLine = view.findViewById(R.id.headerLine);
        arrowIcon=view.findViewById(R.id.hpSectionRightArrowImg);
        pagerLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Gives the indicator white unselected dots, with stroke and fill in the indicator colour. The
     * radius dimension is divided by screen density to turn pixels back into a dp figure, e.g. 12
     * px at density 3.0 gives a radius of 4.
     */
    private void applyIndicatorStyle(SectionViewHolder holder, Context context) {
        holder.pageIndicator.setPageColor(context.getResources().getColor(R.color.white));
        float radius = context.getResources().getDimension(R.dimen.indicater_radius)
                / context.getResources().getDisplayMetrics().density;
        holder.pageIndicator.setRadius(radius);
        holder.pageIndicator.setStrokeWidth(context.getResources().getDimension(R.dimen.stock_width));
        holder.pageIndicator.setStrokeColor(context.getResources().getColor(R.color.pager_indicater_color));
        holder.pageIndicator.setFillColor(context.getResources().getColor(R.color.pager_indicater_color));

    }

    public  void bindPhotoGallerySection(final BaseActivity activity,
                                         SectionViewHolder holder,
                                         int position,
                                         String headerTittle,
                                         final ArrayList<PhotoGalleryCard> arrayList){
       // The title is computed once and captured by both click listeners, so the section that
       // opens carries the same text the header shows.
       final String title= AppUtils.nullToEmpty(headerTittle).toUpperCase();
        holder.headerText.setText(title);
        holder.headerLine.setVisibility(View.VISIBLE);
        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the section with the first card, so the list must hold at least one item
                // by the time the header is tapped.
                activity.openHomeSection(activity, title,  arrayList.get(0), "come for home");

            }
        });
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
        PhotoGalleryPagerAdapter adapter = new PhotoGalleryPagerAdapter(activity, arrayList);
        holder.pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An offscreen limit equal to the card count keeps pages built while swiping: with 8
        // cards, up to 8 pages on each side of the current one stay alive.
        holder.pager.setOffscreenPageLimit(arrayList.size());
        applyIndicatorStyle(holder, activity);
        // The dot count comes from the list size, so it matches the pager only while the adapter
        // shows one page per card.
        holder.pageIndicator.attachToPager(arrayList.size(),pager);
        // Starts in the layout used for every page but the last, with the padding on the pager's
        // right side.
        applyLeftAlignedPagerLayout(holder, activity);
        holder.pageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last attached child counts as the last page. With 5 children, selecting
                // index 4 moves the padding to the left side, and any other index puts it back on
                // the right.
                if(position==holder.pager.getChildCount()-1){
                    applyRightAlignedPagerLayout(holder, activity);
                }else {
                    applyLeftAlignedPagerLayout(holder, activity);
                }
            }
        });
        AppUtils.setLanguageIcon(activity,holder.arrowIcon);
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openHomeSection(activity,
                        title,
                        arrayList.get(0),
                        "come for home");
            }
        });
   }

    /**
     * Follows the photo-gallery flow, but the video adapter also receives this holder and the row
     * position. The title, click targets, indicator and padding switching behave the same way.
     */
    public  void bindVideoSection(final BaseActivity activity,
                                  SectionViewHolder holder,
                                  int position,
                                  String headerTittle,
                                  final ArrayList<VideoCard> arrayList){
        final String title= AppUtils.nullToEmpty(headerTittle).toUpperCase();
        holder.headerText.setText(title);
        holder.headerLine.setVisibility(View.VISIBLE);
        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openHomeSection(activity,
                        title,
                        arrayList.get(0),
                        "come for home");

            }
        });
        holder.headerText.setTypeface(holder.headerText.getTypeface(), Typeface.BOLD);
        holder.headerText.setVisibility(View.VISIBLE);
        // The holder and position go to the adapter so the video pages can work with this row.
        HomeVideoPagerAdapter adapter = new HomeVideoPagerAdapter(activity,
                holder,
                position,
                arrayList);
        holder.pager.setAdapter(adapter);
        applyIndicatorStyle(holder, activity);
        holder.pager.setOffscreenPageLimit(arrayList.size());
        holder.pageIndicator.attachToPager(arrayList.size(),pager);
        applyLeftAlignedPagerLayout(holder, activity);
        holder.pageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(position==holder.pager.getChildCount()-1){
                    applyRightAlignedPagerLayout(holder, activity);
                }else {
                    applyLeftAlignedPagerLayout(holder, activity);
                }
            }
        });
        AppUtils.setLanguageIcon(activity,holder.arrowIcon);
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openHomeSection(activity,
                        title,
                        arrayList.get(0),
                        "come for home");
            }
        });
    }

    /**
     * Layout for the last page. The card height and padding are read from the application
     * singleton, the margins are six dp on every side, and the padding sits on the left.
     */
    private void applyRightAlignedPagerLayout(SectionViewHolder holder, Context context) {
        holder.pagerLayoutParams.height= WeltaViaApplication.getInstance().pagerCardHeight;
        int margin= (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.pagerLayoutParams.setMargins(margin,margin,margin,margin);
        int padding=WeltaViaApplication.getInstance().pagerCardPadding;
        holder.pager.setPadding(padding,0,0,0);
        holder.pager.setBackgroundResource(R.color.gray_light);
        // Passing the shared params again makes the pager pick up the new height and margins.
        holder.pager.setLayoutParams(pagerLayoutParams);

    }

    /**
     * Layout for every other page, the same as the last-page version except that the padding is on
     * the right side.
     */
    private void applyLeftAlignedPagerLayout(SectionViewHolder holder, Context context) {
        holder.pagerLayoutParams.height= WeltaViaApplication.getInstance().pagerCardHeight;
        int margin= (int) context.getResources().getDimension(R.dimen.six_dp);
        holder.pagerLayoutParams.setMargins(margin,margin,margin,margin);
        int padding=WeltaViaApplication.getInstance().pagerCardPadding;
        holder.pager.setPadding(0,0,padding,0);
        holder.pager.setBackgroundResource(R.color.gray_light);
        holder.pager.setLayoutParams(pagerLayoutParams);
    }
}
