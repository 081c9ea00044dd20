/*
 * Binds one menu section row and lets it be highlighted through ItemTouchViewHolder. In edit mode,
 * rows with id 7 show a checkbox and a swap icon, and the checkbox writes its state straight into
 * the bound model; outside edit mode a tap on the title opens the section. onItemSelected tints
 * the row light grey and onItemClear removes the tint.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.touch.ItemTouchViewHolder;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class MenuItemHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

    WeltaViaTextView subtitleText;
    CheckBox checkBox;
    public ImageView swapIcon;
    public MenuItemHolder(@NonNull View itemView) {
        super(itemView);

        subtitleText = itemView.findViewById(R.id.menuSubTitleText);
        checkBox = itemView.findViewById(R.id.checkboxIcon);
        swapIcon = itemView.findViewById(R.id.swap_icon);

    }

    public void bind(MenuItemHolder holder, final MenuAndSettingModel model, final Context context, final boolean editable) {
        holder.subtitleText.setStyledText(AppUtils.nullToEmpty(model.getRowName()).toUpperCase(), 0);
        // The checked state comes from the model on every bind, so a recycled checkbox shows this
        // row's state before any listener is attached.
        holder.checkBox.setChecked(model.isRowSelect());
        holder.checkBox.setTag(model);

        // Rows with id 7 can be selected and reordered while the menu is being edited
        if (editable && model.getUniqId() == 7) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.swapIcon.setVisibility(View.VISIBLE);

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.setRowSelect(((CheckBox) v).isChecked());
                }
            });
        }
        else
        {
            // Clearing the listener stops a recycled checkbox from writing into the model of a row
            // it was bound to earlier.
            holder.checkBox.setOnClickListener(null);
            holder.swapIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeltaViaApplication.getInstance().isLoggedIn = false;
                // In edit mode a title tap does nothing beyond clearing isLoggedIn.
                if (!editable) {
                    String newsType = model.getNews_type();
                    // News types photogallery and videos, in any case, open through
                    // openMenuSection; every other type, including null, opens a News section list
                    // with the row's section and S3 URLs.
                    if ((newsType != null && newsType.equalsIgnoreCase("photogallery")) || (newsType != null && newsType.equalsIgnoreCase("videos"))){
                        ((BaseActivity)context).openMenuSection(context,model,"menuList");
                    } else {
                        ((BaseActivity)context).openSectionList(context, model.getRowName(), model.getSection_url(), model.getSection_s3_url(), "News");
                    }
                }
            }
        });


    }



    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        // Colour value 0 is fully transparent, which removes the grey set in onItemSelected.
        itemView.setBackgroundColor(0);
    }
}
