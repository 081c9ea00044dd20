/*
 * A card with a thumbnail picture and a web address; ElectionCard extends it.
 */
package com.weltavia.hindinews.model.home;

public class SpecialCardsModel {
    private String thumbnail_url;
    private String web_url;

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getWeb_url() {
        return web_url;
    }
}
