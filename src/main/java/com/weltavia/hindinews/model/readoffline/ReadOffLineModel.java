/*
 * One offline-reading row: a name and an on-off flag, null and false until set.
 */
package com.weltavia.hindinews.model.readoffline;

public class ReadOffLineModel {
    private String rowName;
    private boolean readOffline;

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public boolean isReadOffline() {
        return readOffline;
    }

    public void setReadOffline(boolean readOffline) {
        this.readOffline = readOffline;
    }
}
