/*
 * Holds the list of offline-reading rows; it can be set but not read here.
 */
package com.weltavia.hindinews.model.readoffline;

import java.util.ArrayList;

public class ReadOffLineSet {
    private ArrayList<ReadOffLineModel> arrayList;

    public void setArrayList(ArrayList<ReadOffLineModel> arrayList) {
        this.arrayList = arrayList;
    }
}
