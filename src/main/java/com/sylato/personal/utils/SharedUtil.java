/*
 * A process-wide singleton over the same SharedPreferences file as PreferenceManager, with a
 * getter and setter per key. The keys hold the push token, the school and chat creation flags, the
 * footer flag, the sign-in date and history, and the update flag. Setters write with apply, and
 * the clear methods remove keys so the getters fall back to their defaults. Key names must stay
 * distinct from PreferenceManager's because both classes write to one file.
 */
package com.sylato.personal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and cached values, in PreferenceManager's SharedPreferences file.
 */
public class SharedUtil {

    /**
     * Null until setXgToken stores a value.
     */
    private static final String KEY_XG_TOKEN = "xg_token";
    private static final String KEY_CAN_SCHOOL_CREATE = "can_school_create";
    private static final String KEY_CAN_CHAT_CREATE = "can_chat_create";
    private static final String KEY_FOOTER_ENABLED = "footer_enabled";
    private static final String KEY_SIGNED_DATE = "signed_date";
    private static final String KEY_SIGNED_HISTORY = "signed_history";
    /**
     * Stored as text ("true" or "false"), not as a boolean, so callers compare strings.
     */
    private static final String KEY_NEW_VERSION = "new_version";

    /**
     * Created once under the class lock in getInstance and kept for the life of the process.
     */
    private static SharedUtil instance;

    private final SharedPreferences preferences;

    private SharedUtil(Context context) {
        // Opens PreferenceManager's file by name, so each class sees the other's writes.
        preferences = context.getSharedPreferences(PreferenceManager.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The one instance, made from the application context on the first call; later calls may pass null. */
    public static synchronized SharedUtil getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so an Activity passed here
            // is not held by the singleton.
            instance = new SharedUtil(context.getApplicationContext());
        }
        return instance;
    }

    public String getXgToken() {
        return preferences.getString(KEY_XG_TOKEN, null);
    }

    public void setXgToken(String xgToken) {
        preferences.edit().putString(KEY_XG_TOKEN, xgToken).apply();
    }

    /**
     * Both creation flags default to false, so creation stays off until true has been stored.
     */
    public boolean canSchoolCreate() {
        return preferences.getBoolean(KEY_CAN_SCHOOL_CREATE, false);
    }

    public void setCanSchoolCreate(boolean canSchoolCreate) {
        preferences.edit().putBoolean(KEY_CAN_SCHOOL_CREATE, canSchoolCreate).apply();
    }

    public boolean canChatCreate() {
        return preferences.getBoolean(KEY_CAN_CHAT_CREATE, false);
    }

    public void setCanChatCreate(boolean canChatCreate) {
        preferences.edit().putBoolean(KEY_CAN_CHAT_CREATE, canChatCreate).apply();
    }

    /**
     * Nothing sets it, so it stays on: the school list's last row is the "all schools" footer.
     */
    public boolean isFooterEnabled() {
        return preferences.getBoolean(KEY_FOOTER_ENABLED, true);
    }

    public String getSignedDate() {
        // Null when never set or after clearSignedDate.
        return preferences.getString(KEY_SIGNED_DATE, null);
    }

    public void setSignedDate(String signedDate) {
        preferences.edit().putString(KEY_SIGNED_DATE, signedDate).apply();
    }

    public void clearSignedDate() {
        // Uses remove rather than storing null; either way getSignedDate then returns null.
        preferences.edit().remove(KEY_SIGNED_DATE).apply();
    }

    /**
     * The last sign-in history reply as JSON.
     */
    public String getSignedHistory() {
        // Null when never stored or after clearSignedHistory.
        return preferences.getString(KEY_SIGNED_HISTORY, null);
    }

    public void setSignedHistory(String json) {
        preferences.edit().putString(KEY_SIGNED_HISTORY, json).apply();
    }

    public void clearSignedHistory() {
        preferences.edit().remove(KEY_SIGNED_HISTORY).apply();
    }

    /**
     * "true" when an update is available, else "false".
     */
    public String getNewVersion() {
        // Defaults to the string "false", so a comparison with "true" reports no update before any
        // value is stored.
        return preferences.getString(KEY_NEW_VERSION, "false");
    }

    public void setNewVersion(String newVersion) {
        preferences.edit().putString(KEY_NEW_VERSION, newVersion).apply();
    }
}
