/*
 * One row of a channel or language choice. The selected flag is toggled through its setter.
 */
package com.weltavia.hindinews.model;

public class SelectChannelModel {
    /**
     * Only a setter is defined here; nothing in this class reads the name.
     */
    private String channelName;
    private String languageName;
    private boolean selected;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
