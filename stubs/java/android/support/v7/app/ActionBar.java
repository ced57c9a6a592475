/*
 * Stand-in for appcompat-v7's android.support.v7.app.ActionBar (no served appcompat fits
 * support-v4 19.1.0): the member the app calls on the bar.
 */
package android.support.v7.app;

/**
 * Declares only hide, unlike appcompat's full ActionBar.
 */
public abstract class ActionBar {

    public abstract void hide();
}
