package app.live.model;

/**
 * One header of a channel's token request.
 */
public class HeaderItem {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
