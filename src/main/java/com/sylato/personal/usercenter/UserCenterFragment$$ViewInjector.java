/*
 * Wires the user-center layout to UserCenterFragment. inject looks up each view by id inside
 * source and stores fifteen of them in the fragment's fields, cast to each field's type. It also
 * gives sixteen views a click listener: a small static nested class that keeps the fragment and
 * forwards onClick to one fragment method, so clicks reach the fragment without reflection. inject
 * has to run before the fragment reads any of these fields. reset later nulls the same fifteen
 * fields but leaves the listeners on the views, so those listeners still hold the fragment.
 */
package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterFragment$$ViewInjector {
  /**
   * The finder resolves ids against source, which here is the root view the fragment passes in.
   * Every lookup is required, so a layout without one of these ids fails the call part way, after
   * the earlier fields have already been set.
   */
  public static void inject(ButterKnife.Finder finder, final UserCenterFragment target, Object source) {
    View view;
    // The text only names the binding in the error raised when this id is missing; it does not
    // choose which method the listener calls.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onAvatarClick'");
    // The cast throws ClassCastException if the layout puts another view type under this id.
    target.mIvAvatar = (CircleImageView) view;
    // The listener holds a strong reference to the fragment for as long as the view keeps the
    // listener.
    view.setOnClickListener(
      new IvAvatarClick(target));
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'mBtnFans' and method 'onClickFans'");
    target.mBtnFans = (TextView) view;
    view.setOnClickListener(
      new TvFansClick(target));
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'mBtnFollow' and method 'onClickFollows'");
    target.mBtnFollow = (TextView) view;
    view.setOnClickListener(
      new TvFollowClick(target));
    // mUserContent is typed as a plain View, so no cast is needed.
    target.mUserContent = finder.findRequiredView(source, R.id.layout_user_content, "field 'mUserContent'");
    target.mTvUserName = (TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage' and method 'onMessageClick'");
    target.mTvMessage = (TextView) view;
    view.setOnClickListener(
      new TvMessageClick(target));
    view = finder.findRequiredView(source, R.id.tv_get_exp, "field 'mTvGetExp' and method 'onGetExp'");
    target.mTvGetExp = (TextView) view;
    view.setOnClickListener(
      new TvGetExpClick(target));
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'mIvSign' and method 'onSign'");
    target.mIvSign = (ImageView) view;
    view.setOnClickListener(
      new IvSignClick(target));
    // These four views are only stored in fields; they take no clicks.
    target.mTvExp = (TextView) finder.findRequiredView(source, R.id.tv_exp, "field 'mTvExp'");
    target.mIvLevel = (ImageView) finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mTvLevel = (TextView) finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvCoin = (TextView) finder.findRequiredView(source, R.id.tv_coin, "field 'mTvCoin'");
    view = finder.findRequiredView(source, R.id.tv_show_coin, "field 'mTvShowCoin' and method 'onShowGoldClick'");
    target.mTvShowCoin = (TextView) view;
    view.setOnClickListener(
      new TvShowCoinClick(target));
    view = finder.findRequiredView(source, R.id.iv_room_new, "field 'mIvRoomNew' and method 'onRoomNew'");
    target.mIvRoomNew = (ImageView) view;
    view.setOnClickListener(
      new IvRoomNewClick(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_more, "field 'mIvUserCenterMore' and method 'onMoreClick'");
    target.mIvUserCenterMore = (ImageView) view;
    view.setOnClickListener(
      new IvUserCenterMoreClick(target));
    // From here on the views get a listener but no field, so reset has nothing to clear for them.
    // This one calls openEditProfile, the same method the avatar listener calls.
    view = finder.findRequiredView(source, R.id.iv_user_center_set, "method 'onAvatarClick'");
    view.setOnClickListener(
      new IvUserCenterSetClick(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_like, "method 'onLikeClick'");
    view.setOnClickListener(
      new IvUserCenterLikeClick(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_invite, "method 'onInviteClick'");
    view.setOnClickListener(
      new IvUserCenterInviteClick(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_comment, "method 'onCommentClick'");
    view.setOnClickListener(
      new IvUserCenterCommentClick(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_topic, "method 'onUserTopicClick'");
    view.setOnClickListener(
      new IvUserCenterTopicClick(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_test, "method 'onTestHistoryClick'");
    view.setOnClickListener(
      new IvUserCenterTestClick(target));
    view = finder.findRequiredView(source, R.id.iv_user_center_help, "method 'onHelpClick'");
    view.setOnClickListener(
      new IvUserCenterHelpClick(target));
  }

  /**
   * Clears exactly the fifteen fields inject set, so fragment code that runs after this sees null
   * views; the click listeners are not removed.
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

  /**
   * Being static, the class keeps no link to an injector instance, only to the fragment given to
   * its constructor; every listener class below has the same shape.
   */
  static final class IvAvatarClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvAvatarClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // openEditProfile is protected in the fragment but reachable here because both classes share
      // a package.
      fragment.openEditProfile();
    }
  }

  static final class TvFansClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    TvFansClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openFans();
    }
  }

  static final class TvFollowClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    TvFollowClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openFollows();
    }
  }

  static final class TvMessageClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    TvMessageClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // openMessages and the other handlers without an access modifier are package-private, which
      // works only because this class sits in the fragment's package.
      fragment.openMessages();
    }
  }

  static final class TvGetExpClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    TvGetExpClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openExp();
    }
  }

  static final class IvSignClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvSignClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // Opens the sign-up dialog; the sign icon itself is redrawn by the fragment on refresh and
      // resume, not by this click.
      fragment.showSignUp();
    }
  }

  static final class TvShowCoinClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    TvShowCoinClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openGoldDetail();
    }
  }

  static final class IvRoomNewClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvRoomNewClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openRoomNew();
    }
  }

  static final class IvUserCenterMoreClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterMoreClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // openMore opens UserMoreActivity; the fragment's NewVersionEvent handler switches this
      // view's icon.
      fragment.openMore();
    }
  }

  static final class IvUserCenterSetClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterSetClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // Second route into openEditProfile, shared with the avatar listener.
      fragment.openEditProfile();
    }
  }

  static final class IvUserCenterLikeClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterLikeClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // Opens the cosmetics screen with the like flag set, as coded in openCosmetics.
      fragment.openCosmetics();
    }
  }

  static final class IvUserCenterInviteClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterInviteClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openInvite();
    }
  }

  static final class IvUserCenterCommentClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterCommentClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openComments();
    }
  }

  static final class IvUserCenterTopicClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterTopicClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      fragment.openTopics();
    }
  }

  static final class IvUserCenterTestClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterTestClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // Goes through Router rather than a direct Intent, as the fragment's openTestHistory does.
      fragment.openTestHistory();
    }
  }

  static final class IvUserCenterHelpClick implements View.OnClickListener {
    final UserCenterFragment fragment;

    IvUserCenterHelpClick(UserCenterFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      // Last of the sixteen listeners; like the rest, it ignores the clicked view argument.
      fragment.openHelp();
    }
  }
}
