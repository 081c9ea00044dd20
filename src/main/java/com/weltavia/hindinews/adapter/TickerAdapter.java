/*
 * Fills rows of a stock ticker with a name, a last price and a change line. The change amount and
 * the percentage are parsed from strings on each bind, and the sign of the percentage alone picks
 * a green or red colour. Both branches format the amount with at most two decimals and append the
 * percentage in brackets followed by a small percent sign.
 */
package com.weltavia.hindinews.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.MarqueData;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.text.DecimalFormat;
import java.util.List;

public class TickerAdapter extends RecyclerView.Adapter<TickerAdapter.TickerViewHolder> {
    List<MarqueData> items;
    private BaseActivity activity;

    public TickerAdapter(List<MarqueData> items, BaseActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public TickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker_list_data_row, parent, false);
        return new TickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TickerViewHolder holder, int position) {
        MarqueData item = items.get(position);
        holder.nameView.setText(item.getS_name());
        // Appending an empty string turns the price into text whatever its type.
        holder.priceView.setText(item.getLtp() + "");
        // A null or non-numeric change value counts as 0.
        double changePrice;
        try {
            changePrice = Double.parseDouble(item.getChange());
        } catch (NumberFormatException | NullPointerException e) {
            changePrice = 0;
        }

        // Null or empty percentage counts as 0, which falls into the green branch, so an unchanged
        // share shows as up.
        double perChange = item.getPer_change() != null && !item.getPer_change().equals("") ? Double.parseDouble(item.getPer_change()) : 0;
        // The colour follows the percentage, not the amount: change "-1.5" with percentage "0" is
        // drawn green as "-1.5(0﹪)".
        if (perChange >= 0){
            holder.changeView.setTextColor(Color.parseColor("#25CE7B"));

            // "##.##" keeps at most two decimals and drops trailing zeros: 1.256 shows as 1.26 and
            // 3.0 as 3. The bracket shows the raw percentage string, not the parsed number, and 0
            // when it is null.
            holder.changeView.setText(new DecimalFormat("##.##").format(changePrice) + "(" + (item.getPer_change() == null ? "0" : item.getPer_change()) + "\uFE6A)");
        }
        else {
            // Only reached when the parsed percentage is below zero, so it is non-null here and
            // printed as given.
            holder.changeView.setTextColor(Color.parseColor("#F50035"));
            holder.changeView.setText(new DecimalFormat("##.##").format(changePrice)+ "(" + item.getPer_change() + "\uFE6A)");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three text views of one ticker row so bind does no lookups.
     */
    static class TickerViewHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView nameView;
        WeltaViaTextView priceView;
        WeltaViaTextView changeView;

        public TickerViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.shareNameTV);
            priceView = view.findViewById(R.id.sharePriceTV);
            changeView = view.findViewById(R.id.shareUpDownTV);

        }
    }


}
