/*
 * Shows a list of tag chips, drawing the selected one filled red with white text and the rest with
 * a grey border and black text. Tapping a chip clears the selected flag on every tag, sets it on
 * the tapped one and redraws the whole list, so exactly one tag is selected afterwards. If that
 * tag has a section URL, the tap also hands its title and URL to the hosting activity.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.Tags;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class TagAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    
    private Context context;
    private ArrayList<Tags> tags = new ArrayList<>();
    public TagAdapter(Context context , ArrayList<Tags> tags){
        this.context = context;
        // The adapter keeps the caller's list reference, so selection flags changed here are also
        // seen by whoever owns that list.
        this.tags    = tags;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_row_item_layout, parent, false);
        return new TagViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TagViewHolder viewHolder = (TagViewHolder) holder;
        // The tag, its title and URL are read once per bind and captured by the click listener, so
        // a tap acts on the item this row showed when last bound.
        final Tags tag = this.tags.get(position);
        String title = tag.getTitle();
        String sectionURL = tag.getSectionPageURL();

        // Clicking a tag opens its section list with "Tag stories". The context must be a
        // BaseActivity, or the cast throws.
        if (tag.isSelected()) {
            viewHolder.container.setBackgroundResource(R.drawable.filled_red_background);
            // Both branches set the same layout params so a recycled row keeps full width and
            // wrapped height whatever its previous state.
            viewHolder.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            ((TagViewHolder) holder).titleView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.container.setBackgroundResource(R.drawable.rounded_border_grey);

            viewHolder.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            ((TagViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.black));
        }

        viewHolder.titleView.setText(title);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing every tag first is what keeps a single selection. With tags A, B and C
                // where A is selected, tapping C leaves only C flagged.
                for (int i = 0; i < tags.size(); i++) {
                    Tags temp = tags.get(i);
                    temp.setSelected(false);
                    tags.set(i, temp);
                }
                tag.setSelected(true);
                tags.set(position, tag);
                // This rebinds every row so the new selection is drawn.
                notifyDataSetChanged();
                // A tag with no section URL still becomes the highlighted one; it just opens
                // nothing.
                if (sectionURL != null) {
                    ((BaseActivity) context).openSectionSubList(context,title,sectionURL,"Tag stories");
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        private WeltaViaTextView titleView;
        private LinearLayout container;

        /**
         * Both views are looked up once per inflated row and reused on every rebind.
         */
        public TagViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tagTitleTV);
            container = itemView.findViewById(R.id.tagLL);
        }
    }
}
