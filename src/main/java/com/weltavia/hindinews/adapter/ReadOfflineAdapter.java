/*
 * Lists offline-reading sections, each with a switch, using one row layout for every item. The
 * switches work only while the per-language offline-saving preference is on. A tap then updates
 * the model, stores the choice under a key built from the language and the row name, and asks the
 * ReadOffline host to disable offline saving if no section remains enabled.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.ReadOffline;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.readoffline.ReadOffLineModel;
import com.weltavia.hindinews.model.readoffline.ReadOffLineSet;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class ReadOfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This empty list is replaced by the constructor's argument.
     */
    private ArrayList<ReadOffLineModel> items = new ArrayList<>();
    private Context context;

    public ReadOfflineAdapter(Context context, ArrayList<ReadOffLineModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Read on every bind and captured by the listener, so the key prefix is the language
        // current at bind time.
        final String language = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", context);

        final ReadOffLineModel model = items.get(position);
        OfflineHolder vh = (OfflineHolder) holder;
        final String rowName = AppUtils.nullToEmpty(model.getRowName());
        vh.textView.setText(rowName.toUpperCase());

        if(PreferenceHelper.getBooleanPref(language + "offlineSaving", context)){
            vh.toggle.setChecked(model.isReadOffline());
            vh.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwitchCompat toggle = (SwitchCompat) v;
                    model.setReadOffline(toggle.isChecked());

                    ReadOffLineSet set = new ReadOffLineSet();
                    set.setArrayList(items);
                    // The key is the language string followed by the lower-cased row name; for
                    // example, language "hi" and row "Sports" give "hisports".
                    PreferenceHelper.putBooleanPref(language + rowName.toLowerCase(), toggle.isChecked(), context);

                    // The context must be a ReadOffline; this check runs after the preference
                    // write above.
                    if(!((ReadOffline)context).hasAnyOfflineSection()){
                        // turn off the offline saving now
                        ((ReadOffline)context).disableOfflineSaving();
                    }

                }
            });
        } else{
            // With offline saving off, the switch shows unchecked and cannot be tapped, and the
            // stored value is left untouched.
            vh.toggle.setChecked(false);
            vh.toggle.setClickable(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_subtitle, parent, false);
        return new OfflineHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class OfflineHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView textView;
        SwitchCompat toggle;

        OfflineHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textSizeTextView);
            toggle = itemView.findViewById(R.id.switchButton); //toggle
        }
    }
}
