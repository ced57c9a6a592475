package com.sylato.personal.usercenter.expert;

import android.view.View;

/**
 * Forwards each click on iv_help_video to onHelpClick on the held activity.
 */
final class XiaoPActivity$$ViewInjector$1
        implements View.OnClickListener {
    final XiaoPActivity activity;

    XiaoPActivity$$ViewInjector$1(XiaoPActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onHelpClick();
    }
}
