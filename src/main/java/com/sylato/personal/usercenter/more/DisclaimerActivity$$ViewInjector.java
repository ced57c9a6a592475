/*
 * Binds DisclaimerActivity's detail image from a source view tree and nulls it in reset; the
 * lookup fails if the layout lacks the id.
 */
package com.sylato.personal.usercenter.more;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class DisclaimerActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final com.sylato.personal.usercenter.more.DisclaimerActivity target, Object source)
    {
        target.mIvDetail = ((android.widget.ImageView)finder.findRequiredView(source, R.id.iv_detail, "field 'mIvDetail'"));
    }

    public static void reset(com.sylato.personal.usercenter.more.DisclaimerActivity target)
    {
        target.mIvDetail = null;
    }
}
