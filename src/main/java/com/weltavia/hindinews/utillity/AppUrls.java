/*
 * Resolves the endpoint URLs and config objects the app needs by reading two shared fields on the
 * WeltaViaApplication singleton: the selected Channels and the loaded ConfigRequest. Nearly every
 * getter follows one pattern. It reads the shared field, returns null when that field or the
 * wanted value is absent, and otherwise returns the value, in a few cases with an id appended. The
 * server base URL is chosen instead from three resource strings by the application's
 * pointingServer number. Nothing is cached here, so each call rereads the singleton and sees a
 * newly selected channel or config at once.
 */
package com.weltavia.hindinews.utillity;

import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.config.Android;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.model.config.ZeeTaboolaModel;
import com.weltavia.hindustan.R;

import java.util.ArrayList;

public class AppUrls {


    public AppUrls() {
    }

    /**
     * These fields are read from resources when the class loads, so
     * WeltaViaApplication.getInstance() must already return the application the first time AppUrls
     * is touched.
     */
    private static final String tagName = WeltaViaApplication.getInstance().getResources().getString(R.string.tag_name);    // API URLS

    /**
     * Base URLs for the three choices in getPointingServerUrl. Like tagName, they are resolved
     * once when the class loads and keep that value afterwards.
     */
    private static final String prodServerUrl = WeltaViaApplication.getInstance().getResources().getString(R.string.prod_server_url);

    private static final String betaServerUrl = WeltaViaApplication.getInstance().getResources().getString(R.string.beta_server_url);

    private static final String testingServerUrl = WeltaViaApplication.getInstance().getResources().getString(R.string.testing_base_server_url);


    /**
     * Returns null both when no channel is selected and when the channel has no contact URL, so a
     * caller cannot tell those two cases apart.
     */
    public static String getContactUsUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getContactUsUrl() != null) {
            return channels.getContactUsUrl();
        }
        return  null;
    }


    public static String getBriefNewsUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getBriefNewsUrl() != null) {
            return channels.getBriefNewsUrl();
        }
        return null;
    }

    /**
     * Walks configRequest, then config, then android, and returns null at the first missing link
     * instead of throwing.
     */
    public static Android getAndroidConfig() {
        ConfigRequest configRequest = WeltaViaApplication.getInstance().configRequest;

        if (configRequest == null) {
            return null;
        }
        if (configRequest.getConfig() == null) {
            return null;
        }
        return configRequest.getConfig().getAndroid();

    }
    /**
     * Maps pointingServer 1, 2 and 3 to the prod, beta and testing base URLs. Any other value
     * falls out of the switch and yields null, so callers must handle a null base URL.
     */
    public static String getPointingServerUrl() {
        Logger.debug(tagName, "POINTING_SERVER_CONFIG  :: " + WeltaViaApplication.getInstance().pointingServer);
        switch (WeltaViaApplication.getInstance().pointingServer) {
            case 1:
            return prodServerUrl;
            case 2:
            return betaServerUrl;
            case 3:
            return testingServerUrl;
        }
        return null;
    }

    public static String getHomeUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getHomeUrl() != null) {
            return channels.getHomeUrl();
        }
        return null;
    }


    public static String getSectionNewUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getSectionNewUrl() != null) {
            return channels.getSectionNewUrl();
        }
        return null;
    }

    /**
     * Reads from the config request itself rather than from selectedChannel, so it does not depend
     * on a channel having been chosen.
     */
    public static String getLastUpdatedUrl() {
        ConfigRequest configRequest = WeltaViaApplication.getInstance().configRequest;
        if (configRequest == null) {
            return null;
        }
        if (configRequest.getLastUpdatedUrl() == null) {
            return null;
        }
        return configRequest.getLastUpdatedUrl().getURl();
    }


    /**
     * Appends ids straight onto the configured prefix, with no separator or encoding; for example,
     * prefix "abc/" and ids "12" give "abc/12". A null ids appends the text "null", because of
     * Java string concatenation.
     */
    public static String getTopicPhotoUrl(String ids ) {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getTopic_post_photo_url() != null) {
            return channels.getTopic_post_photo_url() + ids;
        }
        return null;
    }


    public static String getTopicVideoUrl(String ids) {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getTopic_post_video_url() != null) {
            return channels.getTopic_post_video_url() + ids;
        }
        return null;
    }

    public static String getPrivacyPolicyUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getPrivacyPolicyUrl() != null) {
            return channels.getPrivacyPolicyUrl();
        }
        return null;
    }
    public static String getTermsUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getTermsOfUseUrl() != null) {
            return channels.getTermsOfUseUrl();
        }
        return null;
    }

    public static String getSearchUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getSearchUrl() != null) {
            return channels.getSearchUrl();
        }
        return null;
    }


    /**
     * Uses the same append-style building as the photo and video variants. By contrast,
     * getTopicUrlForLanguage substitutes the id into a template.
     */
    public static String getTopicPostUrl(String ids) {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getTopic_post_url() != null) {
            return channels.getTopic_post_url() + ids;
        }
        return null;
    }


    /**
     * Returns the channel's ad model as it is, which may be null, because only the channel itself
     * is null-checked.
     */
    public static ZeeTaboolaModel getZeeTaboolaAds() {

        Channels channels = WeltaViaApplication.getInstance().selectedChannel;

        if (channels != null) {
            return channels.getZeeTaboolaAds();
        }
        return null;
    }

    public static String getDisclaimerUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getDisclaimerUrl() != null) {
            return channels.getDisclaimerUrl();
        }
        return null;
    }

    /**
     * Searches every channel in the config, not just the selected one, for the first whose
     * language name matches currentLanguage ignoring case. It then replaces each literal news_id
     * in that channel's topic post template with newsId; for example, template "a/news_id/b" and
     * id "9" give "a/9/b". As a side effect, the match writes that channel's trending news URL
     * into the application's userRegion. Returns null when no config is loaded or no channel
     * matches.
     */
    public static String getTopicUrlForLanguage(String currentLanguage, String newsId) {
        ConfigRequest configRequest = WeltaViaApplication.getInstance().configRequest;      /** Get Info form config request**/
        if (configRequest == null) {
            return null;
        }

        ArrayList<Channels> channelsArrayList = configRequest.getChannels();
        for (int i = 0; i < channelsArrayList.size(); i++) {
            if (channelsArrayList.get(i).getLanguageName().equalsIgnoreCase(currentLanguage)) {
                Channels channels = channelsArrayList.get(i);
                String topicPostUrl = channels.getTopic_post_url();
                String newsUrl = topicPostUrl.replace("news_id", newsId);
                Logger.debug(tagName, "getTopicUrlAccordingLanguage: topicPostUrl :: " + topicPostUrl);
                WeltaViaApplication.getInstance().userRegion = channels.getTrendingNewsUrl();
                return newsUrl;
            }
        }
        return null;
    }

    public static String getTrendingNewsUrl() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null && channels.getTrendingNewsUrl() != null) {
            return channels.getTrendingNewsUrl();
        }
        return null;
    }

    /**
     * Defaults to false when no channel is selected.
     */
    public static boolean isLiveTv() {
        Channels channels = WeltaViaApplication.getInstance().selectedChannel;
        if (channels != null) {

            return channels.isIs_livetv();
        }
        return false;
    }


    /**
     * Walks channel, then vast, then android, then the preroll URL, and returns null at any
     * missing link. Any exception raised along the way also ends in the null at the bottom.
     */
    public static String getPrerollVideosUrl() {
        try {
            Channels channels = WeltaViaApplication.getInstance().selectedChannel;
            if (channels == null || channels.getVast() == null) {
                return null;
            }
            if (channels.getVast().getAndroid() == null || channels.getVast().getAndroid().getPreroll_videos_url() == null) {
                return null;
            }
            return channels.getVast().getAndroid().getPreroll_videos_url();
        } catch (Exception e) {
        }

        return null;


    }
}
