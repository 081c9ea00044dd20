/*
 * Base activity that screens extend for theming by the saved language, for starting the app's
 * other screens with the right extras and animations, for busy-dialog handling, for cached Volley
 * GET and JSON POST requests, and for analytics and interstitial-ad counting. Requests go out
 * through the application's request queue, and their listeners call back into onStringResponse,
 * onJsonResponse or onErrorResponse here. Those callbacks dismiss the busy dialog and, on error,
 * replay a cached copy of the same URL. Item lists handed to detail screens travel either as
 * intent extras or through fields on the application singleton. The CURRENT_LANGUAGE preference
 * drives the theme, status bar colour, logo and per-language setting keys.
 */
package com.weltavia.hindinews.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.weltavia.hindinews.LoginActivity;
import com.weltavia.hindinews.favorites.LanguageStrings;
import com.weltavia.hindinews.favorites.PreferenceHelper;
import com.weltavia.hindinews.database.RealmController;
import com.weltavia.hindinews.notification2.PushNotificationHelper;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.home.BreakingNewsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.network.JsonResponseListener;
import com.weltavia.hindinews.network.NewsLoadTask;
import com.weltavia.hindinews.network.ResponseListener;
import com.weltavia.hindinews.network.StringResponseListener;
import com.weltavia.hindinews.network.VolleyErrorListener;
import com.weltavia.hindinews.notification.MiretixNotificationHandler;
import com.weltavia.hindinews.photodetail.ActivityMultiplePhotoDetail;
import com.weltavia.hindinews.utillity.AppUrls;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.ErrorLogger;
import com.weltavia.hindinews.utillity.Logger;
import com.weltavia.hindinews.utillity.MenuItemsBuilder;
import com.weltavia.hindinews.utillity.RemoteConfigFlags;
import com.weltavia.hindinews.videoUpload.TakeVideoActivity;
import com.weltavia.hindinews.videoUpload.VideoUploadActivity;
import com.weltavia.hindinews.view.WeltaViaTextView;
import com.weltavia.hindustan.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements ResponseListener {

	/**
	 * Handler bound to the looper of the thread that constructs the activity, which is the main
	 * thread. runOnMainThread, showBusy, hideBusy and showToast post through it, so those calls
	 * may come from worker threads, and the work always runs later rather than inline.
	 */
	public Handler mainHandler = new Handler();
	/**
	 * Ad views cached by name and by numeric id. clearCaches empties them, either all at once or
	 * when a map exceeds 15 entries.
	 */
	public Map<String, com.google.android.gms.ads.admanager.AdManagerAdView> adsByName = new HashMap<>();
	public HashMap<Long, com.google.android.gms.ads.admanager.AdManagerAdView> adsById = new HashMap<>();
	/**
	 * Third-party banner views cached by id, cleared under the same rules as the two maps above.
	 */
	public HashMap<Long, com.pubmatic.sdk.openwrap.banner.POBBannerView> nativeAdsById = new HashMap<>();
	/**
	 * Shared Gson instance; openTicker builds its own local one instead.
	 */
	public Gson gson = new Gson();

	/**
	 * One-shot flag. requestWithBusyFlag sets it, executeGetRequest reads it to skip the busy
	 * dialog, and every executeGetRequest call resets it to false at the end.
	 */
	boolean suppressBusy;

	/**
	 * Analytics tracker taken from the application in onCreate, or lazily in trackScreenView.
	 * trackEvent, trackEventLogged and trackDimension skip sending while it is null.
	 */
	private Tracker tracker;
	/**
	 * Single progress dialog built by onCreateDialog(1000). showBusy replaces it and
	 * dismissBusyDialog closes it.
	 */
	ProgressDialog busyDialog = null;

	/**
	 * Picks the theme from CURRENT_LANGUAGE. Telugu, Tamil, Malayalam and Kannada share one style,
	 * and Marathi, Bengali and Gujarati each get their own. English or any other value, including
	 * a missing one, falls back to commonTheme. setTheme only affects views inflated afterwards,
	 * so this has to run before the layout is inflated.
	 */
	private void applyLanguageTheme() {
		if (!"English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))) {
			if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))
					|| "Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))
					|| "Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))
					|| "Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))) {
				setTheme(R.style.tamilTelguTheme);
			} else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))) {
				setTheme(R.style.marathiTheme);
			} else if ("Bengali".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))) {
				setTheme(R.style.bengaliTheme);
			} else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", BaseActivity.this))) {
				setTheme(R.style.gujratiTheme);
			} else {
				setTheme(R.style.commonTheme);
			}
		} else {
			setTheme(R.style.commonTheme);
		}
	}

	/**
	 * Opens the article pager. When the detail URL is empty or the literal text "null", the URL is
	 * rebuilt from the item id with AppUrls.getTopicPostUrl. refferIndexing is one-based:
	 * item_position 0 is sent as 1. The title argument is stored under "brief", and openNewsByType
	 * passes its campaignId there.
	 */
	private void startArticleSlideActivity(Context context, String id, String s3NewsDetailUrl,
	                                       String title, String section, String campaignId, String refferOrigin, String refferMedium, int item_position, ArrayList<CommonNewsModel> items) {
		Logger.debug("BaseActivity -->>", "openNewsDetailActivity: s3NewsDetailUrl -->> " + s3NewsDetailUrl);
		Intent intent = new Intent(context, ArticleSlideActivity.class);
		intent.putExtra("keyNewsDetailUrl", (TextUtils.isEmpty(s3NewsDetailUrl) || "null".equalsIgnoreCase(s3NewsDetailUrl)) ? AppUrls.getTopicPostUrl(id) : s3NewsDetailUrl);
		intent.putExtra("brief", title);
		intent.putExtra("keyTitle", section);
		intent.putExtra("keyArticleNextList", items);
		intent.putExtra("keyArticleItemIndex", item_position);
		intent.putExtra("refferIndexing", item_position + 1);
		intent.putExtra("refferOrigin", refferOrigin);
		intent.putExtra("refferMedium", refferMedium);
		intent.putExtra("campaignId", campaignId);

		intent.addFlags(Intent.FLAG_FROM_BACKGROUND);

		startActivity(intent);
	}


	/**
	 * Applies the same language grouping as applyLanguageTheme to the status bar colour on API 21
	 * and above; below that the method does nothing. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
	 * for setStatusBarColor to take effect.
	 */
	private void applyStatusBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			int color;
			if (!"English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
				if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))
						|| "Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))
						|| "Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))
						|| "Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					color = getResources().getColor(R.color.telgu_tamil_status_bar_color);
				} else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					color = getResources().getColor(R.color.marathi_status_bar_color);
				} else if ("Bengali".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					color = getResources().getColor(R.color.bengali_status_bar_color);
				} else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					color = getResources().getColor(R.color.gujrati_status_bar_color);
				} else {
					color = getResources().getColor(R.color.common_status_bar_color);
				}
			} else {
				color = getResources().getColor(R.color.common_status_bar_color);
			}
			window.setStatusBarColor(color);
		}
	}

	/**
	 * Issues a GET (Volley method 0). Success goes to StringResponseListener and failure to
	 * VolleyErrorListener, and both report back to this activity with the same requestCode and
	 * URL. The busy dialog is shown unless suppressBusy was set just before.
	 */
	private void executeGetRequest(int requestCode, String url) {
		Logger.debug("BaseActivity -->>", "executeGetRequest: requestCode :: " + requestCode + " :: url :: " + url);

		if (!suppressBusy) {
			showBusy();
		}

		Request<String> request = new StringRequest(0, url,
				new StringResponseListener(requestCode, url, this),
				new VolleyErrorListener(requestCode, url, this)) {

			// Decodes the body as UTF-8 regardless of any charset header and attaches a cache
			// entry whose ttl is one hour from now, that is now plus 3,600,000 ms. A missing entry
			// is created from the raw bytes and headers. Failed parses are returned untouched.
			@Override
			protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
				Response<String> result = super.parseNetworkResponse(response);
				if (!result.isSuccess()) {
					return result;
				}
				long cacheExpiryTime = System.currentTimeMillis() + (60 * 60 * 1000);// cache for one hour
				com.android.volley.Cache.Entry cacheEntry = result.cacheEntry;

				if (cacheEntry == null) {
					cacheEntry = new com.android.volley.Cache.Entry();
					cacheEntry.data = response.data;
					cacheEntry.responseHeaders = response.headers;

				}
				cacheEntry.ttl = cacheExpiryTime;

				String parsed = "";

				// If UTF-8 were unsupported, the body would be delivered as an empty string
				// instead of failing.
				try {
					parsed = new String(cacheEntry.data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Logger.error("BaseActivity -->>", "parseNetworkResponse: ", e);
				}
				cacheEntry.ttl = cacheExpiryTime;
				return Response.success(parsed, cacheEntry);
			}
		};

		// Tells Volley not to store this response in its cache, so this request does not write the
		// entry built above there.
		request.setShouldCache(false);

		// The timeout comes from the application, or is 15,000 ms if the application is absent.
		// With one retry and backoff multiplier 1, Volley's DefaultRetryPolicy doubles the timeout
		// on the retry, so 15 s is followed by 30 s.
		int timeoutMillis = WeltaViaApplication.getInstance() != null ? WeltaViaApplication.getInstance().timeoutMillis : 15000;
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(timeoutMillis, 1, 1f));
		// The request is queued only when the application instance exists; otherwise no listener
		// is invoked.
		if (WeltaViaApplication.getInstance() != null) {
			WeltaViaApplication.getInstance().addToRequestQueue(request);
		}

		// Reset so the next request shows the busy dialog again unless the caller suppresses it
		// anew.
		suppressBusy = false;
	}

	/**
	 * Default JSON callback: it only dismisses the busy dialog and returns false.
	 */
	@Override
	public boolean onJsonResponse(int requestId,
	                              String responseURL, JSONObject responseJSON) {
		hideBusy();
		return false;
	}

	/**
	 * On a network failure the busy dialog is dismissed, and a cached copy of the same URL, if
	 * any, is handed to a StringResponseListener as though it had arrived fresh. isLoadFromServer
	 * is false, so the failed request is never re-sent from here. Exceptions and OutOfMemoryError
	 * during that fallback are logged and swallowed.
	 */
	@Override
	public void onErrorResponse(int requestCode, String url, VolleyError error) {
		hideBusy();
		try {
			if (error != null && error.networkResponse != null) {
				String str = new String(error.networkResponse.data);
			}
			loadCachedOrNetwork(url, requestCode, false);
		} catch (Exception | OutOfMemoryError e) {
			Logger.error("BaseActivity -->>", "onErrorResponse: ", e);
		}
	}

	/**
	 * Empty hook for subclasses to override.
	 */
	public void onAfterCreate() {

	}

	/**
	 * Finishes this screen when the intent's "article" extra is exactly "article" or "menu"
	 * (case-sensitive), the values callers pass through openLogin. Any other value, or a null
	 * intent, leaves the screen open.
	 */
	public void finishIfArticleIntent(Intent intent) {
		if (intent != null && intent.getStringExtra("article") != null) {
			String article = intent.getStringExtra("article");
			if (article != null && (article.equals("article") || article.equals("menu"))) {
				finish();
			}
		}
	}

	/**
	 * Rotates the list so it starts at position and wraps around, dropping ad rows: for [A, B, ad,
	 * C] and position 2 the result is [C, A, B]. VideoCard items are read as CommonNewsModel.
	 * position must lie between 0 and the list size inclusive, or get throws
	 * IndexOutOfBoundsException.
	 */
	public static ArrayList<CommonNewsModel> rotateVideoCards(ArrayList<VideoCard> newItems, int position) {
		ArrayList<CommonNewsModel> rotatedItems = new ArrayList<CommonNewsModel>();
		int totalItems = newItems.size();

		for (int i = position; i < totalItems; i++) {
			CommonNewsModel model = newItems.get(i);
			if (!model.isAdView) {
				rotatedItems.add(model);
			}
		}
		for (int i = 0; i < position; i++) {
			CommonNewsModel model = newItems.get(i);
			if (!model.isAdView) {
				rotatedItems.add(model);
			}
		}
		return rotatedItems;
	}

	/**
	 * Same wrap-around rotation with ad rows removed, for breaking-news items; position has the
	 * same 0..size range.
	 */
	public static ArrayList<CommonNewsModel> rotateBreakingNews(ArrayList<BreakingNewsModel> newItems, int position) {
		ArrayList<CommonNewsModel> rotatedItems = new ArrayList<>();
		int totalItems = newItems.size();

		for (int i = position; i < totalItems; i++) {
			CommonNewsModel model = newItems.get(i);
			if (!model.isAdView) {
				rotatedItems.add(model);
			}
		}
		for (int i = 0; i < position; i++) {
			CommonNewsModel model = newItems.get(i);
			if (!model.isAdView) {
				rotatedItems.add(model);
			}
		}
		return rotatedItems;
	}

	/**
	 * Same rotation for plain news items: [A, B, C] at position 1 gives [B, C, A].
	 */
	public static ArrayList<CommonNewsModel> rotateCommonNews(ArrayList<CommonNewsModel> newItems, int position) {
		ArrayList<CommonNewsModel> rotatedItems = new ArrayList<>();
		int totalItems = newItems.size();

		for (int i = position; i < totalItems; i++) {
			CommonNewsModel model = newItems.get(i);
			if (!model.isAdView) {
				rotatedItems.add(model);
			}
		}
		for (int i = 0; i < position; i++) {
			CommonNewsModel model = newItems.get(i);
			if (!model.isAdView) {
				rotatedItems.add(model);
			}
		}
		return rotatedItems;
	}

	/**
	 * Default string callback: it dismisses the busy dialog and returns false. It returns true
	 * only if scheduling the dismissal throws.
	 */
	@Override
	public boolean onStringResponse(int requestCode,
	                                String responseURL, String responseString) {
		try {

			hideBusy();
			return false;

		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Posts even when already on the main thread, so the runnable always runs after the current
	 * message finishes rather than inline.
	 */
	public void runOnMainThread(Runnable runnable) {
		mainHandler.post(runnable);
	}

	/**
	 * Sets the process-wide AppCompat night mode from the "nightmode" preference. The setting
	 * applies to every AppCompat activity, not just this one, and can cause running activities to
	 * be recreated.
	 */
	public void applyNightMode() {
	  if (PreferenceHelper.getBooleanPref("nightmode", this)) {
		  AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
	  } else {
		  AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
	  }
	}

//---------------------------------code for open activity------------------------------ --

	protected Boolean isActivityRunning(Class activityClass) {
		// Compares the class's canonical name, case-insensitively, with the base (root) activity
		// of each running task, so an activity opened on top of another is not detected. Since API
		// 21, getRunningTasks returns only this app's own tasks.
		ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
				return true;
		}

		return false;
	}

	/**
	 * Starts login carrying the caller's "article" tag, the value that getArticleExtra,
	 * finishIfArticleIntent and handleMenuIntent compare against "article" and "menu".
	 */
	public void openLogin(String article) {
	  Intent intent = new Intent(this, LoginActivity.class);
	  intent.putExtra("article", article);
	  startActivity(intent);
	}

	/**
	 * Opens a deep-linked article as the only screen of a fresh task, with an empty article list,
	 * index 0 and refferIndexing 1. The referrer extras are literal strings equal to their key
	 * names. NEW_TASK together with CLEAR_TASK first removes every existing activity of the task.
	 */
	public void openDeeplinkArticle(String deeplink, String deeplinkUrl) {
		ArrayList<CommonNewsModel> newsModel = new ArrayList<>();
		Intent intent = new Intent(this, ArticleSlideActivity.class);
		intent.putExtra("keyNewsDetailUrl", deeplink);
		intent.putExtra("keyDeeplinkUrl", deeplinkUrl);
		intent.putExtra("brief", "deeplink");
		intent.putExtra("keyTitle", "deeplink");
		intent.putExtra("keyArticleNextList", newsModel);
		intent.putExtra("keyArticleItemIndex", 0);
		intent.putExtra("refferIndexing", 0 + 1);
		intent.putExtra("refferOrigin", "refferOrigin");
		intent.putExtra("refferMedium", "refferMedium");
		intent.putExtra("campaignId", "campaignId");

		intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|
				Intent.FLAG_ACTIVITY_CLEAR_TASK);

		startActivity(intent);
	}

	/**
	 * Photo-gallery counterpart of openDeeplinkArticle. The gallery's items come from the
	 * application's newsItems, which is replaced with an empty list here. setFlags replaces any
	 * existing flags on the intent instead of adding to them.
	 */
	public void openDeeplinkPhotos(String deeplink, String deeplinkUrl) {
		ArrayList<CommonNewsModel> newsModel = new ArrayList<>();
		WeltaViaApplication.getInstance().newsItems = newsModel;
		Intent intent = new Intent(this, ActivityMultiplePhotoDetail.class);
		intent.putExtra("position", 0);
		intent.putExtra("keyNewsDetailUrl", deeplink);
		intent.putExtra("keyDeeplinkUrl", deeplinkUrl);
		intent.putExtra("refferIndexing", 0 + 1);
		intent.putExtra("refferOrigin", "refferOrigin");
		intent.putExtra("refferMedium", "refferMedium");
		intent.putExtra("brief", "deeplink");
		intent.putExtra("campaignId", "campaignId");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	public void openTakeVideo(Context context) {
		Intent intent = new Intent(context, TakeVideoActivity.class);
		startActivity(intent);
	}

	/**
	 * Routes an item to its detail screen by news_type, compared case-insensitively. "video" or
	 * "videos" go to the new or old video page depending on the remote flag, "photogallery" goes
	 * to the photo pager and "news" to the article pager. Any other type, or a null type, opens
	 * nothing.
	 */
	public void openNewsByType(Context context, CommonNewsModel commonNewsModel, String campaignId, ArrayList<CommonNewsModel> list, int position, String refferOrigin, String refferMedium, int interation, ArrayList<CommonNewsModel> items) {

		if (commonNewsModel.getNews_type() != null) {
			if ("video".equalsIgnoreCase(commonNewsModel.getNews_type()) || "videos".equalsIgnoreCase(commonNewsModel.getNews_type())) {
				// Arguments land in the extras by position: campaignId becomes "brief", the item's
				// campaign id becomes "refferOrigin", refferOrigin becomes "refferMedium" and
				// refferMedium becomes "campaignId".
				if (RemoteConfigFlags.isNewVideoDetailsPage()) {
					startVideoDetailNew(context, campaignId, list, position, commonNewsModel.getCampaignId(), refferOrigin, refferMedium, interation);
				} else {
					startVideoDetail(context, campaignId, list, position, commonNewsModel.getCampaignId(), refferOrigin, refferMedium, interation);
				}
			} else if ("photogallery".equalsIgnoreCase(commonNewsModel.getNews_type())) {
				startPhotoDetail(context, campaignId, list, position, commonNewsModel.getCampaignId(), refferOrigin, refferMedium, interation);
			} else if ("news".equalsIgnoreCase(commonNewsModel.getNews_type())) {
				// The article page index comes from interation rather than position, and the pager
				// list comes from items rather than list.
				String s3NewsDetailUrl = AppUtils.getNewsUrl(commonNewsModel);

				startArticleSlideActivity(context, commonNewsModel.getId(), s3NewsDetailUrl, campaignId, commonNewsModel.getSection(), commonNewsModel.getCampaignId(), refferOrigin, refferMedium, interation, items);
			}
		}
	}

	/**
	 * The item list travels through the application's newsItems field instead of the intent;
	 * refferIndexing is position + 1.
	 */
	private void startPhotoDetail(Context context, String campaignId, ArrayList<CommonNewsModel> list, int position, String id, String refferOrigin, String refferMedium, int refferIndex) {
		WeltaViaApplication.getInstance().newsItems = list;
		Intent intent = new Intent(context, ActivityMultiplePhotoDetail.class);
		intent.putExtra("position", position);
		intent.putExtra("refferIndexing", position + 1);
		intent.putExtra("refferOrigin", refferOrigin);
		intent.putExtra("refferMedium", refferMedium);
		intent.putExtra("brief", campaignId);
		intent.putExtra("campaignId", id);
		context.startActivity(intent);
	}

	/**
	 * Requires a connection first and shows a toast otherwise. The comment screen opens only when
	 * both context and the story URL in format are non-null.
	 */
	public void openFacebookComment(Context context, String format, String source) {
			if (!AppUtils.isNetworkConnected(context)) {
				showToast("Internet connection not available");
				return;
			}
			if (context != null && format != null) {
				Intent intent = new Intent(context, ActivityFaceBookComment.class);
				PushNotificationHelper.addReferrerExtras(intent, "Facebook Comment", source, "Comment Icon");
				intent.putExtra("KEY_STORY_URL", format);
				context.startActivity(intent);
			}

	}

	/**
	 * Opens feedback with referrer extras naming the menu-setting row as its source.
	 */
	public void openFeedback() {
		Intent intent = new Intent(this, Feedback.class);
		PushNotificationHelper.addReferrerExtras(intent, "FeedBack", "Menu Setting", "ActivityFeedback Row");
		startActivity(intent);
	}

	/**
	 * Switches the app to the chosen language and restarts at home. The new value is saved before
	 * resetAppSettings runs, so the per-language setting keys written there use the new language.
	 * Default notification settings are stored only when none exist yet.
	 */
	public void openHomeScreen(String newchannel, String deeplinking, boolean isFromDynamicLink) {
		PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this);
		PreferenceHelper.putTextPref("CURRENT_LANGUAGE", newchannel, this);
		Logger.debug("BaseActivity -->>", "openHomeScreen: open Home Activity and set small and big placeholder images in Util :: languageName :: " + newchannel);
		AppUtils.setDefaultIconForLanguage(newchannel);

		if (!TextUtils.isEmpty(newchannel) && WeltaViaApplication.getInstance() != null) {
			WeltaViaApplication.getInstance().setCurrentChannel(newchannel);
		}
		resetAppSettings();
		if (PushNotificationHelper.getNotificationSetting() == null) {
			PushNotificationHelper.saveNotificationSetting(MenuItemsBuilder.buildNotificationSettings(new ArrayList<>(), newchannel));
		}
		// Sends the new language as a tag to the notification handler.
		MiretixNotificationHandler.sendLanguageTag(newchannel);
		PreferenceHelper.putBooleanPref("isLogin", true, BaseActivity.this);

		// For a dynamic link this activity stays open and the deeplink is forwarded. Otherwise
		// home opens without a deeplink and this screen finishes. openHome clears the task in both
		// cases.
		if (isFromDynamicLink) {
			openHome(this, deeplinking, false);
		} else {
			openHome(this, null, false);
			finish();
		}

	}

	/**
	 * Opens live TV after a connectivity check. If the new video-detail screen is a task root, the
	 * activity the application records as current is finished and forgotten first, and the
	 * video-detail-open flag is cleared. Push-specific extras are added only when isComeForPush is
	 * true.
	 */
	public void openLiveTv(boolean isComeForPush, String origin, String medium, String campaignId) {
	  if (!AppUtils.isNetworkConnected(getBaseContext())) {
		  showToast("Internet connection not available");
		  return;
	  }
	  if (isActivityRunning(ActivityVideoDetailNew.class)) {
		  if (WeltaViaApplication.getInstance().currentActivity != null) {
			  WeltaViaApplication.getInstance().currentActivity.finish();
			  WeltaViaApplication.getInstance().currentActivity = null;
		  }
	  }
	  if (WeltaViaApplication.getInstance() != null) {
		  WeltaViaApplication.getInstance().isVideoDetailOpen = false;
	  }
	  Intent intent = new Intent(this, ActivityLiveTvVideoNew.class);
	  if (isComeForPush) {
		  intent.putExtra("isComeForPush", isComeForPush);
		  intent.putExtra("campaignId", campaignId);
	  }
	  PushNotificationHelper.addReferrerExtras(intent, "Live Tv", origin, medium);
	  startActivity(intent);
	}

	/**
	 * Opens a section list. The referrer extras depend on whether the caller is the home screen or
	 * the menu, and any other caller sends none.
	 */
	public void openSectionList(Context context, String s3TagUrl, String newSectionUrl, String sectionS3Url, String type) {
	  Intent intent = new Intent(context, ActivitySectionSubSectionList.class);
	  intent.putExtra("keyTitle", s3TagUrl);
	  intent.putExtra("sectionUrl", newSectionUrl);
	  intent.putExtra("sectionS3Url", sectionS3Url);
	  if (context instanceof HomeActivity) {
		  PushNotificationHelper.addReferrerExtras(intent, "Section Listing", "Home", type);
	  } else if (context instanceof MenuAndSetting) {
		  PushNotificationHelper.addReferrerExtras(intent, "Section Listing", "Menu Setting", "Section Name");
	  }
	  context.startActivity(intent);

	}

	/**
	 * CLEAR_TOP brings an existing menu screen to the front and finishes the activities above it,
	 * instead of stacking a second copy.
	 */
	public void openMenu(Context context) {
	  Intent intent = new Intent(BaseActivity.this, MenuAndSetting.class);
	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  if (context instanceof MenuVideoPhotosNewsList) {
		  PushNotificationHelper.addReferrerExtras(intent, "Menu Setting", "Section Listing", "Menu Icon");
	  }
	  startActivity(intent);
	}

	/**
	 * Both videoPhotoUrlS3 and sectionS3Url take the row's section S3 URL.
	 */
	public void openMenuSection(Context context, MenuAndSettingModel rowData, String list) {
	  Intent intent = new Intent(context, MenuVideoPhotosNewsList.class);
	  intent.putExtra("keyTitle", rowData.getRowName());
	  intent.putExtra("videoPhotoUrlS3", rowData.getSection_s3_url());
	  intent.putExtra("keyNewsType", rowData.getNews_type());
	  intent.putExtra("sectionUrl", rowData.getSection_url());
	  intent.putExtra("sectionS3Url", rowData.getSection_s3_url());
	  PushNotificationHelper.addReferrerExtras(intent, "Section Listing", "Menu Setting", "Section Name");
	  context.startActivity(intent);
	}

	/**
	 * Same target as openMenuSection but fed from a home item: videoPhotoUrlS3 takes the
	 * main-section S3 URL and the title comes from rowData. Offline, only a toast is shown.
	 */
	public void openHomeSection(Context context, String rowData, CommonNewsModel flag, String top) {
	  if (!AppUtils.isNetworkConnected(context)) {
		  showToast("Internet connection not available");
		  return;
	  }

	  Intent intent = new Intent(context, MenuVideoPhotosNewsList.class);
	  intent.putExtra("keyTitle", rowData);
	  intent.putExtra("videoPhotoUrlS3", flag.getMain_section_s3_url());
	  intent.putExtra("keyNewsType", flag.getNews_type());
	  intent.putExtra("sectionUrl", flag.getSection_url());
	  intent.putExtra("sectionS3Url", flag.getSection_s3_url());
	  PushNotificationHelper.addReferrerExtras(intent, "Section Listing", "Home", "Home Section Name");
	  context.startActivity(intent);

	}

	/**
	 * Unlike startArticleSlideActivity, this always builds the detail URL from the item id. The
	 * page index is interation and refferIndexing is interation + 1.
	 */
	public void openArticleSlide(Context context, CommonNewsModel commonNewsModel, String campaignId, ArrayList<CommonNewsModel> list, int position, String refferOrigin, String refferMedium, int interation, ArrayList<CommonNewsModel> items) {
		String s3NewsDetailUrl = AppUrls.getTopicPostUrl(commonNewsModel.getId());
		Logger.debug("BaseActivity -->>", "openNewsDetailActivity: ArticleSlideActivity :: s3NewsDetailUrl -->> " + s3NewsDetailUrl);
		Intent intent = new Intent(BaseActivity.this, ArticleSlideActivity.class);
		intent.putExtra("keyNewsDetailUrl", s3NewsDetailUrl);
		intent.putExtra("brief", campaignId);
		intent.putExtra("keyTitle", commonNewsModel.getSection());
		intent.putExtra("keyArticleNextList", items);
		intent.putExtra("keyArticleItemIndex", interation);
		intent.putExtra("refferIndexing", interation + 1);
		intent.putExtra("refferOrigin", refferOrigin);
		intent.putExtra("refferMedium", refferMedium);
		intent.putExtra("campaignId", commonNewsModel.getCampaignId());
		startActivity(intent);
	}

	/**
	 * The isComeForPush extra is added only when true, so in the other case the receiver sees the
	 * extra absent rather than false.
	 */
	public void openNotificationHub(boolean isComeForPush) {
	  Intent intent = new Intent(this, ActivityNotificationHub.class);
	  if (isComeForPush) {
		  intent.putExtra("isComeForPush", isComeForPush);
	  }
	  startActivity(intent);

	}

	public void openNotificationSetting() {
	  Intent intent = new Intent(BaseActivity.this, NotificationsSetting.class);
	  PushNotificationHelper.addReferrerExtras(intent, "Notification Setting", "Setting", "Notification Row");
	  startActivity(intent);
	}

	public void openReadOffline() {
		Intent intent = new Intent(BaseActivity.this, ReadOffline.class);
		PushNotificationHelper.addReferrerExtras(intent, "Read Offline", "Setting", "Read Offline Row");
		startActivity(intent);
	}

	/**
	 * Both the search text and the passed model go into the intent, so the model type must be
	 * Serializable or Parcelable for this putExtra overload to compile.
	 */
	public void openSearch(String countryLanguage, CommonNewsModel campaignId) {
		Intent intent = new Intent(BaseActivity.this, ActivitySearch.class);
		PushNotificationHelper.addReferrerExtras(intent, "Search", "Menu Setting", "Search Icon");
		intent.putExtra("searchText", countryLanguage);
		intent.putExtra("commonNewsModel", campaignId);
		startActivity(intent);
	}

	public void openSearchView() {
		startActivity(new Intent(BaseActivity.this, ActivitySearchView.class));
	}

	/**
	 * When opened from the splash screen, the language picker gets comeforsplash = true; when
	 * opened from the menu, only referrer extras are added.
	 */
	public void openSelectChannel(Context context) {
	  Intent intent = new Intent(BaseActivity.this, SelectChannel.class);
	  if (context instanceof Splash) {
		  intent.putExtra("comeforsplash", true);
		  PushNotificationHelper.addReferrerExtras(intent, "Select Language", "Splash", null);
	  } else if (context instanceof MenuAndSetting) {
		  PushNotificationHelper.addReferrerExtras(intent, "Select Language", "Menu Setting", "Channel Language");
	  }
	  startActivity(intent);
	}

	/**
	 * Lighter variant of openSectionList that passes only the title and section URL, with no S3
	 * URL and no referrer extras.
	 */
	public void openSectionSubList(Context context, String key, String sectionUrl, String title) {
		Logger.debug("BaseActivity -->>", "openTagnewslist: list :: titleText :: " + key + " :: sectionNewsUrl :: " + sectionUrl);
		Intent tagNewIntent = new Intent(context, ActivitySectionSubSectionList.class);
		tagNewIntent.putExtra("keyTitle", key);
		tagNewIntent.putExtra("sectionUrl", sectionUrl);
		context.startActivity(tagNewIntent);
	}

	/**
	 * Both index models are serialised to JSON strings with Gson, so the ticker screen has to
	 * parse them back as MarqueeResponseModel. A null model serialises to the string "null".
	 */
	public void openTicker(MarqueeResponseModel nseIndices, MarqueeResponseModel bseIndices) {
		Intent tickerIntent = new Intent(this, TickerDetailActivity.class);
		Gson gson = new Gson();
		String nseJsonString = gson.toJson(nseIndices, MarqueeResponseModel.class);
		String bseJsonString = gson.toJson(bseIndices, MarqueeResponseModel.class);

		tickerIntent.putExtra("nseData", nseJsonString);
		tickerIntent.putExtra("bseData", bseJsonString);

		startActivity(tickerIntent);
	}

	/**
	 * Deep-link version of startVideoDetailNew. It also shares the list through the application's
	 * videoList and finishes the recorded resumed activity when live TV is a task root. It
	 * additionally adds the detail URL and the deeplink URL.
	 */
	public void openVideoDetailWithLinks(Context context, String type, ArrayList<CommonNewsModel> items, int position, String newsType, String fromMobileApi, String sectionName, int rowType, String s3NewsDetailUrl, String deeplinkUrl) {
		if (WeltaViaApplication.getInstance() != null) {
			WeltaViaApplication.getInstance().videoList = items;
		}
		if (isActivityRunning(ActivityLiveTvVideoNew.class)) {
			if (WeltaViaApplication.getInstance().resumedActivity != null) {
				WeltaViaApplication.getInstance().resumedActivity.finish();
				WeltaViaApplication.getInstance().resumedActivity = null;
			}
		}
		Intent intent = new Intent(context, ActivityVideoDetailNew.class);
		intent.putExtra("position", position);
		intent.putExtra("refferIndexing", position + 1);
		intent.putExtra("refferOrigin", newsType);
		intent.putExtra("refferMedium", fromMobileApi);
		intent.putExtra("brief", type);
		intent.putExtra("campaignId", sectionName);
		intent.putExtra("keyNewsDetailUrl", s3NewsDetailUrl);
		intent.putExtra("keyDeeplinkUrl", deeplinkUrl);
		context.startActivity(intent);

	}

	public void openVideoUpload(Context context, String mFile) {
	  Intent intent = new Intent(context, VideoUploadActivity.class);
	  intent.putExtra("filePath", mFile);
	  startActivity(intent);
	}

	/**
	 * @param context  calling class context object
	 * @param url      link
	 */
	public void openWebView(Context context, String url, String laungage, boolean isFromIpl) {
		Logger.debug("BaseActivity -->>", "openWeltaViaWebView: url -->> " + url);
		// Tags the URL as opened from the app: "page" becomes "page?fromapp=yes" and "page?a=1"
		// becomes "page?a=1&fromapp=yes". url must be non-null here; openWebViewFrom tolerates
		// null.
		if (url.indexOf('?') == -1) {
			url = url + "?fromapp=yes";
		} else {
			url = url + "&fromapp=yes";
		}
		Intent intent = new Intent(context, WebViewActivity.class);

		// Referrer extras are set for article and app-information callers and for home; other
		// callers send none.
		if (context instanceof ActivityAppInformation || context instanceof ArticleSlideActivity) {
			PushNotificationHelper.addReferrerExtras(intent, "Web View", "Zee News Link", "Web Link");
		} else if (context instanceof HomeActivity) {
			PushNotificationHelper.addReferrerExtras(intent, "Web View", "Home", laungage);
		}
		intent.putExtra("extra_url", url);
		intent.putExtra("webview_is_ipl_key", isFromIpl);
		context.startActivity(intent);
	}

	/**
	 * Same as openWebView plus a comeFrom extra. A null URL skips the fromapp suffix and is passed
	 * on as null.
	 */
	public void openWebViewFrom(Context context, String url, String laungage, boolean isFromIpl, String comeFrom) {
		Logger.debug("BaseActivity -->>", "openWeltaViaWebView: url -->> " + url);
		if(url != null) {
			if (url.indexOf('?') == -1) {
				url = url + "?fromapp=yes";
			} else {
				url = url + "&fromapp=yes";
			}
		}
		Intent intent = new Intent(context, WebViewActivity.class);

		if (context instanceof ActivityAppInformation || context instanceof ArticleSlideActivity) {
			PushNotificationHelper.addReferrerExtras(intent, "Web View", "Zee News Link", "Web Link");
		} else if (context instanceof HomeActivity) {
			PushNotificationHelper.addReferrerExtras(intent, "Web View", "Home", laungage);
		}
		intent.putExtra("extra_url", url);
		intent.putExtra("webview_is_ipl_key", isFromIpl);
		intent.putExtra("comeFrom", comeFrom);
		context.startActivity(intent);
	}

	/**
	 * Takes a View so layouts can bind it through android:onClick.
	 */
	public void finishActivity(View v) {
		finish();
	}

	/**
	 * clearAll empties every ad cache, including the shared BannerAdsLoader cache. Otherwise each
	 * cache is emptied only when it holds more than 15 entries, so a cache with 15 is kept and one
	 * with 16 is dropped entirely.
	 */
	public void clearCaches(boolean clearAll) {
	  if (clearAll) {
		  adsById.clear();
		  nativeAdsById.clear();
		  adsByName.clear();
		  BannerAdsLoader.getInstance().adCache.clear();
	  } else {
		  if (adsById.size() > 15) {
			  adsById.clear();
		  }
		  if (adsByName.size() > 15) {
			  adsByName.clear();
		  }
		  if (nativeAdsById.size() > 15) {
			  nativeAdsById.clear();
		  }
		  if (BannerAdsLoader.getInstance().adCache.size() > 15)
			  BannerAdsLoader.getInstance().adCache.clear();
	  }
	}

	/**
	 * Loads the article behind a deeplink and opens it, falling back to live TV or the web view.
	 */
	public void handleDeeplink(String url, Context context) {
		if (url == null) {
			return;
		}
		// When getIdFromUrl returns null, the link opens directly in the web view and no item is
		// loaded.
		String apiUrl = AppUtils.getIdFromUrl(url, this);
		if (apiUrl != null) {
			// NewsLoadTask fetches the item, and the callback opens it as a one-item list at
			// position 0, with origin "WEB_VIEW" and the item's section as medium. With no item, a
			// link containing "/live-tv" (checked in lower case) opens live TV when
			// AppUrls.isLiveTv allows it, and otherwise opens the web view. The callback always
			// returns null.
			new NewsLoadTask(new NewsLoadTask.NewsLoadCallback() {
				@Override
				public CommonNewsModel onNewsLoaded(CommonNewsModel model) {
					if (model != null) {
						ArrayList<CommonNewsModel> list = new ArrayList<>();
						list.add(model);
						openNewsByType(context, model, "FavouriteNews", list, 0, "WEB_VIEW", model.getSection(), 0, list);
					} else if (url.toLowerCase().contains("/live-tv") && AppUrls.isLiveTv()) {
						openLiveTv(false, "", "", "");
					} else {
						openWebView(context, url, "deeplinking", false);
					}
					return null;
				}
			}).execute(apiUrl);
		} else {
			openWebView(this, url, "deeplinking", false);
		}
	}

	//..tarckFB and analytics.........
	public void trackScreenView(String screenName) {
		try {
			if (!TextUtils.isEmpty(screenName)) {
				StringBuilder screenNameBuilder = new StringBuilder();
				//.... construct the screen name

				if (WeltaViaApplication.getInstance().imageHeight == 5) {
					screenNameBuilder.append("Notification Hub:");
				} else if (WeltaViaApplication.getInstance().imageHeight == 4) {
					if (WeltaViaApplication.getInstance().adsId != null) {
						screenNameBuilder.append(WeltaViaApplication.getInstance().adsId + " Notification:");
					} else {
						screenNameBuilder.append("Notification:");
					}
				}
				if (WeltaViaApplication.isRefreshing) {
					screenNameBuilder.append("Notification_CT:");
				}
				screenNameBuilder.append(screenName);

				// The same name is sent to the analytics tracker and to Firebase Analytics as the
				// current screen.
				if (tracker == null) {
					tracker = WeltaViaApplication.getInstance().getDefaultTracker();
				}
				tracker.setScreenName(screenNameBuilder.toString());
				Log.d("GA_SCREEN", screenNameBuilder.toString());
				tracker.send(new ScreenViewBuilder().build());

				//firebase

				WeltaViaApplication.getInstance().getFirebaseAnalytics().setCurrentScreen(BaseActivity.this, screenNameBuilder.toString(), null/* class override*/);
				Logger.debug("FB_ScreeenView", screenNameBuilder.toString());
			}
		} catch (Exception e) {
			Logger.error("BaseActivity -->>", "trackScreenView: run: ", e);
		}
	}

	/**
	 * Opens the older video detail page, with the list shared through the application's videoList.
	 */
	private void startVideoDetail(Context context, String type, ArrayList<CommonNewsModel> items, int position, String newsType, String fromMobileApi, String sectionName, int rowType) {
		if (WeltaViaApplication.getInstance() != null) {
			WeltaViaApplication.getInstance().videoList = items;
		}
		Intent intent = new Intent(context, ActivityVideoDetail2.class);
		intent.putExtra("position", position);
		intent.putExtra("refferIndexing", position + 1);
		intent.putExtra("refferOrigin", newsType);
		intent.putExtra("refferMedium", fromMobileApi);
		intent.putExtra("brief", type);
		intent.putExtra("campaignId", sectionName);
		context.startActivity(intent);
	}

	/**
	 * Opens the newer video detail page. If live TV is a task root, the activity the application
	 * recorded as resumed is finished first.
	 */
	private void startVideoDetailNew(Context context, String type, ArrayList<CommonNewsModel> items, int position, String newsType, String fromMobileApi, String sectionName, int rowType) {
		if (WeltaViaApplication.getInstance() != null) {
			WeltaViaApplication.getInstance().videoList = items;
		}
		if (isActivityRunning(ActivityLiveTvVideoNew.class)) {
			if (WeltaViaApplication.getInstance().resumedActivity != null) {
				WeltaViaApplication.getInstance().resumedActivity.finish();
				WeltaViaApplication.getInstance().resumedActivity = null;
			}
		}
		Intent intent = new Intent(context, ActivityVideoDetailNew.class);
		intent.putExtra("position", position);
		intent.putExtra("refferIndexing", position + 1);
		intent.putExtra("refferOrigin", newsType);
		intent.putExtra("refferMedium", fromMobileApi);
		intent.putExtra("brief", type);
		intent.putExtra("campaignId", sectionName);
		context.startActivity(intent);
	}

	/**
	 * Hides the soft keyboard on the UI thread. With no focused view, getCurrentFocus returns
	 * null, and the resulting exception switches the window to SOFT_INPUT_STATE_ALWAYS_HIDDEN
	 * instead.
	 */
	public void hideKeyboard() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null)
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e1) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			}
		});
	}

	/**
	 * Looks the URL up in the Volley cache, keyed by URL. A hit is decoded as UTF-8 and handed
	 * synchronously to a StringResponseListener for this activity without checking the entry's
	 * ttl, so expired data is still delivered. On a miss the network is used only when
	 * isLoadFromServer is true; otherwise no callback happens at all.
	 */
	public void loadCachedOrNetwork(String url, int requestCode, boolean isLoadFromServer) {
	  com.android.volley.Cache cache = null;
	  if (WeltaViaApplication.getInstance() != null) {
		  cache = WeltaViaApplication.getInstance().getRequestQueue().getCache();
	  }
	  com.android.volley.Cache.Entry cachedEntry = null;
	  if (cache != null) {
		  cachedEntry = cache.get(url);
	  }
	  if (cachedEntry != null) {
		  try {
			  String cachedResponse = new String(cachedEntry.data, "UTF-8");
			  new StringResponseListener(requestCode, url, this).onResponse(cachedResponse);
		  } catch (UnsupportedEncodingException e) {
			  Logger.error("BaseActivity -->>", "usedCachedReuest: ", e);
		  }
	  } else if (isLoadFromServer) {
		  executeGetRequest(requestCode, url);
	  }

	}

	/**
	 * Dismisses the dialog only when it is showing and the activity is not finishing. Exceptions,
	 * for example from a detached window, are logged.
	 */
	public void dismissBusyDialog(int dialogId) {
		try {
			if (busyDialog != null && busyDialog.isShowing() && !isFinishing())
				busyDialog.dismiss();
		} catch (Exception e) {
			Logger.error("BaseActivity -->>", "closeDialog: ", e);
		}
	}

	/**
	 * Picks the header logo by CURRENT_LANGUAGE. When the remote showNewLogo flag is on, Telugu,
	 * Tamil, Kannada and Malayalam use their newer icons, while Hindi, Bengali, Marathi and
	 * Gujarati get the same icon in both branches. English, unknown or missing languages get the
	 * English icon. Any failure reading the config counts as the flag being off.
	 */
	public void setLogoIcon(ImageView img_zee_news_icon) {
		boolean isInRemoteConfig = false;
		try {
			isInRemoteConfig = WeltaViaApplication.getInstance().configRequest.getConfig().isShowNewLogo();
		} catch (Exception e) {
			isInRemoteConfig = false;
		}
		if (isInRemoteConfig) {
			if (!"English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
				if ("Hindi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_hindi);
				} else if ("Bengali".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_bangala);
				} else if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_telugu_new);
				} else if ("Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_tamil_new);
				} else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_marathi);
				} else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_gujrati);
				} else if ("Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_kannada_new);
				} else if ("Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_malayalam_new);
				} else {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_english);
				}
			} else {
				img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_english);
			}
		} else {
			if (!"English".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
				if ("Hindi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_hindi);
				} else if ("Bengali".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_bangala);
				} else if ("Telugu".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_telugu);
				} else if ("Tamil".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_tamil);
				} else if ("Marathi".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_marathi);
				} else if ("Gujarati".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_gujrati);
				} else if ("Kannada".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_kannada);
				} else if ("Malayalam".equalsIgnoreCase(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this))) {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_malayalam);
				} else {
					img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_english);
				}
			} else {
				img_zee_news_icon.setImageResource(R.drawable.zee_news_icon_english);
			}
		}
	}

	/**
	 * Requires a layout containing the R.id.included header. The right icon shows the back image,
	 * is visible only when isMenuVisible is true, and finishes the screen when tapped.
	 */
	public void setupHeader(String value, boolean isMenuVisible) {
	  View headerView = findViewById(R.id.included);
	  TextView headerText = (WeltaViaTextView) headerView.findViewById(R.id.headerText);
	  ImageView leftHeaderIcon = (ImageView) headerView.findViewById(R.id.leftHeaderIcon);
	  leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.backbutton));
	  ImageView rightHeaderIcon = (ImageView) headerView.findViewById(R.id.rightHeaderIcon);
	  rightHeaderIcon.setVisibility(View.VISIBLE);
	  rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.backbutton));
	  if (isMenuVisible) {
		  rightHeaderIcon.setVisibility(View.VISIBLE);
	  } else {
		  rightHeaderIcon.setVisibility(View.GONE);
	  }
	  rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  finish();
		  }
	  });
	  // A title containing "%" is replaced by the app name, and a title longer than one character
	  // is upper-cased. A null or one-character title leaves the header text as it was.
	  // Html.fromHtml renders any markup in the title.
	  if (value != null && value.contains("%")) {
		  value = getString(R.string.app_name);
		  headerText.setText(Html.fromHtml(value));
	  } else if (value != null && value.length() > 1) {
		  value = value.toUpperCase();
		  headerText.setText(Html.fromHtml(value));
	  }
	}

	/**
	 * Night mode is applied right after super.onCreate, and the theme and status bar colour are
	 * set last. Any views inflated after this method returns use the chosen theme.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 applyNightMode();
	 try {
		 if (WeltaViaApplication.getInstance() != null) {
		 tracker = WeltaViaApplication.getInstance().getDefaultTracker();
		 }
	 }catch(Exception e){
	 e.printStackTrace();
	 }
	 hideKeyboard();
	 Executors.newCachedThreadPool();
	 new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
	 }.getType();
	 applyLanguageTheme();
	 applyStatusBarColor();
	}

	/**
	 * Counts screens toward an interstitial. While "show_interstitalad" is false and the
	 * configured count is not -1, the ad is shown once counter reaches the count, if ads are
	 * enabled; otherwise counter grows by one. Example: with a count of 3 and counter at 1, the
	 * first two calls raise counter to 3 and the third shows the ad. After showInterstitialAd sets
	 * the flag to true, this method only increments the counter.
	 */
	public void countScreenForAd() {
	  if (WeltaViaApplication.getInstance() != null && !PreferenceHelper.getBooleanPref("show_interstitalad", this) &&
			  PreferenceHelper.getIntPref("prefinterstialads_screencount", this) != -1 &&
			  WeltaViaApplication.getInstance().counter >= PreferenceHelper.getIntPref("prefinterstialads_screencount", this)) {
	  if (PreferenceHelper.getBooleanPref("prefinterstialads_value", this)) {
	  showInterstitialAd();
	  }
	  } else {
	  if (WeltaViaApplication.getInstance() != null) {
	  WeltaViaApplication.getInstance().counter = WeltaViaApplication.getInstance().counter + 1;
	  }
	  }
	}

	/**
	 * Like setupHeader, except the right icon shows the menu image, starts hidden, and opens the
	 * menu when tapped once made visible. The title is upper-cased without HTML parsing.
	 */
	public void setupHeaderWithMenu(String value, final Context context) {
	  View headerView = findViewById(R.id.included);
	  TextView headerText = (WeltaViaTextView) headerView.findViewById(R.id.headerText);
	  ImageView leftHeaderIcon = (ImageView) headerView.findViewById(R.id.leftHeaderIcon);
	  leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.backbutton));
	  leftHeaderIcon.setVisibility(View.VISIBLE);
	  ImageView rightHeaderIcon = (ImageView) headerView
			  .findViewById(R.id.rightHeaderIcon);
	  rightHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_black));
	  rightHeaderIcon.setVisibility(View.GONE);

	  rightHeaderIcon.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  openMenu(context);
		  }
	  });
	  if (value != null) {
		  headerText.setText(value.toUpperCase());
	  }
	}

	/**
	 * Resets the screen counter to 1 and records that an interstitial was shown before asking
	 * AppUtils to display it. A failure to show is printed and ignored, leaving the counter and
	 * flag already updated.
	 */
	public void showInterstitialAd() {
		if (WeltaViaApplication.getInstance() != null) {
			// reseting the counter for cliksfor advertisement
			WeltaViaApplication.getInstance().counter = 1;
			PreferenceHelper.putBooleanPref("show_interstitalad", true, this);
		}
		try {
			AppUtils.showInterstitialAd(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any showing dialog with a fresh one from onCreateDialog(1000), which also reassigns
	 * busyDialog, and then shows it. Runs on the main thread and is skipped while the activity is
	 * finishing.
	 */
	public void showBusy() {

		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!isFinishing()) {
						if (busyDialog != null && busyDialog.isShowing()) {
							busyDialog.dismiss();
						}
						onCreateDialog(1000);
						busyDialog.show();

					}
				} catch (Exception e) {
					Logger.error("BaseActivity -->>", "showBusy :: run:: ", e);
				}
			}
		});
	}

	/**
	 * Cache-first load. Offline, only the cache is consulted; online, a cache miss goes to the
	 * network, and a cache hit is delivered without a network request. OutOfMemoryError is logged.
	 */
	public void requestWithCache(String url, int requestCode) {
		try {

			if (!AppUtils.isNetworkConnected(this)) {
				loadCachedOrNetwork(url, requestCode, false);

			} else {
				loadCachedOrNetwork(url, requestCode, true);
			}
		} catch (OutOfMemoryError e) {
			Logger.error("BaseActivity -->>", "executeGetRequest: ", e);
		}

	}

	/**
	 * Sets the flag that executeGetRequest reads. When the URL is served from cache,
	 * executeGetRequest does not run, so the flag stays set for the next network request.
	 */
	public void requestWithBusyFlag(String url, int requestCode, boolean suppressBusy) {
		this.suppressBusy = suppressBusy;
		requestWithCache(url, requestCode);
	}

	/**
	 * Wipes the locally stored notifications, selections, offline reads, home JSON, briefs, latest
	 * news and photo-gallery lists, then turns the notification, offline-saving and network
	 * toggles on. The last three keys are prefixed with the current language, for example
	 * "HindiofflineSaving". Cached language strings are dropped last.
	 */
	public void resetAppSettings() {
		RealmController.getInstance().deleteNotification();
		RealmController.getInstance().deleteMySelection();
		RealmController.getInstance().deleteReadOffLine();
		RealmController.getInstance().deleteHomeJsonData();
		RealmController.getInstance().deleteBriefData();
		RealmController.getInstance().deleteLatestNews();
		RealmController.getInstance().deletePhotoGalleryListData();

		PreferenceHelper.putBooleanPref("allnotification", true, BaseActivity.this);
		PreferenceHelper.putBooleanPref(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this) + "offlineSaving", true, BaseActivity.this);
		PreferenceHelper.putBooleanPref(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this) + "wifiNetwork", true, BaseActivity.this);
		PreferenceHelper.putBooleanPref(PreferenceHelper.getStringPref("CURRENT_LANGUAGE", this) + "mobileNetwork", true, BaseActivity.this);

		LanguageStrings.clearInstance();
	}

	/**
	 * Builds the busy dialog for id 1000; any other id goes to the platform. The back key cancels
	 * every pending request, dismisses the dialog, finishes the screen and is consumed. The
	 * listener sees both key-down and key-up, so the work happens on key-down and the up event
	 * only cancels requests again.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	  if (id == 1000) {
		  busyDialog = new ProgressDialog(this, R.style.MyTheme);
		  busyDialog.setCancelable(true);
		  busyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			  @Override
			  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				  if (keyCode == KeyEvent.KEYCODE_BACK) {
					  if (WeltaViaApplication.getInstance() != null) {
						  WeltaViaApplication.getInstance().cancelAllRequests();
					  }
					  if (!isFinishing()) {
						  busyDialog.dismiss();
						  finish();
					  }
					  return true;
				  }
				  return false;
			  }
		  });
		  busyDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		  return busyDialog;
	  }
	  return super.onCreateDialog(id);
	}

	/**
	 * Routes the system back press through performBackAction, which calls AppCompatActivity's
	 * onBackPressed, so it never re-enters this method.
	 */
	@Override
	public void onBackPressed() {
		performBackAction(null);
	}

	@Override
	public void invalidateOptionsMenu() {
		super.invalidateOptionsMenu();
	}

	/**
	 * Reads the remote floating-button JSON with the keys value (boolean), url and text. Any value
	 * other than true hides the banner. getString throws when url or text is missing and the
	 * exception is printed, so a missing text leaves the banner visible without a click handler. A
	 * tap opens url in the web view with "HOME" as the language.
	 */
	public void bindPromoBanner(CardView promoBannerLayout, TextView promoTextView) {
		try {
			JSONObject jsonObject = new JSONObject(RemoteConfigFlags.getCustomFloatingButton());
			if (!jsonObject.has("value") || !jsonObject.getBoolean("value") || jsonObject.getString("url") == null) {
				promoBannerLayout.setVisibility(View.GONE);
				return;
			}
			promoBannerLayout.setVisibility(View.VISIBLE);
			String promoteUrl = jsonObject.getString("url");
			promoBannerLayout.setVisibility(View.VISIBLE);
			promoTextView.setText(jsonObject.getString("text"));
			promoBannerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openWebView(BaseActivity.this, promoteUrl, "HOME", false);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}


	/**
	 * Registers this activity as the application's top activity on every resume, so the most
	 * recently resumed screen is the one recorded.
	 */
	@Override
	protected void onResume() {
	  super.onResume();

	  WeltaViaApplication.getInstance().setTopActivity(this);
  }

	/**
	 * Starts the given intent using the slide-in-from-left animation.
	 *
	 * @param intent intent
	 */
	public void startActivitySlideLeft(Intent intent) {
		// super.startActivity skips this class's override, which would otherwise apply the
		// slide-from-right animation; the left-slide pair is set afterwards.
		super.startActivity(intent);
		try {
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} catch (Exception e) {
			Logger.error("BaseActivity -->>", "startActivity: ", e);
		}
	}

	/**
	 * Uses the same bypass as startActivitySlideLeft, but with the platform fade animations.
	 */
	public void startActivityFade(Intent intent) {
		super.startActivity(intent);
		try {
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} catch (Exception e) {
			Logger.error("BaseActivity -->>", "startActivity: ", e);
		}
	}

	/**
	 * Shows the toast with the application context so it does not depend on this activity. It is
	 * posted through the handler, so it can be called off the main thread.
	 */
	public void showToast(String message) {

		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {
					Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
				} catch (NullPointerException e) {
					ErrorLogger.log("BaseActivity -->>", e);
				}
			}
		});
	}

	/**
	 * Returns an empty string instead of null so callers can call equals on the result directly.
	 */
	public String getArticleExtra(Intent intent) {
		if (intent != null && intent.getStringExtra("article") != null) {
			String article = intent.getStringExtra("article");
			return article;
		}
		return "";
	}

	/**
	 * Starts home as the only activity in a new task, with referrer extras chosen by the caller
	 * type. deeplinking may be null, and isFromDynamicLink is passed along unchanged.
	 */
	public void openHome(Context context, String deeplinking, boolean isFromDynamicLink) {

		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("deeplinking", deeplinking);

		if (context instanceof SelectChannel) {
			PushNotificationHelper.addReferrerExtras(intent, "Home ", "Select Language", "Select Channel Row");
		} else if (context instanceof MenuAndSetting) {
			PushNotificationHelper.addReferrerExtras(intent, "Home ", "Menu Setting", "Change Section List");
		}else if (context instanceof Splash) {
			PushNotificationHelper.addReferrerExtras(intent, "Home ", "Splash", null);
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("isFromDynamicLink",isFromDynamicLink);
		context.startActivity(intent);

	}

	/**
	 * Every startActivity on this activity gets the slide-in-from-right animation, and failures
	 * such as ActivityNotFoundException are logged instead of thrown. Methods above that call
	 * context.startActivity on another BaseActivity also reach this override through that
	 * activity.
	 */
	@Override
	public void startActivity(Intent intent) {
		try {
			super.startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} catch (Exception e) {
			Logger.error("BaseActivity -->>", "startActivity: ", e);
		}
	}

	/**
	 * Decides where to go after a screen opened with an "article" extra. "article" just finishes
	 * this screen, and "menu" brings the menu forward with CLEAR_TOP and returns without
	 * finishing. Any other value restarts home in a cleared task and then finishes.
	 */
	public void handleMenuIntent(Context context, boolean menuandsetAct, Intent intent) {
		if (getArticleExtra(intent).equals("article")) {
			// opened from an article: just close this screen
		} else if (getArticleExtra(intent).equals("menu")) {
			Intent intent1 = new Intent(context, MenuAndSetting.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent1);
			return;
		} else {
			Intent intent1 = new Intent(context, HomeActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent1);
		}
		finish();
	}

	/**
	 * Back navigation with the slide-in-from-right pair, the reverse of performBackAction. It also
	 * dismisses the busy dialog and asks the application to cancel all pending requests.
	 */
	public void performBackActionForMenu(View v) {
		try {
			super.onBackPressed();
			hideBusy();
  WeltaViaApplication.getInstance().cancelAllRequests();
  overridePendingTransition(R.anim.slide_in_right,
  R.anim.slide_out_left);
  } catch (Exception e) {
  Logger.error("BaseActivity -->>", "performBackAction: ", e);
  }
	}

	/**
	 * Runs the platform back behaviour, dismisses the busy dialog, asks the application to cancel
	 * all queued requests and plays the slide-in-from-left pair. Takes a View so layouts can bind
	 * it through android:onClick.
	 */
	public void performBackAction(View v) {
  try {
  super.onBackPressed();
  hideBusy();
  if (WeltaViaApplication.getInstance() != null) {
  WeltaViaApplication.getInstance().cancelAllRequests();
  }
  overridePendingTransition(R.anim.slide_in_left,
  R.anim.slide_out_right);
  } catch (Exception e) {
  Logger.error("BaseActivity -->>", "performBackAction: ", e);
  }
  }

	/**
	 * Sends a POST (Volley method 1) whose JSON body holds the map's entries as string properties,
	 * with results going to JsonResponseListener or VolleyErrorListener under this requestCode.
	 * The headers are replaced by a single Content-Type, and Volley's default retry policy
	 * applies. Passing noBusy as true skips the busy dialog.
	 */
	public void postJsonRequest(String url, int requestCode, HashMap<String, String> nameValuePairs, boolean noBusy) {
		if (!noBusy) {
			showBusy();
		}

		JsonObjectRequest request = new JsonObjectRequest(1, url,
				new JSONObject(nameValuePairs),
				new JsonResponseListener(requestCode, url, this),
				new VolleyErrorListener(requestCode, url, this)) {

			@Override
			protected Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {
				return super.parseNetworkResponse(response);
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> nameValuePairs = new HashMap<String, String>();
				nameValuePairs.put("Content-Type", "application/json");
				return nameValuePairs;
			}
		};


		// Queued only when the application instance exists; otherwise neither listener is invoked.
		if (WeltaViaApplication.getInstance() != null) {
			WeltaViaApplication.getInstance().addToRequestQueue(request);
		}
	}

	/**
	 * The dismissal is posted to the main thread, so it runs after any showBusy already queued
	 * there.
	 */
	public void hideBusy() {

		runOnMainThread(new Runnable() {
			@Override
			public void run() {

				dismissBusyDialog(1000);
			}
		});
	}

	/**
	 * Rotates like rotateCommonNews but keeps only items whose news_type matches type,
	 * case-insensitively. Example: for [video V1, news N1, video V2], type "video" and
	 * clickedPosition 2, the result is [V2, V1]. A null type returns an empty list.
	 */
	public ArrayList<CommonNewsModel> filterCommonByType(String type, ArrayList<CommonNewsModel> items, int clickedPosition) {
		ArrayList<CommonNewsModel> rotatedList = new ArrayList<>();
	  int totalItems = items.size();
	  if (type != null) {
		  for (int i = clickedPosition; i < totalItems; i++) {
			  CommonNewsModel item = items.get(i);
			  if (type.equalsIgnoreCase(item.getNews_type()) && !item.isAdView) {
				  rotatedList.add(item);
			  }
		  }
		  for (int i = 0; i < clickedPosition; i++) {
			  // This bound check tolerates a clickedPosition beyond the list: 5 on a three-item
			  // list skips the first loop and returns all matches in their original order.
			  if (i < items.size()) {
				  CommonNewsModel item = items.get(i);
				  if (type.equalsIgnoreCase(item.getNews_type()) && !item.isAdView) {
					  rotatedList.add(item);
				  }
			  } else {
				  continue;
			  }
		  }
	  }
	  return rotatedList;
	}

	/**
	 * Video-card version of filterCommonByType without its guards: type must be non-null and
	 * clickedPosition between 0 and the size.
	 */
	public ArrayList<CommonNewsModel> filterVideoByType(String type, ArrayList<VideoCard> items, int clickedPosition) {
		ArrayList<CommonNewsModel> rotatedList = new ArrayList<>();
	  int totalItems = items.size();
	   for (int i = clickedPosition; i < totalItems; i++) {
	  CommonNewsModel item = items.get(i);
	  if (type.equalsIgnoreCase(item.getNews_type()) && !item.isAdView) {
	  rotatedList.add(item);
	  }
	  }
	  for (int i = 0; i < clickedPosition; i++) {
	  CommonNewsModel item = items.get(i);
	  if (type.equalsIgnoreCase(item.getNews_type()) && !item.isAdView) {
	  rotatedList.add(item);
	  }
	  }
	  return rotatedList;
	}

	/**
	 * Breaking-news version, with the same preconditions as filterVideoByType.
	 */
	public ArrayList<CommonNewsModel> filterBreakingByType(String type, ArrayList<BreakingNewsModel> items, int clickedPosition) {
		ArrayList<CommonNewsModel> rotatedList = new ArrayList<>();
	  int totalItems = items.size();
	  for (int i = clickedPosition; i < totalItems; i++) {
		  CommonNewsModel model = items.get(i);
		  if (type.equalsIgnoreCase(model.getNews_type()) && !model.isAdView) {
			  rotatedList.add(model);
		  }
	  }
	  for (int i = 0; i < clickedPosition; i++) {
		  CommonNewsModel item = items.get(i);
		  if (type.equalsIgnoreCase(item.getNews_type()) && !item.isAdView) {
			  rotatedList.add(item);
		  }
	  }
	  return rotatedList;
	}

	/**
	 * Sends a Google Analytics event when the tracker exists. The label is set only when non-null
	 * and the value only when non-zero, so 0 is never reported. Firebase Analytics then logs the
	 * action as the event name with an empty parameter bundle. The method is synchronized on the
	 * activity, so concurrent tracking calls run one at a time.
	 */
	public synchronized void trackEvent(String category, String action, String label, long pValue) {
	  Logger.debug("FB_EVENT", "trackEvent :: category : " + category + "|action: " + action + "|label: " + label + "|value: " + pValue);

	  Bundle params = new Bundle(4);
	  if (tracker != null) {
		  try {
			  EventBuilder eventTracker = new EventBuilder();
			  eventTracker.setCategory(category);

			  eventTracker.setAction(action);
			  if (label != null) {
				  eventTracker.setLabel(label);

			  }
			  if (pValue != 0) {
				  eventTracker.setValue(pValue);

			  }
			  tracker.send(eventTracker.build());
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }

	  if (WeltaViaApplication.getInstance() != null) {
		  WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent(action, params);
	  }


	}

	/**
	 * Sends a screen-view hit carrying one custom dimension at index key, under whatever screen
	 * name the tracker last held.
	 */
	public synchronized void trackDimension(int key, String value) {
	  try {
	  if (tracker != null) {
	  try {
	  ScreenViewBuilder eventTracker = new ScreenViewBuilder();
	  eventTracker.setCustomDimension(key, value);

	  eventTracker.build();
	  tracker.send(eventTracker.build());
	  Log.d("GA_EVENT_DIMENSION", "Position:" + key + "Language:" + value);
	  } catch (Exception e) {
	  e.printStackTrace();
	  }
	  }
	  } catch (Exception e) {
	  e.printStackTrace();
	  }
	}

	/**
	 * Copies the remote interstitial config into preferences. "value" counts as enabled only for
	 * the exact string "true", and "screenCount" is stored as an int, or as -1 when empty. An
	 * absent key leaves its preference unchanged. A non-numeric screenCount throws
	 * NumberFormatException, which propagates to the caller, and counter is reset to 1 only after
	 * the whole parse succeeds.
	 */
	public void loadInterstitialConfig() {
	  String configString = RemoteConfigFlags.getInterstitialAds();
	  try {
	  JSONObject jsonObject = new JSONObject(configString);
	  if (jsonObject.has("value")) {
	  String value = jsonObject.getString("value");
	  if (!value.isEmpty() && value.equals("true")) {
	  PreferenceHelper.putBooleanPref("prefinterstialads_value", true, this);
	  } else {
	  PreferenceHelper.putBooleanPref("prefinterstialads_value", false, this);
	  }
	  }
	  if (jsonObject.has("screenCount")) {
	  String screenCount = jsonObject.getString("screenCount");
	  if (!screenCount.isEmpty()) {
	  PreferenceHelper.putIntPref("prefinterstialads_screencount", Integer.parseInt(screenCount), this);
	  } else {
	  PreferenceHelper.putIntPref("prefinterstialads_screencount", -1, this);
	  }
	  }
	  if (WeltaViaApplication.getInstance() != null) {
	  WeltaViaApplication.getInstance().counter = 1;
	  }
	  } catch (JSONException e) {
	  e.printStackTrace();
	  }
	}

	/**
	 * Same as trackEvent, but writes the event to Logcat just before sending instead of logging
	 * through Logger first.
	 */
	public synchronized void trackEventLogged(String category, String action, String label, long pValue) {
	  Bundle params = new Bundle(4);
	  if (tracker != null) {
	  try {
	  EventBuilder eventTracker = new EventBuilder();
	  eventTracker.setCategory(category);

	  eventTracker.setAction(action);
	  if (label != null) {
	  eventTracker.setLabel(label);

	  }
	  if (pValue != 0) {
	  eventTracker.setValue(pValue);

	  }
	  Log.d("GA_EVENT", category+" / "+action+" / "+label+" / "+pValue);
	  tracker.send(eventTracker.build());
	  } catch (Exception e) {
	  e.printStackTrace();
	  }
	  }

	  if (WeltaViaApplication.getInstance() != null) {
	  WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent(action, params);
	  }
	}
}
