/*
 * Binds the header-style action rows of the menu list. bindSimple only sets the title and hides
 * both the arrow and the done text, while bind gives the row with id 5 an arrow that follows the
 * night-mode preference and a title tap that opens the channel picker. The row with id 6 gets a
 * text toggle that switches the shared MenuAdapter between edit and saved mode. The Context must
 * be a BaseActivity, and for the toggle a MenuAndSetting, since both casts are made.
 */
package com.weltavia.hindinews.menu.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.adapter.MenuAdapter;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class MenuActionHolder extends RecyclerView.ViewHolder {
    WeltaViaTextView titleText;
    WeltaViaTextView doneText;
    ImageView nextIcon;
    FrameLayout frameLayout;


    public MenuActionHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.titleText);
        doneText = itemView.findViewById(R.id.doneText);
        nextIcon = itemView.findViewById(R.id.nextIcon);
        frameLayout = itemView.findViewById(R.id.frameLayout);
    }

    public void bindSimple(final MenuActionHolder holder, MenuAndSettingModel model){
        holder.titleText.setStyledText(model.getRowName(),1);
        holder.nextIcon.setVisibility(View.GONE);
        holder.doneText.setVisibility(View.GONE);
    }

    public void bind(final MenuActionHolder holder, MenuAndSettingModel model, final Context context, final MenuAdapter adapter){
        holder.titleText.setStyledText(model.getRowName(),1);
        // Any id other than 5 or 6 only gets its title here; the arrow, done text, background and
        // listeners are left as they were.
        if(model.getUniqId() == 5){
            holder.nextIcon.setVisibility(View.VISIBLE);

                if (PreferenceHelper.getBooleanPref("nightmode", context))
                    holder.nextIcon.setImageResource(R.drawable.next_white);
                else
                    holder.nextIcon.setImageResource(R.drawable.next_icon);

            // A non-empty saved CURRENT_LANGUAGE replaces the row name with the fixed title Select
            // Language; a null or empty value keeps the row name from the model.
            String mCurrentLanguage = PreferenceHelper.getStringPref("CURRENT_LANGUAGE",context);
            if (mCurrentLanguage != null && mCurrentLanguage.length() > 0) {
                holder.titleText.setStyledText("Select Language",1);
            }

            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity)context).openSelectChannel(context);
                }
            });

                frameLayout.setBackgroundColor(context.getResources().getColor(R.color.menu_subtitle_new));

        }
        else if(model.getUniqId() == 6){
            holder.doneText.setVisibility(View.VISIBLE);
            // Toggles the menu between edit mode and saved mode
            holder.doneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read from the text currently shown: DONE in any case means
                    // editing is in progress, so this tap saves the adapter's menuItems and shows
                    // Edit; any other text starts editing and shows DONE.
                    String buttonName = ((TextView)v).getText().toString();
                    if(buttonName.equalsIgnoreCase("DONE")){
                        holder.doneText.setStyledText("Edit",1);
                        holder.doneText.setTextColor(context.getResources().getColor(R.color.menu_text_black_color));
                        // The flag is changed before the refreshMenu call that ends both branches,
                        // so that refresh works with the new mode.
                        adapter.showChecked = false;
                        ((MenuAndSetting)context).saveMenuSelection(adapter.menuItems);
                    }
                    else {
                        holder.doneText.setStyledText("DONE",1);
                        holder.doneText.setTextColor(context.getResources().getColor(R.color.blue_submit_button_color));
                        adapter.showChecked = true;
                    }

                    ((MenuAndSetting)context).refreshMenu();
                }
            });

        }
    }
}
