/*
 * Keeps the process-wide user state: onCreate saves the instance for getInstance, builds the
 * PreferenceManager and reloads the stored Author. Every change to the user goes through
 * updateAuthor, which sets the field and writes the stored copy in one step. Sign-in and sign-out
 * post a LoginStatusEvent only after that write. The card settings sit in the same preferences
 * file, opened by its name.
 */
package com.sylato.personal;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylato.personal.event.LoginStatusEvent;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.utils.PreferenceManager;

import de.greenrobot.event.EventBus;

/**
 * The application: the signed-in user (kept in PreferenceManager's file, so it survives a
 * restart) and a few settings.
 */
public class App extends Application {

    private static final String KEY_CARD_AVAILABLE = "card_available";
    private static final String KEY_CARD_TIME_LIMIT = "card_time_limit";

    /**
     * Set in onCreate, which runs before any activity, so getInstance returns null only before
     * that point.
     */
    private static App instance;

    private PreferenceManager preferenceManager;

    /**
     * The signed-in user, or null when signed out.
     */
    private Author author;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferenceManager = new PreferenceManager(this);
        // Needs preferenceManager to exist first; getAuthor and isLoggedIn read this field from
        // here on.
        author = preferenceManager.getAccountData();
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public Author getAuthor() {
        return author;
    }

    public boolean isLoggedIn() {
        return author != null;
    }

    /**
     * Signs the user in and posts LoginStatusEvent(true). The name and password are not kept:
     * nothing reads them back, as every request names the user by the stored uid.
     */
    public void saveAuthorWithCredentials(Author author, String account, String password) {
        // The user is stored before the event is posted, so subscribers that call isLoggedIn or
        // getAuthor already see the new user.
        updateAuthor(author);
        EventBus.getDefault().post(new LoginStatusEvent(true));
    }

    /**
     * Replaces the stored user (null: none) without telling anyone.
     */
    public void updateAuthor(Author author) {
        this.author = author;
        preferenceManager.setAccountData(author);
    }

    /**
     * Signs out and posts LoginStatusEvent(false).
     */
    public void logout() {
        updateAuthor(null);
        // Posted after the user is cleared, so listeners already find isLoggedIn() false.
        EventBus.getDefault().post(new LoginStatusEvent(false));
    }

    public void setIdolNum(int idolNum) {
        author.setIdolNum(idolNum);
        // The Author is changed in place and then written again through updateAuthor, so the
        // stored copy matches the field.
        updateAuthor(author);
    }

    public void decreaseMessageTotal() {
        author.setMessageTotal(author.getMessageTotal() - 1);
        updateAuthor(author);
    }

    public void addExpAndCoin(int exp, int coin) {
        // Exp and coin are held as strings: each is parsed, summed and written back. For example,
        // exp "40" plus 5 gives "45".
        author.setExp(String.valueOf(parseCount(author.getExp()) + exp));
        author.setCoin(String.valueOf(parseCount(author.getCoin()) + coin));
        updateAuthor(author);
    }

    private static int parseCount(String count) {
        // Null or "" counts as 0; any other text that is not a number makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
    }

    /**
     * Whether a skin-test card can be claimed.
     */
    public void setFlagSetting(boolean cardAvailable) {
        // apply() writes in the background, but a read from the same preferences sees the new
        // value at once.
        settings().edit().putBoolean(KEY_CARD_AVAILABLE, cardAvailable).apply();
    }

    /**
     * Days between two card claims, as the home reply last gave it.
     */
    public int getIntSetting() {
        return settings().getInt(KEY_CARD_TIME_LIMIT, 0);
    }

    public void setIntSetting(int cardTimeLimit) {
        settings().edit().putInt(KEY_CARD_TIME_LIMIT, cardTimeLimit).apply();
    }

    private SharedPreferences settings() {
        return getSharedPreferences(PreferenceManager.PREFERENCES_NAME, MODE_PRIVATE);
    }

    /**
     * Sends the Baidu push id to the server.
     */
    public void submitToken(String token) {
        // The callback is null, so the server's reply is dropped once it arrives.
        new DataAdapter(this, this, null).submitPushToken(token);
    }
}
