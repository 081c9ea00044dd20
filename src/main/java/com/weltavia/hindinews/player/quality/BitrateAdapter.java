package com.weltavia.hindinews.player.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Rows come from a list of TrackItem. Row 0 shows its title; every other row shows label, bitrate
 * and "kb".
 */
public class BitrateAdapter extends ArrayAdapter<TrackItem> {

    public BitrateAdapter(Context context, ArrayList<TrackItem> list) {
        super(context, R.layout.item_bitrate, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        TrackItem item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;
        // view lookup cache stored in tag
        View view = null;

        // A recycled row already carries its ViewHolder in the tag, so the view lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.item_bitrate, parent, false);
            viewHolder.textView = view.findViewById(R.id.bitrate);
            viewHolder.tickView = view.findViewById(R.id.tick);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Populate the data into the template view using the data object
        viewHolder.textView.setText(position == 0 ? item.getTitle() : item.getLabel() + " " + item.bitrate + " kb");
        // The tick view's tag is reset to the current position on every bind, so a recycled row
        // never keeps an old position.
        viewHolder.tickView.setTag(position);
        // Visibility is set on both branches because a recycled row may still show the tick of the
        // item it showed before.
        if (item.isSelected()) {
            viewHolder.tickView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tickView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * view holder pattern을 위해서 인자로 지저오딘 tackl를 매핑해논 viewholder
     */
    private static class ViewHolder {
        TextView textView;
        ImageView tickView;
    }
}
