/*
 * Binds AboutActivity's image and version views from a source view tree, and clears both
 * references again in reset.
 */
package com.sylato.personal.usercenter.more;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class AboutActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final com.sylato.personal.usercenter.more.AboutActivity target, Object source)
    {
        // findRequiredView fails if the id is absent from the source; the quoted field name
        // appears in that error.
        target.mIvDetail = ((android.widget.ImageView)finder.findRequiredView(source, R.id.iv_detail, "field 'mIvDetail'"));
        target.mTvVersion = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'"));
    }

    public static void reset(com.sylato.personal.usercenter.more.AboutActivity target)
    {
        target.mIvDetail = null;
        target.mTvVersion = null;
    }
}
