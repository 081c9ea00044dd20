/*
 * Holds one entry of a track quality list: a title, a bitrate, a label and a selected flag. Only
 * the title comes from the constructor; the other fields start at their defaults and are filled in
 * through setters.
 */
package com.weltavia.hindinews.player.quality;

/**
 * 여러 track에 대해서 media source를 선택할때 사용되는 모델 class
 */
public class TrackItem {
    String title;
    int bitrate;
    String label;
    boolean selected;

    public TrackItem(int bitrate, int index, String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
