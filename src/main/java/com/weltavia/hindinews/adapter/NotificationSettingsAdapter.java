/*
 * Shows notification settings as rows whose type comes from each model's row type: 1 builds a
 * title row, 2 builds a topic row with a switch, and anything else builds an empty placeholder.
 * Only topic rows are bound. Their switches follow the global "allnotification" preference, and
 * while it is on, each tap updates the model, has the NotificationsSetting host save the whole
 * list, and asks the host to turn everything off once no row is left on. The context must be a
 * NotificationsSetting for those casts to succeed.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.NotificationsSetting;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class NotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<NotificationSettingModel> notifications;
    private Context context;

    /**
     * Maps three known topic keys, matched ignoring case, to readable labels and passes any other
     * name through unchanged; for example, "dailybrief" becomes "DAILY BRIEF" and "Sports" stays
     * "Sports" until the caller upper-cases it.
     */
    private String toDisplayTopic(String topicName) {
        if (topicName.equalsIgnoreCase("Breakingnews")) {
            return "BREAKING NEWS";
        }

        if (topicName.equalsIgnoreCase("Dailybrief")) {
            return "DAILY BRIEF";
        }

        if (topicName.equalsIgnoreCase("Businessupdates")) {
            return "BUSINESS UPDATE";
        }

        return topicName;
    }

    public NotificationSettingsAdapter(Context context, ArrayList<NotificationSettingModel> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    /**
     * Scans every row, title rows included, and stops at the first one that is on; an empty list
     * counts as all off.
     */
    private boolean allNotificationsOff() {
        boolean off = true;
        int count = notifications.size();
        for (int i = 0; i < count; i++) {
            if (notifications.get(i).isNotificationOn()) {
                off = false;
                break;
            }
        }
        return off;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final NotificationSettingModel model = notifications.get(position);

        if (holder.getItemViewType() == 2) {

            SubtitleHolder vh = (SubtitleHolder) holder;
            String topicName = AppUtils.nullToEmpty(model.getTopicName());
            // The name is upper-cased after mapping, so unmapped names are shown in capitals too.
            vh.textView.setText(toDisplayTopic(topicName).toUpperCase());

            // When the global preference is off, every topic switch is shown unchecked and made
            // unclickable, without changing the per-topic value in the model.
            if (PreferenceHelper.getBooleanPref("allnotification", context)) {
                vh.toggle.setChecked(model.isNotificationOn());
                vh.toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NotificationsSetting) context).notificationChanged = true;
                        SwitchCompat switchCompat = (SwitchCompat) v;
                        // The switch has already flipped when onClick runs, so isChecked is the
                        // new value, written both to the captured model and to the list entry at
                        // the bound position.
                        model.setNotificationOn(switchCompat.isChecked());
                        notifications.get(position).setNotificationOn(switchCompat.isChecked());
                        ((NotificationsSetting) context).saveSettingModels(notifications);

                        if (allNotificationsOff()) {
                            ((NotificationsSetting) context).turnOffAllNotifications();
                        }
                    }
                });
            } else {
                vh.toggle.setChecked(false);
                vh.toggle.setClickable(false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_title, parent, false);
            return new TitleHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_subtitle, parent, false);
            return new SubtitleHolder(itemView);
        }
        // Row types other than 1 and 2 get a bare empty View, so RecyclerView still receives a
        // non-null holder, which onBindViewHolder leaves alone.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView titleText;
        ImageView nextIcon;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            nextIcon = itemView.findViewById(R.id.nextIcon);
        }
    }

    public static class SubtitleHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView textView;
        SwitchCompat toggle;

        SubtitleHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textSizeTextView);
            toggle = itemView.findViewById(R.id.switchButton); //toggle
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row type 3 gets its own code but still falls into the placeholder branch of
        // onCreateViewHolder, as does 0 for any other value.
        if (1 == notifications.get(position).getRowType()) {
            return 1;
        } else if (2 == notifications.get(position).getRowType()) {
            return 2;
        } else if (3 == notifications.get(position).getRowType()) {
            return 3;
        }
        return 0;
    }
}
