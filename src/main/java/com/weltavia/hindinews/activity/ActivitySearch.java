/*
 * Shows news search results, either from a model passed in the Intent or from a server request.
 * onCreate builds the URL from AppUrls.getSearchUrl and the encoded "searchText" extra, and uses
 * the Intent's news list directly when it is non-empty. Otherwise it sends request code 5, and
 * onJsonResponse parses the reply into CommonSectionNewsModel and passes its news to showResults.
 * The result count text shows the number found, or "0" when the reply is missing, empty,
 * unparsable or an error.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.adapter.SearchResultsAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.CommonSectionNewsModel;
import com.weltavia.hindinews.rating.RatingUtils;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivitySearch extends BaseActivity {
    RecyclerView resultsRecyclerView;
    WeltaViaTextView resultText;

    /**
     * Sets the count text, for example "12 " followed by the results string for 12 items, and
     * attaches a new adapter for the list.
     */
    private void showResults(ArrayList<CommonNewsModel> commonNewsModelArrayList) {
        resultText.setText(commonNewsModelArrayList.size() + " " + getResources().getString(R.string.results_showing_text));
        SearchResultsAdapter resultsAdapter = new SearchResultsAdapter(commonNewsModelArrayList, this);
        resultsRecyclerView.setHasFixedSize(true);
        resultsRecyclerView.setAdapter(resultsAdapter);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Forwards the flag unchanged to requestWithBusyFlag, which shows the busy indicator that
     * onJsonResponse hides.
     */
    public void searchNewsRequest(String url, int requestCode, boolean suppressBusy) {
        Logger.debug(ActivitySearch.class.getSimpleName() + "-->>", "serachNewsRequest: APP_INFO_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
        requestWithBusyFlag(url, requestCode, suppressBusy);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        hideBusy();
        if (requestCode == 5) {
            if (response != null) {
                Logger.debug(ActivitySearch.class.getSimpleName() + "-->>", "onResponse: APP_INFO_REQUEST_CODE :: " + requestCode + " :: url :: " + url);
                try {
                    CommonSectionNewsModel commonSectionNewsModel = gson.fromJson(response.toString(), CommonSectionNewsModel.class);


                    // A null model or null news list shows a zero count instead of calling
                    // showResults, which would fail on a null list.
                    if (commonSectionNewsModel == null || commonSectionNewsModel.getNews() == null) {
                        resultText.setText("0 " + getResources().getString(R.string.results_showing_text));
                    } else {
                        showResults(commonSectionNewsModel.getNews());

                    }
                } catch (Exception e) {
                    resultText.setText("0 " + getResources().getString(R.string.results_showing_text));
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String url, VolleyError error) {
        // Only the search request resets the count to zero. Other codes are ignored, and the base
        // class is not called.
        if (requestCode == 5) {
            resultText.setText("0 " + getResources().getString(R.string.results_showing_text));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_layout);
        String baseUrl = AppUrls.getSearchUrl();
        String searchText = getIntent().getStringExtra("searchText");
        CommonNewsModel commonNewsModel = (CommonNewsModel) getIntent().getSerializableExtra("commonNewsModel");
        // The search text is appended to the base URL, encoded, so that every word reaches the server.
        String url = baseUrl + android.net.Uri.encode(searchText);
        Logger.debug(ActivitySearch.class.getSimpleName() + "-->>", "onCreate: searchUrl :: " + baseUrl);
        Logger.debug(ActivitySearch.class.getSimpleName() + "-->>", "onCreate: searchText :: " + searchText);
        Logger.debug(ActivitySearch.class.getSimpleName() + "-->>", "onCreate: searchComleteUrl :: " + url);

        resultsRecyclerView = (RecyclerView) findViewById(R.id.serchNewsRecycleView);
        resultText = (WeltaViaTextView) findViewById(R.id.resultText);
        setupHeader(searchText, false);
        // A non-empty news list passed in the Intent is shown at once and the count text is
        // hidden, so no request is sent.
        if (commonNewsModel != null && commonNewsModel.getNews() != null && commonNewsModel.getNews().size() > 0) {
            showResults(commonNewsModel.getNews());
            resultText.setVisibility(View.GONE);
        } else {
            if (url != null) {
                // Code 5 must match the checks in onJsonResponse and onErrorResponse. The count
                // text stays visible so the reply can fill it.
                searchNewsRequest(url, 5, false);
                resultText.setVisibility(View.VISIBLE);
            }
        }
        RatingUtils.addAppActivityRate(this, 5);

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildEventLabel("Search", "", ""));
    }
}
