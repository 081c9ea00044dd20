/*
 * Binds the text-size row, which has three icons, one per size held on the application instance.
 * bind first marks the icon matching the saved textSize preference, then gives each icon a
 * listener that unselects all three through resetIcons, selects itself and saves both its view id
 * and its size. Calling resetIcons first is what leaves exactly one icon showing the selected
 * image after a tap.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class TextSizeHolder extends RecyclerView.ViewHolder {
    ImageView smallTextIcon, mediumTextIcon, largeTextIcon;
    WeltaViaTextView textSizeText;

    public TextSizeHolder(@NonNull View itemView) {
        super(itemView);
        smallTextIcon = itemView.findViewById(R.id.smallTextIcon);
        mediumTextIcon = itemView.findViewById(R.id.mediumTextIcon);
        largeTextIcon = itemView.findViewById(R.id.largeTextIcon);
        textSizeText = itemView.findViewById(R.id.textSizeTextView);
    }

    /**
     * Sets all three icons to their unselected images; each click listener calls it before
     * selecting its own icon.
     */
    public void resetIcons() {
        smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
        largeTextIcon.setImageResource(R.drawable.large_text_unselect);
    }

    public void bind(final TextSizeHolder holder, final Context context){
        textSizeText.setText("TEXT SIZE");

        // The saved icon value is a view id, which can change between builds, so the chosen
        // icon is found from the saved text size instead.
        int size = PreferenceHelper.getIntPref("textSize",context);
        // If the saved size matches none of the icons, all three keep their current images.
        if (size == WeltaViaApplication.getInstance().smallTextSize) {
            // performClick runs whichever listener this icon already holds from an earlier bind,
            // since the listeners are set further down; the images are then set directly, so the
            // selection shows even on the first bind.
            holder.smallTextIcon.performClick();
            smallTextIcon.setImageResource(R.drawable.small_text_select);
            mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
            largeTextIcon.setImageResource(R.drawable.large_text_unselect);
        } else if (size == WeltaViaApplication.getInstance().mediumTextSize){
            holder.mediumTextIcon.performClick();
            mediumTextIcon.setImageResource(R.drawable.medium_text_select);
            largeTextIcon.setImageResource(R.drawable.large_text_unselect);
            smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        } else if (size == WeltaViaApplication.getInstance().largeTextSize) {
            holder.largeTextIcon.performClick();
            largeTextIcon.setImageResource(R.drawable.large_text_select);
            mediumTextIcon.setImageResource(R.drawable.medium_text_unselect);
            smallTextIcon.setImageResource(R.drawable.small_text_unselect);
        }

        holder.smallTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIcons();
                smallTextIcon.setImageResource(R.drawable.small_text_select);
                // The view id is stored under textSizeIcon, but bind decides the selection from
                // textSize only.
                PreferenceHelper.putIntPref("textSizeIcon",smallTextIcon.getId(),context);
                // This stored size is what bind compares against later; for example choosing
                // medium stores mediumTextSize, and the next bind takes the middle branch and
                // marks the medium icon.
                PreferenceHelper.putIntPref("textSize",WeltaViaApplication.getInstance().smallTextSize,context);

            }
        });

        holder.mediumTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIcons();
                mediumTextIcon.setImageResource(R.drawable.medium_text_select);
                PreferenceHelper.putIntPref("textSizeIcon",mediumTextIcon.getId(),context);
                PreferenceHelper.putIntPref("textSize",WeltaViaApplication.getInstance().mediumTextSize,context);
            }
        });

        holder.largeTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIcons();
                largeTextIcon.setImageResource(R.drawable.large_text_select);
                PreferenceHelper.putIntPref("textSizeIcon",largeTextIcon.getId(),context);
                PreferenceHelper.putIntPref("textSize",WeltaViaApplication.getInstance().largeTextSize,context);
            }
        });
    }
}
