/*
 * Each bind method wraps its cards in a PagerAdapter and passes it to showCards, which lays out
 * the header, sets the adapter on the pager and sizes the page indicator from the adapter's count.
 * Special and opinion cards use their own adapter classes. Election and cricket cards use
 * anonymous CardPagerAdapter subclasses that inflate a page only when the pager asks for it.
 * Cricket pages share the inning, score and overs helpers, which turn missing innings into fixed
 * placeholder text.
 */
package com.weltavia.hindinews.holder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.adapter.OpinionPagerAdapter;
import com.weltavia.hindinews.adapter.SpecialCardsAdapter;
import com.weltavia.hindinews.model.home.CricketCard;
import com.weltavia.hindinews.model.home.ElectionCard;
import com.weltavia.hindinews.model.home.OpinionCard;
import com.weltavia.hindinews.model.home.SpecialCardsModel;
import com.weltavia.hindinews.model.ipl.IplCricketModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CirclePageIndicator;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

/**
 * Home row for the card sections: special cards, the opinion poll, election cards and cricket
 * scores. Each is a header over a pager of cards with a page indicator.
 */
public class MultiCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shown with headerLine and the header arrow only when showTitle is true; all three are hidden
     * together otherwise.
     */
    public TextView headerText;
    public View headerLine;
    public ViewPager pager;
    public CirclePageIndicator pageIndicator;

    /**
     * Views are looked up once here; every bind reuses these references instead of searching the
     * row again.
     */
    public MultiCardViewHolder(View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.headerText);
        headerLine = itemView.findViewById(R.id.headerLine);
        pager = itemView.findViewById(R.id.videoScrollpager);
        pageIndicator = itemView.findViewById(R.id.pagerIndicater);
    }

    /**
     * SpecialCardsAdapter builds the pages from the cards list; this holder only supplies the
     * header and the indicator.
     */
    public void bindSpecialCards(BaseActivity activity, MultiCardViewHolder holder, int position, String title,
                                 ArrayList<SpecialCardsModel> cards, boolean showTitle) {
        holder.showCards(title, showTitle, new SpecialCardsAdapter(activity, cards));
    }

    /**
     * A single OpinionCard goes to OpinionPagerAdapter, whose getCount decides how many pages and
     * indicator dots appear.
     */
    public void bindOpinionCard(BaseActivity activity, MultiCardViewHolder holder, int position, String title,
                                OpinionCard card, boolean showTitle) {
        holder.showCards(title, showTitle, new OpinionPagerAdapter(activity, card));
    }

    /** Election cards show their picture; a tap opens the card's web page. */
    public void bindElectionCard(final BaseActivity activity, MultiCardViewHolder holder, int position, String title,
                                 final ArrayList<ElectionCard> cards, boolean showTitle) {
        // The page count is read from cards.size() once, when the adapter is built. An empty list
        // gives zero pages and a hidden indicator.
        holder.showCards(title, showTitle, new CardPagerAdapter(cards.size()) {
            @Override
            View createPage(ViewGroup container, int page) {
                // ViewPager only asks for pages below getCount(), so page is a valid index into
                // cards.
                final ElectionCard card = cards.get(page);
                // Inflated without attaching, because CardPagerAdapter.instantiateItem adds the
                // view to the container itself.
                View view = LayoutInflater.from(activity).inflate(R.layout.home_special_card, container, false);
                ImageView banner = view.findViewById(R.id.specialCardImage);
                AppUtils.setDefaultImage(banner, false);
                ImageLoader.loadImageSafely(activity, card.getThumbnail_url(), banner);
                // The lambda captures this page's final card, so each page opens its own web URL.
                view.setOnClickListener(v -> activity.openWebView(activity, card.getWeb_url(), "Election Card", false));
                return view;
            }
        });
    }

    /**
     * One page a match, in the home IPL card's layout: series, both teams' flags with their score
     * as runs/wickets and overs, and the result (or the toss while none). The share icon sends the
     * score; the full-scorecard link opens it.
     */
    public void bindCricketCard(final BaseActivity activity, MultiCardViewHolder holder, int position, String title,
                                final CricketCard card, boolean showTitle) {
        // The page count is fixed from the match list's size when the adapter is built; each page
        // reads one match by index.
        holder.showCards(title, showTitle, new CardPagerAdapter(card.getMatch().size()) {
            @Override
            View createPage(ViewGroup container, int page) {
                final IplCricketModel match = card.getMatch().get(page);
                View view = LayoutInflater.from(activity).inflate(R.layout.homepage_ipl_view, container, false);
                // The innings whose id is "1" belongs to team one, as on the home IPL card.
                IplCricketModel.Inning first = inning(match, 0), second = inning(match, 1);
                // Example: innings with ids "2" then "1" are swapped, so first holds id "1". If
                // the first slot is null, nothing is swapped. If first has another id and there is
                // no second innings, team one gets null and shows "0/0".
                if (first != null && !"1".equals(first.getInning_id())) {
                    IplCricketModel.Inning swap = first;
                    first = second;
                    second = swap;
                }
                // The scores are computed once and captured as finals, so the share action sends
                // exactly the text shown on the card.
                final String team1Score = score(first), team2Score = score(second);
                ((TextView) view.findViewById(R.id.seriesShortTtileTV)).setText(AppUtils.nullToEmpty(match.getSeries_short_title()));
                ((TextView) view.findViewById(R.id.teamfirstScore)).setText(team1Score);
                ((TextView) view.findViewById(R.id.teamSecondScore)).setText(team2Score);
                ((TextView) view.findViewById(R.id.teamfirstOvers)).setText(overs(first));
                ((TextView) view.findViewById(R.id.teamSecondOvers)).setText(overs(second));
                ((TextView) view.findViewById(R.id.resultOrTossInfo)).setText(AppUtils.nullToEmpty(
                        match.getResult() != null && !match.getResult().isEmpty() ? match.getResult() : match.getToss()));
                // The live mark shows only for a match in play; the card has no refresh.
                view.findViewById(R.id.teamLiveStatus).setVisibility(match.isIs_live() ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.teamdotStatus).setVisibility(match.isIs_live() ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.refreshIplImg).setVisibility(View.GONE);
                ImageLoader.loadImageSimple(activity, match.getTeam1_flag(), (ImageView) view.findViewById(R.id.teamFirstFlagImg));
                ImageLoader.loadImageSimple(activity, match.getTeam2_flag(), (ImageView) view.findViewById(R.id.teamSecondFlagImg));
                // Sends the series title (null becomes empty) together with the two score strings
                // built above.
                view.findViewById(R.id.shareIplImg).setOnClickListener(v ->
                        AppUtils.shareCricketScore(activity, match, AppUtils.nullToEmpty(match.getSeries_short_title()), team1Score, team2Score));
                view.findViewById(R.id.fullScoreCardTV).setOnClickListener(v -> {
                    // With a null scorecard URL the tap does nothing.
                    if (match.getFullscorecard_url() != null) {
                        activity.openWebView(activity, match.getFullscorecard_url(), "Cricket", true);
                    }
                });
                return view;
            }
        });
    }

    /**
     * Returns null when the innings list is null or too short. With one innings, index 1 gives
     * null.
     */
    private static IplCricketModel.Inning inning(IplCricketModel match, int index) {
        return match.getInnings() == null || match.getInnings().size() <= index ? null : match.getInnings().get(index);
    }

    /**
     * A null inning gives "0/0". Run "145" and wicket "3" give "145/3".
     */
    private static String score(IplCricketModel.Inning inning) {
        return inning == null ? "0/0" : AppUtils.nullToEmpty(inning.getRun()) + "/" + AppUtils.nullToEmpty(inning.getWicket());
    }

    /**
     * A null inning gives "0.0 Overs". Over "12.3" gives "12.3 Overs".
     */
    private static String overs(IplCricketModel.Inning inning) {
        return (inning == null ? "0.0" : AppUtils.nullToEmpty(inning.getOver())) + " Overs";
    }

    /**
     * Example: title "top_stories" becomes "TOP STORIES". A null title becomes empty first. Bold
     * is reapplied on every bind, keeping the current typeface family.
     */
    private void showCards(String title, boolean showTitle, PagerAdapter adapter) {
        if (showTitle) {
            headerText.setText(AppUtils.nullToEmpty(title).toUpperCase().replace("_", " "));
            headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);
            headerText.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the hidden header takes no space in the row.
            headerText.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
        // The header's arrow goes and comes with its title.
        itemView.findViewById(R.id.hpSectionRightArrowImg).setVisibility(headerText.getVisibility());
        // The adapter goes on the pager before the indicator is attached, and the indicator is
        // given the same adapter's count.
        pager.setAdapter(adapter);
        pageIndicator.attachToPager(adapter.getCount(), pager);
        // With zero or one page the indicator is INVISIBLE, so it still keeps its space.
        pageIndicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Pager whose pages are views made by createPage. */
    private abstract static class CardPagerAdapter extends PagerAdapter {
        /**
         * Final: the number of pages never changes after construction, even if the source list
         * does.
         */
        private final int count;

        CardPagerAdapter(int count) {
            this.count = count;
        }

        /**
         * Builds the view for one page. Implementations must not attach it to the container,
         * because instantiateItem adds it.
         */
        abstract View createPage(ViewGroup container, int page);

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem removes that same view.
            View view = createPage(container, page);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
