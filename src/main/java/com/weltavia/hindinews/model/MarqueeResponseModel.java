/*
 * Wraps the ticker rows under "table"; the list is null when the reply omits that key.
 */
package com.weltavia.hindinews.model;

import java.util.ArrayList;

public class MarqueeResponseModel {
    private ArrayList<MarqueData> table;

    public ArrayList<MarqueData> getTable() {
        return table;
    }
}
