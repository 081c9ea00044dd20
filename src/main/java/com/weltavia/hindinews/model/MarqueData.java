/*
 * Stock index name, last price, change and percent change, all held as strings. Callers must parse
 * them before doing any arithmetic.
 */
package com.weltavia.hindinews.model;

/**
 * One stock index row of the NSE/BSE ticker.
 */
public class MarqueData {
    private String s_name;
    private String ltp;
    private String change;
    private String per_change;

    public String getS_name() {
        return s_name;
    }

    public String getLtp() {
        return ltp;
    }

    public String getChange() {
        return change;
    }

    public String getPer_change() {
        return per_change;
    }
}
