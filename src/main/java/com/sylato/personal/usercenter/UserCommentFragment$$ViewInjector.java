/*
 * Looks up the pull-to-refresh list (id list_cosmetics) and the empty-state text view in source
 * and stores them in UserCommentFragment. reset clears both fields to null.
 */
package com.sylato.personal.usercenter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class UserCommentFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final UserCommentFragment target, Object source)
    {
        target.mListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_cosmetics,
                "field 'mListView'");
        target.mEmptyTextView = (TextView) finder.findRequiredView(source, R.id.tv_empty,
                "field 'mEmptyTextView'");
    }

    public static void reset(UserCommentFragment target)
    {
        target.mListView = null;
        target.mEmptyTextView = null;
    }
}
