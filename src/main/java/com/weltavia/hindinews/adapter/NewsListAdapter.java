/*
 * Feeds a RecyclerView from a list of news models, showing each one as either a photo-list row or
 * a banner ad row depending on the model's isAdView flag. getItemViewType picks the type code,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the row to the
 * holder's own bind method. When the adapter is built with a SubSectionNewsFragment as the paged
 * source, attaching rows to the window also drives the loading of further pages.
 */
package com.weltavia.hindinews.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.fragment.BaseFragment;
import com.weltavia.hindinews.fragment.SubSectionNewsFragment;
import com.weltavia.hindinews.holder.BannerAdViewHolder;
import com.weltavia.hindinews.holder.PhotoListHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CommonNewsModel> items;
    private BaseActivity activity;
    /**
     * Set only by the three-argument constructor; it stays null with the two-argument one, which
     * turns off the page-loading trigger in onViewAttachedToWindow.
     */
    private BaseFragment pagedSource;


    public NewsListAdapter(ArrayList<CommonNewsModel> items, BaseActivity activity) {

        this.items = items;
        this.activity = activity;
        int count = items.size();


    }

    public NewsListAdapter(ArrayList<CommonNewsModel> items, BaseActivity activity, BaseFragment pagedSource) {

        this.items = items;
        this.activity = activity;
        int count = items.size();
        this.pagedSource = pagedSource;


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branches on the holder's type rather than re-reading the model, so each cast matches the
        // holder that onCreateViewHolder built for the same code.
        if (holder.getItemViewType() == -1) {
            PhotoListHolder vh = (PhotoListHolder) holder;
            // The photo holder receives the whole list plus the position and picks its own item.
            vh.bindPhotos(vh, items, activity, position);
        } else if (holder.getItemViewType() == 203) {
            CommonNewsModel commonNewsModel = items.get(position);
            BannerAdViewHolder vh = (BannerAdViewHolder) holder;
            vh.bindPobBanner(vh, commonNewsModel.getHomeBannerAdsModel(), activity);
        }


    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == -1) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.home_photo_list_row_new, parent, false);
            holder = new PhotoListHolder(itemView);

        } else if (viewType == 203) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.home_banner_ads_row, parent, false);
            holder = new BannerAdViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Load the next page when the fifth-last item comes into view
        if(pagedSource instanceof SubSectionNewsFragment){
            // Only an exact match fires: with 20 items, only the row at adapter position 15
            // triggers it, and after more items are appended the threshold moves to the new
            // fifth-last row.
            if(items!= null && holder.getAdapterPosition() == items.size()-5){
                ((SubSectionNewsFragment) pagedSource).loadNextPage();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Ad rows get 203 and every other row gets -1; these are the only two codes the create and
        // bind methods handle.
        if (items.get(position).isAdView) {
            return 203;
        } else {
            return -1;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();

    }

}
