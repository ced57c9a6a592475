/*
 * Copies the avatar image, user name text and task list from the given source into the fields of
 * GetExpActivity, failing if any of the three is absent, and clears them on reset.
 */
package com.sylato.personal.usercenter.exp;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 自动生成的快速绑定的代码，请勿手工更改
 *
 */
public class GetExpActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final GetExpActivity target, Object source) {
        target.mIvAvatar = ((CircleImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"));
        target.mTvUserName = ((TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"));
        target.mLvTask = ((PullToRefreshListView) finder.findRequiredView(source, R.id.lv_task, "field 'mLvTask'"));
    }

    /**
     * Nulls all three view fields so the activity no longer holds the views.
     */
    public static void reset(GetExpActivity target) {
        target.mIvAvatar = null;
        target.mTvUserName = null;
        target.mLvTask = null;
    }
}
