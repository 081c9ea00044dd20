/*
 * Activity behind the menu and settings screen: a header with a close icon, a search box, the
 * signed-in user's profile summary and a reorderable list of news sections. The section list is
 * taken, in that order, from a per-language saved selection, from the selection JSON cached in
 * Realm, or from the network with request code 2. That JSON becomes menu rows through
 * MenuItemsBuilder and is shown in a RecyclerView whose ItemTouchHelper lets rows be dragged.
 * saveMenuSelection stores the rows and sets isSelectionSaved, which makes exitMenu open home
 * instead of going back. logout posts request code 47, and a successful reply clears the stored
 * login data.
 */
package com.weltavia.hindinews.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.login.LoginManager;
import com.weltavia.hindinews.adapter.MenuAdapter;
import com.weltavia.hindinews.touch.DragStartListener;
import com.weltavia.hindinews.touch.ItemTouchCallback;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.authentication.AuthorizeResponseData;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.entity.CachedSelection;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.CircleImageView;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.MenuItemsBuilder;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to MenuAdapter as its DragStartListener, so a drag begun from a row comes back to
 * onStartDrag here.
 */
public class MenuAndSetting extends BaseActivity implements DragStartListener {

    TextView userName;
    TextView userContact;
    TextView userLocation;
    TextView userLogin;
    CircleImageView userProfile;
    MenuAdapter menuAdapter;
    /**
     * Built in setupRecyclerView, so a drag can start only after a menu has been applied at least
     * once.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Filled by MenuItemsBuilder.buildMainMenu and handed to each new MenuAdapter, so the adapter
     * and this activity share one list.
     */
    ArrayList<MenuAndSettingModel> menuItems = new ArrayList<>();
    RecyclerView menuList;
    /**
     * Selected channel from the application, read in onCreate and reassigned by fetchSections when
     * it has no section URL; its language name prefixes the saved-selection key.
     */
    Channels channels;
    EditText searchText;
    WeltaViaTextView headerText;
    /**
     * Set only by saveMenuSelection and read only by exitMenu.
     */
    private boolean isSelectionSaved;

    /**
     * Both the close icon and the Back key end up here; the isLoggedIn flag on the application is
     * reset before leaving either way.
     */
    private void exitMenu() {
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().isLoggedIn = false;
        }
        // Home is opened only when a selection was saved during this activity's lifetime;
        // otherwise the base class's menu back action runs.
        if (isSelectionSaved) {
            openHome(this, null, false);

        } else {
            performBackActionForMenu(null);
        }

    }

    /**
     * A stored login_token decides the layout: with it, the login link is hidden and the three
     * text views are blanked before being filled from the stored details; without it, the login
     * link shows and the location row is hidden.
     */
    private void bindUserInfo(View view) {
        if (PreferenceHelper.getStringPref("login_token", this) != null) {
            userLogin.setVisibility(View.GONE);
            userLocation.setVisibility(View.VISIBLE);
            userContact.setText("");
            userLocation.setText("");
            userName.setText("");
        } else {
            userLogin.setVisibility(View.VISIBLE);
            userLocation.setVisibility(View.GONE);
        }

        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin("menu");
            }
        });
        // Details sit under result.data.details; if any of those levels is missing, the
        // JSONException is only printed and the views keep their blanked text.
        if (PreferenceHelper.getStringPref("login_userdetails", this) != null) {
            String userprofiledata = PreferenceHelper.getStringPref("login_userdetails", this);

            try {
                JSONObject json = new JSONObject(userprofiledata);
                json = (json.getJSONObject("result")).getJSONObject("data").getJSONObject("details");

                String name = "";
                String emailmobileno = "";
                String mobileno = "";
                String caption = "";
                String imageurl = "";
                // Name is built as first then " " plus last, e.g. first_name "X" and last_name "Y"
                // give "X Y"; with only last_name the result starts with a space.
                if (json.has("first_name")) {
                    name = json.getString("first_name");
                }
                if (json.has("last_name")) {
                    name = name + " " + json.getString("last_name");
                }
                if (json.has("email")) {
                    emailmobileno = json.getString("email");
                }
                if (json.has("mobile")) {
                    mobileno = json.getString("mobile");
                }
                // A city stored as the text "null" counts as missing, so state is used instead;
                // the check at caption use also rejects "null" from state.
                if (json.has("city") && !json.getString("city").equals("null")) {
                    caption = json.getString("city");
                } else if (json.has("state")) {
                    caption = json.getString("state");
                }
                if (json.has("profile_image")) {
                    imageurl = json.getString("profile_image");
                }

                if (!name.equals("")) {
                    userName.setText(name);
                }
                // Prefer the e-mail address, fall back to the mobile number
                if (!emailmobileno.equals("") && !emailmobileno.equals("null")) {
                    userContact.setText(emailmobileno);
                } else if (!mobileno.equals("") && !mobileno.equals("null")) {
                    userContact.setText(mobileno);
                }
                if (!caption.equals("") && !caption.equals("null")) {
                    userLocation.setText(caption);
                }

                // Only a non-empty, valid URL is loaded. When it contains "&migration", everything
                // from that marker on is cut off, e.g. "a?x=1&migration=2" becomes "a?x=1".
                if (!imageurl.equals("") && URLUtil.isValidUrl(imageurl)) {
                    RequestBuilder<Bitmap> imageRequest = null;
                    CircleImageView targetHolder = null;
                    if (imageurl.contains("&migration")) {

                        String result = "";
                        result += imageurl.substring(0, imageurl.indexOf("&migration"));
                        Log.e("PROFILEIMAGEURL", "URL::: result:22>" + result);
                        // Disk and memory caching are both turned off, so every bind fetches the
                        // image again while the default icon is shown.
                        imageRequest = Glide.with(this).asBitmap().load(result)
                                .placeholder(R.drawable.default_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true);
                        targetHolder = userProfile;
                    } else {
                        imageRequest = Glide.with(this).asBitmap().load(imageurl)
                                .placeholder(R.drawable.default_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true);
                        targetHolder = userProfile;
                    }
                    imageRequest.into(targetHolder);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Wires the search box: Enter and the search icon share one handler, and Back from the box
     * leaves the menu through onBackPressed.
     */
    private void setupSearch(View searchLayout) {
        searchText = (EditText) searchLayout.findViewById(R.id.searchText);
        final ImageView searchIcon = (ImageView) searchLayout.findViewById(R.id.searchIcon);
        AppUtils.setLogoIcon(this, searchIcon);
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter triggers search on ACTION_DOWN, and Back leaves once, on ACTION_UP.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    // Routing Enter through the icon's click keeps the empty-text check and the
                    // search launch in one place.
                    searchIcon.performClick();
                    return true;
                }else if(keyCode == KeyEvent.KEYCODE_BACK){
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    // Back is consumed on both down and up events so the text box never handles it
                    // itself.
                    return true;
                }
                // Other keys are left for the text box to handle.
                return false;
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed, so input of only spaces gets the "Please Enter Text" toast
                // instead of a search.
                String string = searchText.getEditableText().toString().trim();
                if (WeltaViaApplication.getInstance() != null) {
                    WeltaViaApplication.getInstance().isLoggedIn = false;
                }
                if (string.length() > 0) {
                    // The box is cleared before the search opens, so it is empty when this screen
                    // is seen again.
                    searchText.setText("");
                    openSearch(string, null);
                } else {
                    Toast.makeText(MenuAndSetting.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Must run before bindUserInfo, which writes to these fields; onCreate keeps that order.
     */
    private void findUserViews() {
        userName = (TextView) findViewById(R.id.user_name);
        userContact = (TextView) findViewById(R.id.user_contact);
        userLocation = (TextView) findViewById(R.id.user_location);
        userLogin = (TextView) findViewById(R.id.user_login);
        userProfile = (CircleImageView) findViewById(R.id.user_profile);
    }

    /**
     * Parses selection JSON with the base class's gson and rebuilds the menu; a null parse result
     * leaves the current list and adapter untouched.
     */
    private void applySelectionJson(String json) {
        MySelection model = gson.fromJson(json, MySelection.class);
        if (model != null) {
            // A LinkedHashSet keeps the sections in JSON order while dropping entries that
            // Sections' equals treats as duplicates.
            LinkedHashSet<Sections> sections = new LinkedHashSet<>();
            collectSections(model, sections);

            MenuItemsBuilder.buildMainMenu(menuItems, sections, this);
            // A new adapter and touch helper are created on every call, replacing any earlier
            // ones.
            setupRecyclerView();
        }
    }

    /**
     * A null selection adds nothing to the set.
     */
    public void collectSections(MySelection selection, LinkedHashSet<Sections> sections) {

        if (selection != null) {
            sections.addAll(selection.getSections());
        }
    }

    /**
     * Only rows whose unique id is 7 are copied into Sections, in the list's current order, so a
     * dragged order is what gets stored.
     */
    public void saveMenuSelection(ArrayList<MenuAndSettingModel> menuItems) {
        isSelectionSaved = true;
        ArrayList<Sections> sectionArrayList = new ArrayList<>();
        for (MenuAndSettingModel model : menuItems) {
            if (model.getUniqId() == 7) {
                Sections section1 = new Sections();
                section1.setTitle(model.getRowName());
                section1.setRowSelect(model.isRowSelect());
                section1.setNews_type(model.getNews_type());
                section1.setSection_url(model.getSection_url());
                section1.setSection_s3_url(model.getSection_s3_url());
                sectionArrayList.add(section1);
            }
        }

        MySelection selection = new MySelection();
        selection.setSections(sectionArrayList);
        // Stored under the language name followed by "menuList", the same key onCreate checks
        // first, so this saved order wins over the Realm cache next time.
        PreferenceHelper.saveSelection(channels.getLanguageName() + "menuList", selection, this);
    }

    /**
     * Token and session id are added only when stored; the reply arrives in onJsonResponse or
     * onErrorResponse with request code 47.
     */
    public void logout() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        if (PreferenceHelper.getStringPref("login_token", this) != null) {
            requestParams.put("token", PreferenceHelper.getStringPref("login_token", this));
        }
        if (PreferenceHelper.getStringPref("login_session", this) != null) {
            requestParams.put("sess_id", PreferenceHelper.getStringPref("login_session", this));
        }

        postJsonRequest(getResources().getString(R.string.user_logout), 47, requestParams, true);
    }

    /**
     * Prefers the selected channel's section URL. Otherwise the current channel is set from the
     * saved language and taken up before the URL is read again. Any exception is only printed.
     */
    public void fetchSections(final int requestCode, boolean isBusy) {
        try {
            String url;
            if (channels != null && channels.getSectionNewUrl() != null) {
                url = channels.getSectionNewUrl();
            } else {
                String languageName = PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
                if (WeltaViaApplication.getInstance() != null) {
                    WeltaViaApplication.getInstance().setCurrentChannel(languageName);
                    channels = WeltaViaApplication.getInstance().selectedChannel;
                }
                url = channels.getSectionNewUrl();
            }
            // onCreate calls this with code 2 and isBusy false; code 2 replies are cached and
            // applied in onJsonResponse, and failures fall back in onErrorResponse.
            requestWithBusyFlag(url, requestCode, isBusy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires setupRecyclerView to have created menuAdapter first.
     */
    public void refreshMenu() {
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter receives this activity both as context and as drag listener, and
     * ItemTouchCallback wraps the adapter so moves and swipes reach it.
     */
    public void setupRecyclerView() {
        menuAdapter = new MenuAdapter(this, this, menuItems);
        menuList.setHasFixedSize(true);
        menuList.setAdapter(menuAdapter);
        menuList.setLayoutManager(new LinearLayoutManager(menuList.getContext()));
        ItemTouchCallback callback = new ItemTouchCallback(menuAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(menuList);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String urlTag, final JSONObject jsonObject) {
        // The busy indicator is hidden for every request code before the reply is looked at.
        hideBusy();
        if (requestCode == 2 && jsonObject != null) {
            // The raw JSON and its URL tag replace the cached selection in Realm, which onCreate
            // and onErrorResponse use when nothing newer is available.
            CachedSelection cachedSelection = new CachedSelection();
            cachedSelection.setUrl(urlTag);
            cachedSelection.setJson(jsonObject.toString());
            RealmController.getInstance().setMySelection(cachedSelection);
            applySelectionJson(jsonObject.toString());

        } else if (requestCode == 47 && jsonObject != null) {
            try {
                Log.d("Response>>>>", " RequestCOde>>" + requestCode + ":" + jsonObject.toString());

                if (jsonObject != null) {
                    AuthorizeResponseData authorizeResponseData = gson.fromJson(jsonObject.toString(), AuthorizeResponseData.class);
                    if (authorizeResponseData != null) {
                        if (authorizeResponseData.getResult() != null && authorizeResponseData.getResult() != null && authorizeResponseData.getResult().getIsLogout() != null) {

                            // Only an isLogout value of "true", in any letter case, clears the
                            // session; any other value does nothing here.
                            if (authorizeResponseData.getResult().getIsLogout().equalsIgnoreCase("true")) {
                                AppUtils.showToast(MenuAndSetting.this, "Logout Success");

                                // Clearing these three preferences makes bindUserInfo show the
                                // login link on its next run.
                                PreferenceHelper.putTextPref("login_token", null, MenuAndSetting.this);
                                PreferenceHelper.putTextPref("login_session", null, MenuAndSetting.this);
                                PreferenceHelper.putTextPref("login_userdetails", null, MenuAndSetting.this);

                                // The Facebook login session is ended too, then openMenu is
                                // called.
                                LoginManager.getInstance().logOut();
                                openMenu(MenuAndSetting.this);
                            }
                        } else if (authorizeResponseData.getError() != null && authorizeResponseData.getError().getMessage() != null) {
                            AppUtils.showToast(MenuAndSetting.this, authorizeResponseData.getError().getMessage());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns true for every request code, whether or not the reply was handled.
        return true;
    }

    @Override
    public void onErrorResponse(int requestCode, String tag, VolleyError volleyError) {
        // For the section request, the cached Realm JSON is applied; with no cache the menu stays
        // as it was.
        if (requestCode == 2) {
            // Fall back to the last cached menu selection
            CachedSelection cachedSelection = RealmController.getInstance().getMySelection();

            if (cachedSelection != null && cachedSelection.getJson() != null) {

                applySelectionJson(cachedSelection.getJson());
            }
        } else if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            // Any other failed request has its error body decoded as AuthorizeResponseData and the
            // server's message, if present, shown.
            String jsonError = new String(volleyError.networkResponse.data);
            AuthorizeResponseData authorizeResponseData = gson.fromJson(jsonError, AuthorizeResponseData.class);
            if (authorizeResponseData != null && authorizeResponseData.getError() != null
                    && authorizeResponseData.getError().getMessage() != null) {
                AppUtils.showToast(this, authorizeResponseData.getError().getMessage());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 with non-null data is handled; every other result is just passed to
        // the base class and logged.
        Logger.e("sodyoTest", requestCode == 99 && data != null ? "Data:- " + data.toString() : "DATA:- " + data);
        super.onActivityResult(requestCode, resultCode, data);
        String language = null, newsId = null, newsType = null, url = null;
        // Result of the Sodyo scanner
        if (requestCode == 99 && data != null) {
            if (data.hasExtra("newsId")) {
                newsId = data.getStringExtra("newsId");
            }
            if (data.hasExtra("newsType")) {
                newsType = data.getStringExtra("newsType");
            }
            if (data.hasExtra("language")) {
                language = data.getStringExtra("language");
            }
            if (data.hasExtra("url")) {
                url = data.getStringExtra("url");
            }
            // A news id with a news type wins: a one-item list is built whose story S3 URL comes
            // from the language name looked up by language id.
            if (!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(newsType)) {
                ArrayList<CommonNewsModel> newsModels = new ArrayList<>();
                CommonNewsModel model = new CommonNewsModel();
                String languageNameById = AppUtils.getLanguageNameById(language);
                model.setStory_s3_url(AppUrls.getTopicUrlForLanguage(languageNameById, newsId));
                model.setNews_type(newsType);
                newsModels.add(model);

                if (WeltaViaApplication.getInstance() != null) {
                    // The application's isLoggedIn flag is set and its current language switched
                    // to the looked-up name before the story opens.
                    WeltaViaApplication.getInstance().isLoggedIn = true;
                    WeltaViaApplication.getInstance().currentLanguage = languageNameById;
                }
                openNewsByType(this, model, "MENU & SETTING", newsModels, 0, "Menu Setting", "Sodyo Scanner", 0, newsModels);
                Logger.e("MenuAndSetting-->>", "onActivityResult: languageID :: " + language + " :: languageName :: " + languageNameById + " :: newsType :: " + newsType);
            } else if (!TextUtils.isEmpty(url)) {
                Logger.e("MenuAndSetting-->>", "onActivityResult: languageID :: " + language + " :: newsType :: " + newsType + " :: url :: " + url);
                openWebView(this, url, "MENU & SETTING", false);
            } else {
                Toast.makeText(this, data.toString(), Toast.LENGTH_SHORT).show();
            }
            // This menu screen closes in all three code-99 cases.
            finish();
        }
        Logger.e("MenuAndSetting-->>", "languageID :: " + language + " :: newsId :: " + newsId + " :: newsType :: " + newsType);
    }

    /**
     * Back never takes the default finish; it always goes through exitMenu.
     */
    @Override
    public void onBackPressed() {
        exitMenu();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_menu);
        if (WeltaViaApplication.getInstance() != null) {
            channels = WeltaViaApplication.getInstance().selectedChannel;
        }

        View childView = findViewById(R.id.included);
        View searchLayout = findViewById(R.id.searchLayout);
        setupSearch(searchLayout);
        ImageView leftHeaderIcon = (ImageView) childView.findViewById(R.id.leftHeaderIcon);
        ImageView rightHeaderIcon = (ImageView) childView.findViewById(R.id.rightHeaderIcon);
        headerText = (WeltaViaTextView) childView.findViewById(R.id.headerText);
        headerText.setText(getResources().getString(R.string.menu_and_setting_text));

        // Only the ZEEHINDUSTAN channel type shows the search box, and there the right header icon
        // is hidden; other channels hide the search box.
        if (WeltaViaApplication.currentChannel.equals(WeltaViaApplication.ChannelType.ZEEHINDUSTAN)) {
            searchLayout.setVisibility(View.VISIBLE);
            rightHeaderIcon.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_white));
        AppUtils.setLogoIcon(this, rightHeaderIcon);

        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchView();
            }
        });
        rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchView();
            }
        });
        leftHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitMenu();
            }
        });

        menuList = (RecyclerView) findViewById(R.id.menuList);

        findUserViews();
        // Sources are tried in order: the per-language saved string, e.g. language L gives key
        // "LmenuList"; then the Realm cache; then a network fetch with code 2.
        String savedString = null;
        if (channels != null && channels.getLanguageName() != null && PreferenceHelper.getStringPref(channels.getLanguageName() + "menuList", this) != null) {
            savedString = PreferenceHelper.getStringPref(channels.getLanguageName() + "menuList", this);

        }
        CachedSelection cachedSelection = RealmController.getInstance().getMySelection();
        if (savedString == null) {
            if (cachedSelection != null && cachedSelection.getJson() != null) {
                String mySelection = cachedSelection.getJson();
                applySelectionJson(mySelection);
            } else {
                fetchSections(2, false);
            }
        } else {
            applySelectionJson(savedString);
        }
        bindUserInfo(childView);
        // Counts this screen toward the base class's ad logic once per creation.
        countScreenForAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is tracked on every resume, not only on first creation.
        trackScreenView(AppUtils.buildEventLabel("Menu Setting", "", ""));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        View view1 = viewHolder.itemView;
        TextView pagerView = (TextView) view1.findViewById(R.id.menuSubTitleText);
        if (pagerView != null)
            Logger.log("move", "pagerView Holder = " + pagerView.getText());
        itemTouchHelper.startDrag(viewHolder);
    }
}
