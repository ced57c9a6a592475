/*
 * Binds the fragment's layout container: inject looks up the required view with id
 * layout_container in source and stores it in mLayoutContainer, and reset clears it to null.
 */
package com.sylato.personal.usercenter;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class UserCenterTabFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final UserCenterTabFragment target, Object source)
    {
        target.mLayoutContainer = (FrameLayout) finder.findRequiredView(source, R.id.layout_container,
                "field 'mLayoutContainer'");
    }

    public static void reset(UserCenterTabFragment target)
    {
        target.mLayoutContainer = null;
    }
}
