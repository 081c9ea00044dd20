/*
 * Holds one channel's entry of the players' config. ConfigLoader's Gson fills the private fields
 * from JSON keys with the same names, and PlayerManager reads them to choose how to fetch the
 * stream address. Absent keys stay null, false or 0.
 */
package app.live.model;

import java.util.List;

/**
 * One channel or on-demand player of the players' config (see app.audio.player.ConfigLoader),
 * parsed from its JSON fields: the stream and how to get its token, the messages shown on errors,
 * and the ads, casting, quality choice and picture-in-picture it allows.
 */
public class Channel {

    private String displayName;
    private String streamUrl;
    /**
     * Set by PlayerManager.play to the address it hands the player, for example streamUrl plus the
     * reply's token for the "video_token" type.
     */
    private String playbackUrl;
    private String errorMessage;
    private String offlineMessage;

    /**
     * Boxed, so an absent key stays null. PlayerManager treats null as false via
     * Boolean.TRUE.equals, and only true sends the POST token request.
     */
    private Boolean tokenPost;
    /**
     * PlayerManager uses this only when tokenPost is not true: a non-empty value is fetched with a
     * GET and read as a ChannelResponse.
     */
    private String tokenUrl;
    private String tokenType;
    private String tokenBaseUrl;
    private String tokenEndpoint;
    private List<HeaderItem> tokenHeaders;

    private boolean qualitySelectorEnabled;
    private boolean castEnabled;
    private boolean interstitialEnabled;
    private String interstitialAdUnitId;
    private int interstitialMinPlaySeconds;
    private String prerollAdTagUrl;

    private String topAdUnitId;
    private String bottomAdUnitId;
    private String landscapeAdUnitId;
    private boolean pipAllowed;

    public String getDisplayName() {
        return displayName != null ? displayName : "";
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the same field as getErrorMessage. PlayerManager shows it when no stream address
     * could be obtained.
     */
    public String getRetryMessage() {
        return errorMessage;
    }

    public String getOfflineMessage() {
        return offlineMessage;
    }

    public String getOfflineErrorMessage() {
        return offlineMessage;
    }

    public Boolean getTokenPost() {
        return tokenPost;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    /**
     * Never null, so an absent key reads as "", and PlayerManager.playbackUrl falls back to the
     * plain stream address.
     */
    public String getTokenType() {
        return tokenType != null ? tokenType : "";
    }

    public String getTokenBaseUrl() {
        return tokenBaseUrl;
    }

    public String getTokenEndpoint() {
        return tokenEndpoint;
    }

    public List<HeaderItem> getTokenHeaders() {
        return tokenHeaders;
    }

    public boolean isQualitySelectorEnabled() {
        return qualitySelectorEnabled;
    }

    public boolean isCastEnabled() {
        return castEnabled;
    }

    public boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    public int getInterstitialMinPlaySeconds() {
        return interstitialMinPlaySeconds;
    }

    public String getPrerollAdTagUrl() {
        return prerollAdTagUrl;
    }

    /**
     * Only null counts as absent; an empty id still reports an ad.
     */
    public boolean hasTopAd() {
        return topAdUnitId != null;
    }

    public String getTopAdUnitId() {
        return topAdUnitId;
    }

    public boolean hasBottomAd() {
        return bottomAdUnitId != null;
    }

    public String getBottomAdUnitId() {
        return bottomAdUnitId;
    }

    public boolean hasLandscapeAd() {
        return landscapeAdUnitId != null;
    }

    public String getLandscapeAdUnitId() {
        return landscapeAdUnitId;
    }

    public boolean allowsPip() {
        return pipAllowed;
    }
}
