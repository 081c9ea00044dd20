package sdk.player.analytics;

/**
 * The settings the live-TV player reports its viewing analytics with: account, product and its
 * version, language and the privacy page.
 */
public class AnalyticsConfig {
    private String accountCode;
    private String productName;
    private String analyticsVersion;
    private String language;
    private String privacyLink;

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAnalyticsVersion(String analyticsVersion) {
        this.analyticsVersion = analyticsVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setPrivacyLink(String privacyLink) {
        this.privacyLink = privacyLink;
    }
}
