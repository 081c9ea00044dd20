/*
 * Supplies a ViewPager with a single page showing one opinion poll card: the question text and up
 * to three answer radio buttons. The page is inflated fresh in instantiateItem, added to the
 * container and returned as its own key, which isViewFromObject compares by identity and
 * destroyItem removes.
 */
package com.weltavia.hindinews.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.model.home.Answers;
import com.weltavia.hindinews.model.home.OpinionCard;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class OpinionPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private OpinionCard card;

    public OpinionPagerAdapter(Context context, OpinionCard card) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.card = card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at one page whatever the card contains.
        return 1;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;


        // Inflated with no parent, so the root's XML layout attributes are not applied; addView
        // below gives it the container's default params instead.
        view = inflater.inflate(R.layout.home_opinion_poll_row, null);
        WeltaViaTextView questionText = view.findViewById(R.id.opinionQuestion);
        WeltaViaTextView headerText = view.findViewById(R.id.opinionHeaderText);
        final Typeface headerFont = headerText.getTypeface();
        // Keeps the header's current typeface and only adds bold.
        headerText.setTypeface(headerFont, Typeface.BOLD);


        // With a null card, the question and answer buttons stay as the layout defines them.
        if (card != null) {
            questionText.setText(AppUtils.nullToEmpty(card.getQuestion()));

            //answers
            RadioButton answer1 = view.findViewById(R.id.answerOne);
            RadioButton answer2 = view.findViewById(R.id.answerTwo);
            RadioButton answer3 = view.findViewById(R.id.answerThree);


            ArrayList<Answers> answers = card.getAnswers();
            if (answers != null && answers.size() > 0) {
                answer1.setText(AppUtils.nullToEmpty(card.getAnswers().get(0).getText()));

            } else {
                // INVISIBLE rather than GONE keeps the missing answer's space; for example, a card
                // with two answers shows buttons one and two and leaves a blank slot for the
                // third.
                answer1.setVisibility(View.INVISIBLE);
            }

            if (answers != null && answers.size() > 1) {
                answer2.setText(AppUtils.nullToEmpty(card.getAnswers().get(1).getText()));
            } else {
                answer2.setVisibility(View.INVISIBLE);
            }

            if (answers != null && answers.size() > 2) {
                answer3.setText(AppUtils.nullToEmpty(card.getAnswers().get(2).getText()));
            } else {
                answer3.setVisibility(View.INVISIBLE);
            }

        }

        // An empty listener still makes the page clickable, so taps on it are consumed with no
        // action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        container.addView(view);


        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
