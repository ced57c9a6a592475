/*
 * Binds ChatUserActivity's pull-to-refresh list view by resource id into mListView, and reset sets
 * that field back to null.
 */
package com.sylato.personal.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class ChatUserActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, ChatUserActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (PullToRefreshListView) view;
    }

    public static void reset(ChatUserActivity target) {
        target.mListView = null;
    }
}
