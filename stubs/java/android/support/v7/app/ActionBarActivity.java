/*
 * Stand-in for appcompat-v7's android.support.v7.app.ActionBarActivity (every served appcompat
 * brings a support library that conflicts with support-v4 19.1.0): a support-v4 FragmentActivity
 * whose support action bar is the framework action bar of the window.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    /**
     * The framework action bar behind the support one, or null when the theme gives the window none.
     */
    public ActionBar getSupportActionBar() {
        // A fresh wrapper over the framework bar on each call, where appcompat keeps one bar of
        // its own.
        final android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        return new ActionBar() {
            @Override
            public void hide() {
                bar.hide();
            }
        };
    }
}
