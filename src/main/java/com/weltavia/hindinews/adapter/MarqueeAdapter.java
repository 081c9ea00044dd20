/*
 * Binds a list of MarqueData entries into ticker rows, each showing a name label, a value and a
 * percentage change whose color and sign depend on whether the change is negative. The list is
 * held by reference, so the caller must notify the adapter after changing it.
 */
package com.weltavia.hindinews.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.model.MarqueData;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.List;

public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.MarqueeViewHolder> {
    List<MarqueData> items;

    public MarqueeAdapter(List<MarqueData> items) {
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MarqueeViewHolder holder, int position) {
        MarqueData marqueeData = items.get(position);
        holder.headerText.setText(marqueeData.getS_name() + ": ");
        holder.valueText.setText(String.valueOf(marqueeData.getLtp()));
        // A null or empty per_change counts as 0, which takes the non-negative branch. Any other
        // text must parse as a double, or parseDouble throws NumberFormatException.
        double perChange = 0;
        if (marqueeData.getPer_change() != null && !marqueeData.getPer_change().equals("")) {
            perChange = Double.parseDouble(marqueeData.getPer_change());
        }
        // Non-negative changes get a "+" prefix and the first color, so "2.5" shows as +2.5
        // followed by the small percent sign U+FE6A, and a null change shows +0. Negative values
        // keep their own minus sign and take the second color, so "-1.25" shows as -1.25 with the
        // same sign.
        if (perChange >= 0) {
            holder.changeText.setTextColor(Color.parseColor("#25CE7B"));
            holder.changeText.setText("+" + (marqueeData.getPer_change() == null ? "0" : marqueeData.getPer_change()) + "\uFE6A");
        } else {
            holder.changeText.setTextColor(Color.parseColor("#F50035"));
            holder.changeText.setText(marqueeData.getPer_change() + "\uFE6A");
        }

        // Only the last row hides its separator. VISIBLE is set explicitly otherwise because a
        // recycled holder may still carry GONE from an earlier last-row bind.
        if (items.size() - 1 == position) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public MarqueeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marquee_item, parent, false);
        return new MarqueeAdapter.MarqueeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds its four views once per inflation. lineView is only ever shown or hidden, never given
     * text.
     */
    static class MarqueeViewHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView headerText, valueText, changeText, lineView;

        public MarqueeViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.marque_header);
            valueText = itemView.findViewById(R.id.marque_value);
            changeText = itemView.findViewById(R.id.marque_color);
            lineView = itemView.findViewById(R.id.marquee_line);
        }
    }
}
