/*
 * Copies the list view and search box from the given source into the fields of UserSearchActivity,
 * failing if either view is absent, and clears them again on reset.
 */
package com.sylato.personal.usercenter;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class UserSearchActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final UserSearchActivity target, Object source) {
        target.mListView = ((PullToRefreshListView) finder.findRequiredView(source, R.id.list_user, "field 'mListView'"));
        target.mEdBbsSearch = ((EditText) finder.findRequiredView(source, R.id.ed_bbs_search, "field 'mEdBbsSearch'"));
    }

    /**
     * Nulls both fields so the views are no longer referenced from the activity once the binding
     * is released.
     */
    public static void reset(UserSearchActivity target) {
        target.mListView = null;
        target.mEdBbsSearch = null;
    }
}
