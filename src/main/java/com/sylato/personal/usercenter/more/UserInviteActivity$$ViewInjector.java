/*
 * Binds UserInviteActivity's code label and two buttons, and wires each button's click to the
 * matching activity method; reset nulls the three fields but leaves the listeners attached.
 */
package com.sylato.personal.usercenter.more;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class UserInviteActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final com.sylato.personal.usercenter.more.UserInviteActivity target, Object source)
    {
        target.mTvMyCode = ((android.widget.TextView)finder.findRequiredView(source, R.id.tv_my_code, "field 'mTvMyCode'"));
        // One local is reused for both buttons, since each needs both the field cast and a click
        // listener.
        android.view.View view;
        view = finder.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite' and method 'onInvite'");
        target.mBtnInvite = ((android.widget.TextView)view);
        // The listener captures target, hence final, and calls onInvite on each tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onInvite();
            }
        });
        // Same pattern for the accept button, routed to onAccept.
        view = finder.findRequiredView(source, R.id.btn_accept, "field 'mBtnAccept' and method 'onAccept'");
        target.mBtnAccept = ((android.widget.TextView)view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                target.onAccept();
            }
        });
    }

    public static void reset(com.sylato.personal.usercenter.more.UserInviteActivity target)
    {
        target.mTvMyCode = null;
        target.mBtnInvite = null;
        target.mBtnAccept = null;
    }
}
