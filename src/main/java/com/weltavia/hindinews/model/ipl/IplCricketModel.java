/*
 * One match's scorecard: series title, team names and flags, toss and result text, a live flag,
 * links to the full scorecard and commentary, and the list of innings. Every field is read-only
 * here, with no setters, so values come in only when the object is filled from outside.
 */
package com.weltavia.hindinews.model.ipl;

import java.util.ArrayList;

/**
 * A cricket match score.
 */
public class IplCricketModel {
    private String series_short_title;
    private String team1_full_name;
    private String team2_full_name;
    private String team1_flag;
    private String team2_flag;
    private String toss;
    private String result;
    /**
     * False on a new object; the getter is named isIs_live, the bean pattern for a boolean applied
     * to a field that already starts with is_.
     */
    private boolean is_live;
    private String fullscorecard_url;
    private String commentary_url;
    /**
     * Null on a new object; each entry is one Inning.
     */
    private ArrayList<Inning> innings;

    public String getSeries_short_title() {
        return series_short_title;
    }

    public String getTeam1_full_name() {
        return team1_full_name;
    }

    public String getTeam2_full_name() {
        return team2_full_name;
    }

    public String getTeam1_flag() {
        return team1_flag;
    }

    public String getTeam2_flag() {
        return team2_flag;
    }

    public String getToss() {
        return toss;
    }

    public String getResult() {
        return result;
    }

    public boolean isIs_live() {
        return is_live;
    }

    public String getFullscorecard_url() {
        return fullscorecard_url;
    }

    public String getCommentary_url() {
        return commentary_url;
    }

    public ArrayList<Inning> getInnings() {
        return innings;
    }

    /**
     * Static so an Inning can be built without a match object around it; run, wicket and over stay
     * strings, so this class does no arithmetic on them.
     */
    public static class Inning {
        private String inning_id;
        private String run;
        private String wicket;
        private String over;

        public String getInning_id() {
            return inning_id;
        }

        public String getRun() {
            return run;
        }

        public String getWicket() {
            return wicket;
        }

        public String getOver() {
            return over;
        }
    }
}
