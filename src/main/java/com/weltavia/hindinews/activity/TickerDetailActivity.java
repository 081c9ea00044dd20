/*
 * Shows NSE or BSE ticker rows in a list, with two tabs for switching between them. Models may
 * arrive as JSON strings in the intent extras and the NSE one is drawn at once; both are then
 * requested again (codes 52 and 53), and each response replaces its stored model. showingNse,
 * shared by selectTab and onJsonResponse, makes a response redraw the list only when its tab is on
 * screen.
 */
package com.weltavia.hindinews.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.TickerAdapter;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TickerDetailActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView tickerRecyclerView;
    TickerAdapter tickerAdapter;
    BaseActivity baseActivity;
    MarqueeResponseModel nseData;
    MarqueeResponseModel bseData;
    LinearLayout nseLayout, bseLayout;
    TextView nseTextView, bseTextView;
    /**
     * Starts true, matching the NSE list that onCreate draws first.
     */
    private boolean showingNse = true;

    private void loadBseData() {
        String url = RemoteConfigFlags.getBseUrl();
        requestWithBusyFlag(url, 53, true);

    }

    private void loadNseData() {
        String url = RemoteConfigFlags.getNseUrl();
        requestWithBusyFlag(url, 52, true);
    }

    /**
     * Each call builds a fresh adapter, layout manager and view pool, so every redraw replaces the
     * list outright. tickerRecyclerView must already be bound, which onCreate does before the
     * first call.
     */
    private void setupRecyclerView(MarqueeResponseModel tableModel) {
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        tickerRecyclerView.setRecycledViewPool(viewPool);
        tickerAdapter = new TickerAdapter(tableModel.getTable(), baseActivity);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false);
        tickerRecyclerView.setLayoutManager(manager);
        tickerRecyclerView.setAdapter(tickerAdapter);
        tickerAdapter.notifyDataSetChanged();
    }


    /**
     * The header title comes from AppUtils.getTickerHeader for the selected channel's language,
     * falling back to the English string when the application, channel or language name is null.
     */
    private void setupHeader() {
        View header = findViewById(R.id.header);
        WeltaViaTextView headerText = (WeltaViaTextView) header.findViewById(R.id.headerText);
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null &&
                WeltaViaApplication.getInstance().selectedChannel.getLanguageName() != null) {
            String languageName = WeltaViaApplication.getInstance().selectedChannel.getLanguageName();
            headerText.setText(AppUtils.getTickerHeader(this, languageName));
        } else {
            {
                headerText.setText(getResources().getString(R.string.ticker_header_english));
            }
        }

        ImageView backImageView = (ImageView) header.findViewById(R.id.leftHeaderIcon);

        Drawable img = getResources().getDrawable(R.drawable.backblack);
        backImageView.setImageDrawable(img);
        backImageView.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Both tabs are reset to the outline style before the chosen one is filled. If the chosen
     * tab's data has not arrived, only the styling changes; the list keeps the previous rows until
     * that tab's response redraws it.
     */
    private void selectTab(boolean isNse) {
        showingNse = isNse;
        nseLayout.setBackground(getResources().getDrawable(R.drawable.channel_rounded_border));
        bseLayout.setBackground(getResources().getDrawable(R.drawable.channel_rounded_border));

        nseTextView.setTextColor(getResources().getColor(R.color.gray_dark));
        bseTextView.setTextColor(getResources().getColor(R.color.gray_dark));

        MarqueeResponseModel models;
        if (isNse) {
            nseLayout.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
            nseTextView.setTextColor(getResources().getColor(R.color.white));
            models = nseData;
            if (nseData == null) {
                return;
            }
        } else {
            bseLayout.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
            bseTextView.setTextColor(getResources().getColor(R.color.white));
            models = bseData;
            if (bseData == null) {
                return;
            }
        }
        setupRecyclerView(models);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // Responses replace the stored models and redraw the list when they belong to the tab
        // currently shown.
        if (requestCode == 52 && response != null) {
            hideBusy();
            // The Gson-parsed model replaces any copy taken from the intent, even while another
            // tab is showing, so a later switch uses the newest data.
            nseData = new Gson().fromJson(response.toString(), MarqueeResponseModel.class);
            if (showingNse && nseData != null && nseData.getTable() != null) {
                setupRecyclerView(nseData);
            }

        } else if (requestCode == 53 && response != null) {
            hideBusy();
            bseData = new Gson().fromJson(response.toString(), MarqueeResponseModel.class);
            if (!showingNse && bseData != null && bseData.getTable() != null) {
                setupRecyclerView(bseData);
            }
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        // Errors go only to the base handler; the current list and stored models stay as they are.
        super.onErrorResponse(requestCode, url, error);


    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity against the two bound tab layouts; other views are
        // ignored.
        if (view == nseLayout) {
            selectTab(true);
        }
        else if (view == bseLayout) {
            selectTab(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticker_detail);
        baseActivity = this;

        if (getIntent() != null) {
            try {
                // A missing extra gives a null string, from which Gson returns null; malformed
                // JSON is caught so the screen still opens and relies on the requests below.
                nseData = new Gson().fromJson(getIntent().getStringExtra("nseData"), MarqueeResponseModel.class);
                bseData = new Gson().fromJson(getIntent().getStringExtra("bseData"), MarqueeResponseModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tickerRecyclerView = (RecyclerView) findViewById(R.id.tickerRecycleView);

        if (nseData != null && nseData.getTable() != null) {
            setupRecyclerView(nseData);
        }

        nseLayout = (LinearLayout) findViewById(R.id.nseSelectedLL);
        bseLayout = (LinearLayout) findViewById(R.id.bseSelectedLL);
        nseLayout.setOnClickListener(this);
        bseLayout.setOnClickListener(this);

        nseTextView = (TextView) findViewById(R.id.nseSelectedTV);
        bseTextView = (TextView) findViewById(R.id.bseSelectedTV);

        // Both lists are requested on every creation, even when the extras already supplied them.
        loadNseData();
        loadBseData();
        setupHeader();
    }
}
