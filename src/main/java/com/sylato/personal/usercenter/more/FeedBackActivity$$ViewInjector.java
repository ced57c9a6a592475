/*
 * Binds FeedBackActivity's feedback text field from a source view tree and clears it in reset; a
 * missing id makes the lookup fail.
 */
package com.sylato.personal.usercenter.more;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class FeedBackActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final com.sylato.personal.usercenter.more.FeedBackActivity target, Object source)
    {
        target.mEdFeedBack = ((android.widget.EditText)finder.findRequiredView(source, R.id.ed_feed_back, "field 'mEdFeedBack'"));
    }

    public static void reset(com.sylato.personal.usercenter.more.FeedBackActivity target)
    {
        target.mEdFeedBack = null;
    }
}
