/*
 * A home-feed card wrapping a read-only list of cricket match scores, one IplCricketModel each.
 */
package com.weltavia.hindinews.model.home;

import com.weltavia.hindinews.model.ipl.IplCricketModel;
import java.util.ArrayList;

public class CricketCard {
    private ArrayList<IplCricketModel> match;

    public ArrayList<IplCricketModel> getMatch() {
        return match;
    }
}
