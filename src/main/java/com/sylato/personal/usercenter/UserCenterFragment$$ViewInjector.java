package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Assigns the fragment's view fields and click listeners from a layout source; reset clears the
 * fields. Each listener holds a strong reference to the fragment.
 */
public class UserCenterFragment$$ViewInjector {
  /**
   * The quoted method names are description text only. Clicks reach whatever the listener class
   * calls: iv_avatar goes to openEditProfile, not onAvatarClick.
   */
  public static void inject(ButterKnife.Finder finder, final UserCenterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onAvatarClick'");
    target.mIvAvatar = (CircleImageView) view;
    // iv_avatar and iv_user_center_set use separate listener objects, $1 and $10, that both call
    // openEditProfile.
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'mBtnFans' and method 'onClickFans'");
    target.mBtnFans = (TextView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'mBtnFollow' and method 'onClickFollows'");
    target.mBtnFollow = (TextView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$3(target));
    // mUserContent is stored as a plain View with no cast and no listener.
    target.mUserContent = finder.findRequiredView(source, R.id.layout_user_content, "field 'mUserContent'");
    target.mTvUserName = (TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'onMessageClick'");
    target.mTvMessage = (TextView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.tv_get_exp, "field 'mTvGetExp' and method 'onGetExp'");
    target.mTvGetExp = (TextView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$5(target));
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'mIvSign' and method 'onSign'");
    target.mIvSign = (ImageView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$6(target));
    // Exp, level, level title and coin are display-only and get no listener.
    target.mTvExp = (TextView) finder.findRequiredView(source, R.id.tv_exp, "field 'mTvExp'");
    target.mIvLevel = (ImageView) finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mTvLevel = (TextView) finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvCoin = (TextView) finder.findRequiredView(source, R.id.tv_coin, "field 'mTvCoin'");
    view = finder.findRequiredView(source, R.id.tv_show_coin, "field 'mTvShowCoin' and method 'onShowGoldClick'");
    target.mTvShowCoin = (TextView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$7(target));
    view = finder.findRequiredView(source, R.id.iv_room_new, "field 'mIvRoomNew' and method 'onRoomNew'");
    target.mIvRoomNew = (ImageView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$8(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_more, "field 'mIvUserCenterMore' and method 'onMoreClick'");
    target.mIvUserCenterMore = (ImageView) view;
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$9(target));
    // From here on, ids only get listeners. No field keeps these views, so reset never touches
    // them.
    view = finder.findRequiredView(source, R.id.iv_user_center_set, "method 'onAvatarClick'");
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$10(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_like, "method 'onLikeClick'");
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$11(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_invite, "method 'onInviteClick'");
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$12(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_comment, "method 'onCommentClick'");
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$13(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_topic, "method 'onUserTopicClick'");
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$14(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_test, "method 'onTestHistoryClick'");
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$15(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_help, "method 'onHelpClick'");
    view.setOnClickListener(
      new UserCenterFragment$$ViewInjector$16(target));
  }

  /**
   * Nulls exactly the fifteen fields that inject assigns. Listeners already set on the views are
   * not removed here.
   */
  public static void reset(UserCenterFragment target) {
    target.mIvAvatar = null;
    target.mBtnFans = null;
    target.mBtnFollow = null;
    target.mUserContent = null;
    target.mTvUserName = null;
    target.mTvMessage = null;
    target.mTvGetExp = null;
    target.mIvSign = null;
    target.mTvExp = null;
    target.mIvLevel = null;
    target.mTvLevel = null;
    target.mTvCoin = null;
    target.mTvShowCoin = null;
    target.mIvRoomNew = null;
    target.mIvUserCenterMore = null;
  }
}
