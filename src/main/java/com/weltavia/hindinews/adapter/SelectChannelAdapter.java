/*
 * Lists the available language channels in rows and marks the selected one. How a row looks
 * depends on the app's current channel: for ZEEBUSINESS and ZEE24GHANTA a row shows a language
 * label, and a selected row gets a tick and a raised border, while other channels show a language
 * icon. On those two channels a click moves the single selection inside this adapter and redraws;
 * on the others it hands the language to the SelectChannel activity. Binding a selected row also
 * updates that activity's language button, so the context must be a SelectChannel.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.SelectChannel;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.SelectChannelModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.text.TextDecodeHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class SelectChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the list handed to the constructor; selection flags are written into these
     * models when a row is clicked.
     */
    private ArrayList<SelectChannelModel> channels = new ArrayList<>();
    private Context context;
    /**
     * Chooses between the newer and older icons for the Tamil, Malayalam, Kannada and Telugu rows.
     */
    private boolean newLogo;

    public SelectChannelAdapter(Context context, ArrayList<SelectChannelModel> channels) {
        this.context = context;
        this.channels = channels;
        // A missing application instance, or any exception while reading the config, leaves the
        // older icons in place.
        try{
            if(WeltaViaApplication.getInstance()!=null){
                newLogo=WeltaViaApplication.getInstance().configRequest.getConfig().isShowNewLogo();
            } else {
                newLogo = false;
            }
        }catch (Exception ex){
            newLogo = false;
        }
    }

    /**
     * Maps a language name, matched without regard to case, to the text for the name view; unknown
     * names come back unchanged. Callers pass only non-null names, since toLowerCase would throw
     * on null. Example: "Hindi" and "HINDI" both give the Hindi label with its trailing space.
     */
    private String getDisplayName(String languageName) {
        switch (languageName.toLowerCase()) {

            case "hindi":
                return "हिंदी ";
            case "english":
                return "English ";
            case "bengali":
                return " বাংলা  ";
            case "marathi":
                return "मराठी ";
            case "tamil":
                return "தமிழ் ";
            case "gujarati":
                return "ગુજરાતી ";
            case "malayalam":
                return "മലയാളം ";
            case "kannada":
                return "ಕನ್ನಡ ";
            case "telugu":
                return "తెలుగు ";
            default:
                return languageName;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        final SelectChannelModel channel = channels.get(position);
        if (null != channel & null != channel.getLanguageName()) {
            // In the ZEEBUSINESS and ZEE24GHANTA modes only the language label is set and the icon
            // is left alone; in other modes only the icon is set. Names outside these nine cases
            // set neither view.
            switch (channel.getLanguageName().toLowerCase()) {

                case "hindi":

                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("हिंदी");
                    else
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_hindi);

                    break;

                case "english":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("English");
                    else
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_english);

                    break;

                case "bengali":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("বাঙ্গালি");
                    else
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_bangala);
                    break;

                case "marathi":

                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("मराठी");
                    else
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_marathi);
                    break;
                // Tamil is the first of four languages whose icon depends on newLogo; the two ZEE
                // modes ignore that flag.
                case "tamil":
                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("தமிழ்");
                    else
                       if(newLogo){
                           viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_tamil_new);
                       }else{
                           viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_tamil);
                       }
                        break;

                case "gujarati":

                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("ગુજરાતી");
                    else
                        viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_gujrati);
                    break;

                case "malayalam":

                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("മലയാളം");
                    else
                        if(newLogo){
                            viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_malayalam_new);
                        }else{
                            viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_malayalam);
                        }
                    break;

                case "kannada":

                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("ಕನ್ನಡ");
                    else
                       if(newLogo){
                           viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_kannada_new);

                       }else{
                           viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_kannada);

                       }
                    break;

                case "telugu":

                    if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA))
                        viewHolder.languageView.setText("తెలుగు");
                    else
                       if(newLogo){
                           viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_telugu_new);

                       }else{
                           viewHolder.iconView.setImageResource(R.drawable.zee_news_icon_telugu);
                       }

                    break;
            }

            // The selected look is built in stages: border and tick first, then the label colour,
            // then the name colour, which is overwritten again below for the other channels.
            if (channel.isSelected()) {
                int nameColor = R.color.channel_lang_color;

                // Only the two ZEE modes show the tick on a selected row; other channels get the
                // same plain border as unselected rows.
                if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) || WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                    viewHolder.tickView.setVisibility(View.VISIBLE);
                    viewHolder.rowLayout.setBackgroundResource(R.drawable.channel_selected_rounded_border);
                    // Elevation is raised here; unselected rows restore the holder's default.
                    viewHolder.rowLayout.setElevation(8);
                } else
                    viewHolder.rowLayout.setBackgroundResource(R.drawable.channel_rounded_border);

                // Name colour by channel: ZEEBUSINESS keeps channel_lang_color, ZEE24GHANTA
                // switches to common_app_color, and every other channel ends up black after the
                // check further down.
                if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                    viewHolder.languageView.setTextColor(context.getResources().getColor(R.color.common_app_color));
                    nameColor = R.color.common_app_color;
                } else
                    viewHolder.languageView.setTextColor(context.getResources().getColor(R.color.menu_text_black_color));

                viewHolder.nameView.setTextColor(context.getResources().getColor(nameColor));
                viewHolder.tickView.setImageResource(R.drawable.lang_tick_selected);
                // Runs on every bind of a selected row, so after a click in the ZEE modes it is
                // the redraw from notifyDataSetChanged that updates the activity's language
                // button; without a connection a toast is shown instead, again on each bind.
                if (AppUtils.isNetworkConnected(context)) {
                    if (null != channel.getLanguageName()) {
                        ((SelectChannel) context).updateLanguageButton(channel.getLanguageName());
                    }
                } else {
                    ((BaseActivity) context).showToast("Internet connection not available");
                }

                if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS) && !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                    viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.menu_text_black_color));
                }
            } else {
                // Unselected rows undo each change the selected branch may have left on a recycled
                // holder: border, elevation, both text colours and the tick image.
                viewHolder.rowLayout.setBackgroundResource(R.drawable.channel_rounded_border);
                viewHolder.rowLayout.setElevation(viewHolder.defaultElevation);
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.menu_text_black_color));
                viewHolder.languageView.setTextColor(context.getResources().getColor(R.color.channel_lang_color));

                // Under ZEEBUSINESS the tick stays visible and only swaps to the unselected image;
                // every other channel hides it.
                if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS))
                    viewHolder.tickView.setVisibility(View.GONE);

                viewHolder.tickView.setImageResource(R.drawable.lang_tick_unselected);
            }

            // The name view gets the mapped display name through TextDecodeHelper, separate from
            // the label set in the switch above.
            TextDecodeHelper.setDecodedText(viewHolder.nameView, getDisplayName(channel.getLanguageName()));
            Logger.log("SelectChannelAdapter-->>", "onBindViewHolder: languageName :: " + getDisplayName(channel.getLanguageName()));
            // The listener captures this bind's position and model and is replaced on each bind.
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is tracked with its position before either selection path runs.
                    if (null != channel.getLanguageName()) {
                        ((BaseActivity) context).trackDimension(position, channel.getLanguageName());
                    }
                    // Outside the two ZEE modes the adapter keeps no selection of its own: the
                    // activity takes the language, and offline only the toast is shown.
                    if (!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEBUSINESS)
                            && !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEE24GHANTA)) {
                        if (AppUtils.isNetworkConnected(context)) {
                            if (null != channel.getLanguageName()) {
                                ((SelectChannel) context).selectLanguage(channel.getLanguageName());
                            }
                        } else {
                            ((BaseActivity) context).showToast("Internet connection not available");
                        }
                    } else {
                        // Clearing every flag before setting the clicked one leaves exactly one
                        // selected row; the full redraw then restyles all rows and triggers the
                        // language-button update from the selected row's bind.
                        for (int i = 0; i < channels.size(); i++) {
                            SelectChannelModel mChannel = channels.get(i);
                            mChannel.setSelected(false);
                            channels.set(i, mChannel);
                        }
                        channel.setSelected(true);
                        channels.set(position, channel);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so a single view type is enough.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_selection_row, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Holds the row's views; defaultElevation is read from the layout when the holder is created,
     * before any bind can raise it, so unselected rows can return to it.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        WeltaViaTextView nameView, languageView;
        ImageView iconView, tickView;
        LinearLayout rowLayout;
        float defaultElevation;

        ChannelViewHolder(View itemView) {
            super(itemView);
            nameView = (WeltaViaTextView) itemView.findViewById(R.id.channelName);
            languageView = (WeltaViaTextView) itemView.findViewById(R.id.channelLanguage);
            iconView = (ImageView) itemView.findViewById(R.id.newsIcon);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            tickView = (ImageView) itemView.findViewById(R.id.langSelectionImageview);
            defaultElevation = rowLayout.getElevation();
        }
    }
}
