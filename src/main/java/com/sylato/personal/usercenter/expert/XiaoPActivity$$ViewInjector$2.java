package com.sylato.personal.usercenter.expert;

import android.view.View;

/**
 * Forwards each click on iv_xiao_p_result to onResultClick on the held activity.
 */
final class XiaoPActivity$$ViewInjector$2
        implements View.OnClickListener {
    final XiaoPActivity activity;

    XiaoPActivity$$ViewInjector$2(XiaoPActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onResultClick();
    }
}
