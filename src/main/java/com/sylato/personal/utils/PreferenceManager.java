/*
 * Reads and writes a few app settings in the SharedPreferences file named PREFERENCES_NAME: the
 * first-launch flag, the signed-in account as JSON and a dated sign-up mark. SharedUtil opens the
 * same file, so the keys of both classes share one namespace. Every write uses apply, which
 * updates memory at once and writes to disk in the background, so a read right after a write
 * already sees the new value.
 */
package com.sylato.personal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylato.personal.http.GsonRequest;
import com.sylato.personal.http.api.Author;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings, kept in the one SharedPreferences file that SharedUtil uses too.
 */
public class PreferenceManager {

    /**
     * SharedUtil opens this name too; changing it would leave existing settings behind in the old
     * file.
     */
    public static final String PREFERENCES_NAME = "sylato_preferences";

    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_ACCOUNT_DATA = "account_data";
    private static final String KEY_SIGNED_UP_DATE = "signed_up_date";

    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until logout() has run once.
     */
    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install or cleared data counts as a first launch.
        return preferences.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    /**
     * Ends the first launch. MainActivity calls this on every start, after the intro on the first
     * launch, so the intro shows that once. The signed-in account stays (App.logout signs out).
     */
    public void logout() {
        preferences.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    public void setSignedUpToday(boolean signedUp) {
        // Storing null removes the key, so isSignedUpToday returns false afterwards.
        preferences.edit().putString(KEY_SIGNED_UP_DATE, signedUp ? today() : null).apply();
    }

    /**
     * True when setSignedUpToday(true) was called today.
     */
    public boolean isSignedUpToday() {
        // The stored day is compared with today's, so the mark lapses by itself after midnight. A
        // missing key never equals today.
        return today().equals(preferences.getString(KEY_SIGNED_UP_DATE, null));
    }

    private static String today() {
        // Locale.US keeps the digits the same whatever the device language, so stored and fresh
        // strings match on the same day in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The signed-in user as last stored, or null when signed out.
     */
    public Author getAccountData() {
        String json = preferences.getString(KEY_ACCOUNT_DATA, null);
        // Both directions use GsonRequest.createGson, so reading matches how setAccountData wrote
        // the JSON.
        return json == null ? null : GsonRequest.createGson().fromJson(json, Author.class);
    }

    /**
     * Stores the signed-in user; null removes it.
     */
    public void setAccountData(Author author) {
        preferences.edit().putString(KEY_ACCOUNT_DATA, author == null ? null : GsonRequest.createGson().toJson(author)).apply();
    }
}
