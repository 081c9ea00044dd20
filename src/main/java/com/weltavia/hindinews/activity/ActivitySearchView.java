/*
 * Search screen: it shows a header with a back icon and a text box, and searching from either the
 * Enter key or the search icon goes through the same click handler. A non-empty trimmed query
 * starts ActivitySearch with the query and referrer extras, then this screen finishes itself. The
 * back key and the back icon both lead to onBackPressed.
 */
package com.weltavia.hindinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

public class ActivitySearchView extends BaseActivity {
    private EditText searchEditText;

    /**
     * Enter is routed through searchIcon.performClick(), so the key and the icon share one
     * validation and launch path in the icon's click listener.
     */
    private void setupSearchBox(View view) {
        this.searchEditText = (EditText) view.findViewById(R.id.searchText);
        ImageView searchIcon = (ImageView) view.findViewById(R.id.searchIcon);
        this.searchEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter key triggers the search, back key closes the screen once it is released
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    searchIcon.performClick();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        ActivitySearchView.this.onBackPressed();
                    }
                    // Back is consumed on ACTION_DOWN as well, so the default back handling never
                    // runs alongside it and onBackPressed fires once, on release.
                    return true;
                }
                // Other keys are left for the text box to handle.
                return false;
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Trimming makes a query of only spaces count as empty, so it gets the toast and
                // no launch.
                String query = ActivitySearchView.this.searchEditText.getEditableText().toString().trim();
                WeltaViaApplication.getInstance().isLoggedIn = false;
                if (query == null || query.length() <= 0) {
                    Toast.makeText(ActivitySearchView.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.debug("ActivitySearchView-->>", "onClick: open search searchText :: " + query);
                Intent intent = new Intent(ActivitySearchView.this, ActivitySearch.class);
                PushNotificationHelper.addReferrerExtras(intent, "Search", "Menu Setting", "Search Icon");
                intent.putExtra("searchText", query);
                // The box is cleared before launching, and finish() takes this screen off the
                // stack, so going back from the results skips it.
                ActivitySearchView.this.searchEditText.setText("");
                ActivitySearchView.this.startActivity(intent);
                ActivitySearchView.this.finish();
            }
        });
    }

    private void setupLayout() {
        // The layout must be set first so that the findViewById calls below resolve against it.
        setContentView(R.layout.search_activity_layout);
        View searchLayout = findViewById(R.id.searchLayout);
        ImageView backIcon = (ImageView) findViewById(R.id.leftHeaderIcon);
        ((ImageView) findViewById(R.id.rightHeaderIcon)).setVisibility(View.GONE);
        backIcon.setImageDrawable(getResources().getDrawable(2131230821));
        WeltaViaTextView headerText = (WeltaViaTextView) findViewById(R.id.headerText);
        headerText.setText(getResources().getString(R.string.search_text));
        headerText.setAllCaps(true);
        headerText.setVisibility(View.VISIBLE);
        setupSearchBox(searchLayout);
        backIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivitySearchView.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupLayout();
    }
}
