/*
 * Wraps one named, app-private SharedPreferences file, chosen at construction, with string and
 * boolean save and read. Each call fetches the file again by name from the context, so several
 * instances built with the same name all see the same data.
 */
package com.ixmerex.android.supportedClasses;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("ALL")
public class SharedPreference {

    /**
     * The file name each call opens; instances given the same name share one file.
     */
    private String PREFERENCE_NAME = "";

    public SharedPreference(String PREFERENCE) {
        PREFERENCE_NAME = PREFERENCE;
    }

    public void save(Context context, String text, String value) {

        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putString(text, value);

        // apply() updates memory at once and writes to disk in the background, so a read right
        // after save already sees the new value.
        editor.apply();

    }

    public void save(Context context, String text, Boolean value) {

        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        editor.putBoolean(text, value);

        editor.apply();

    }

    public String getValue(Context context, String text) {

        SharedPreferences settings;
        String text1;

        settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // A missing key gives ""; a key that holds a boolean makes getString throw
        // ClassCastException.
        text1 = settings.getString(text, "");

        return text1;
    }

    public Boolean getValueBoolean(Context context, String text) {

        SharedPreferences settings;
        Boolean text1;

        settings = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // A missing key gives false.
        text1 = settings.getBoolean(text, false);

        return text1;
    }
}
