/*
 * Binds a CosmeticListFragment's pull-to-refresh list and empty-text view by id from the inflated
 * source, and fails through findRequiredView when either id is missing.
 */
package com.sylato.personal.cosmetics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class CosmeticListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CosmeticListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_cosmetics, "field 'mListView'");
        target.mListView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyTextView'");
        target.mEmptyTextView = (TextView) view;
    }

    /**
     * Nulls both view fields so the fragment keeps no references to views from a destroyed layout.
     */
    public static void reset(CosmeticListFragment target) {
        target.mListView = null;
        target.mEmptyTextView = null;
    }
}
