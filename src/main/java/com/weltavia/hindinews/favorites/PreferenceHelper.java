/*
 * Wraps one private SharedPreferences file with typed getters and setters, and stores a
 * MySelection menu choice as Gson JSON under a caller-given key. Each write opens its own editor
 * and calls apply(), which updates memory at once and writes to disk in the background. The long,
 * timestamp and counter variants all use the same getLong and putLong slots, so a key written by
 * one can be read by any of them; putTextPref and putStringPref behave the same way too.
 * mergeSavedSelection reads the stored selection before overwriting it, so each section's selected
 * flag survives a refreshed section list.
 */
package com.weltavia.hindinews.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Holds useful utility methods for dealing with SharedPreferences
 */
public class PreferenceHelper {

    /**
     * All values live in the private "WeltaVia" file. Missing keys read as false, 0 or null.
     */
    public static boolean getBooleanPref(final String name, Context context) {
        return getPreferences(context).getBoolean(name, false);
    }

    public static int getIntPref(final String name, Context context) {
        return getPreferences(context).getInt(name, 0);
    }

    public static long getLongPref(final String name, Context context) {
        return getPreferences(context).getLong(name, 0);
    }

    /**
     * Reads the same long value as getLongPref; the name only signals what the caller stores
     * there.
     */
    public static long getTimestampPref(final String name, Context context) {
        return getPreferences(context).getLong(name, 0);
    }

    public static long getCounterPref(final String name, Context context) {
        return getPreferences(context).getLong(name, 0);
    }

    /**
     * Every accessor goes through this method, so all keys share one file, and a key used with two
     * different types conflicts.
     */
    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences("WeltaVia", Context.MODE_PRIVATE);
    }

    public static String getStringPref(final String name, Context context) {
        // Returns null for a missing key; mergeSavedSelection depends on this to detect a first
        // save.
        return getPreferences(context).getString(name, null);
    }

    /**
     * Copies rowSelect from the stored selection onto matching sections of mySelection, then
     * stores mySelection, so mySelection's own list is changed as well.
     */
    public static void mergeSavedSelection(String key, MySelection mySelection, Context context) {
        Gson jsonMapper = new Gson();
        ArrayList<Sections> savedSectionList;
        // With no stored string, Gson's fromJson gets null and returns null, which leads to the
        // no-merge branch below.
        final MySelection savedData = jsonMapper.fromJson(getStringPref(key, context), MySelection.class);

        if (savedData != null) {
            savedSectionList = savedData.getSections();
        } else {
            savedSectionList = null;
        }
        // mySelection and its section list must be non-null, because size() is called on this list
        // later.
        ArrayList<Sections> newSectionList = mySelection.getSections();

        if (savedSectionList != null && savedSectionList.size() > 0) {
            // Titles match without regard to case, and the first stored match wins. New sections
            // with no stored match keep their incoming flag, and stored sections missing from the
            // new list are dropped. Example: stored [News:true, Sports:false] and new [news:false,
            // Tech:false] give [news:true, Tech:false].
            for (int i = 0; i < newSectionList.size(); i++) {
                for (int j = 0; j < savedSectionList.size(); j++) {
                    if (newSectionList.get(i).getTitle().equalsIgnoreCase(savedSectionList.get(j).getTitle())) {
                        newSectionList.get(i).setRowSelect(savedSectionList.get(j).isRowSelect());
                        break;
                    }
                }
            }
        }
        mySelection.setSections(newSectionList);

        // The whole merged selection replaces any earlier value under this key.
        String jsonString = jsonMapper.toJson(mySelection);
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, jsonString);
        editor.apply();

    }

    public static void putBooleanPref(final String name, final boolean value, Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public static void putIntPref(final String name, final int value, Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(name, value);
        editor.apply();
    }

    public static void putLongPref(final String name, final long value, Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(name, value);
        editor.apply();
    }

    public static void putTimestampPref(final String name, final long value, Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(name, value);
        editor.apply();
    }

    public static void putCounterPref(final String name, final long value, Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(name, value);
        editor.apply();
    }

    /**
     * Overwrites the key with no merge, so earlier rowSelect flags are lost; use
     * mergeSavedSelection to keep them.
     */
    public static void saveSelection(String pref_key, MySelection mySelection, Context context) {

        Gson jsonMapper = new Gson();

        String jsonString = jsonMapper.toJson(mySelection);

        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(pref_key, jsonString);
        editor.apply();
    }

    public static void putStringPref(final String name, final String value, Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(name, value);
        editor.apply();
    }

    /**
     * Same effect as putStringPref on the same key.
     */
    public static void putTextPref(final String name, final String value, Context context) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(name, value);
        editor.apply();
    }

}
