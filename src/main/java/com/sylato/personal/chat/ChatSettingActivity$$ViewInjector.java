/*
 * Binds every widget ChatSettingActivity declares to its view in the source and attaches click
 * listeners that call the activity's handlers. Clickable views are bound in two steps: assign the
 * field, then set a listener. Each listener is a small static class that holds the activity and
 * forwards the click. The layout and bottom-button listeners pass the clicked view so one handler
 * can switch on its id; the avatar, checkbox and invite listeners call no-argument handlers. reset
 * only nulls the fields. It does not remove the listeners it attached.
 */
package com.sylato.personal.chat;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ChatSettingActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is absent from the source. The quoted description
   * names the field or method in that error, so a layout missing any of these ids fails here
   * rather than later in the activity. The order of lookups does not matter, because each binding
   * stands alone.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.chat.ChatSettingActivity target, Object source) {
    View view;
    // The header, description, announcement, users and users-apply layouts all route to one
    // handler, onLayoutsClick. It tells them apart by the view id that each listener passes
    // through.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader' and method 'onLayouts'");
    target.mLayoutHeader = (LinearLayout) view;
    view.setOnClickListener(
      new LayoutHeaderClick(
        target));
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onIvAvatar'");
    target.mIvAvatar = (ImageView) view;
    view.setOnClickListener(
      new IvAvatarClick(
        target));
    target.mTvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvNum = (TextView) finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mIvTriHeader = (ImageView) finder.findRequiredView(source, R.id.iv_tri_header, "field 'mIvTriHeader'");
    view = finder.findRequiredView(source, R.id.layout_description, "field 'mLayoutDescription' and method 'onLayouts'");
    target.mLayoutDescription = (LinearLayout) view;
    view.setOnClickListener(
      new LayoutDescriptionClick(
        target));
    target.mTvDescription = (TextView) finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mIvTriDesription = (ImageView) finder.findRequiredView(source, R.id.iv_tri_description, "field 'mIvTriDesription'");
    view = finder.findRequiredView(source, R.id.layout_announcement, "field 'mLayoutAnnouncement' and method 'onLayouts'");
    target.mLayoutAnnouncement = (LinearLayout) view;
    view.setOnClickListener(
      new LayoutAnnouncementClick(
        target));
    target.mTvAnnouncement = (TextView) finder.findRequiredView(source, R.id.tv_announcement, "field 'mTvAnnouncement'");
    target.mIvTriAnnoucement = (ImageView) finder.findRequiredView(source, R.id.iv_tri_annoucement, "field 'mIvTriAnnoucement'");
    view = finder.findRequiredView(source, R.id.layout_users, "field 'mLayoutUsers' and method 'onLayouts'");
    target.mLayoutUsers = (LinearLayout) view;
    view.setOnClickListener(
      new LayoutUsersClick(
        target));
    view = finder.findRequiredView(source, R.id.layout_users_apply, "field 'mLayoutUsersApply' and method 'onLayouts'");
    target.mLayoutUsersApply = (LinearLayout) view;
    view.setOnClickListener(
      new LayoutUsersApplyClick(
        target));
    target.mIvRed = (ImageView) finder.findRequiredView(source, R.id.iv_red, "field 'mIvRed'");
    target.mLayoutConfig = (LinearLayout) finder.findRequiredView(source, R.id.layout_config, "field 'mLayoutConfig'");
    // The checkbox gets a plain click listener here. The activity itself attaches separate
    // checked-change listeners when the room data loads and when this click handler runs.
    view = finder.findRequiredView(source, R.id.cb_config, "field 'mCbConfig' and method 'onCbConfig'");
    target.mCbConfig = (CheckBox) view;
    view.setOnClickListener(
      new CbConfigClick(
        target));
    target.mLayoutInvite = (LinearLayout) finder.findRequiredView(source, R.id.layout_invite, "field 'mLayoutInvite'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onTvInvite'");
    target.mTvInvite = (TextView) view;
    view.setOnClickListener(
      new TvInviteClick(
        target));
    // Both bottom buttons share onBtnClick. The button id decides whether the click leaves the
    // group or sends a join request.
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onBtn'");
    target.mBtnLogout = (Button) view;
    view.setOnClickListener(
      new BtnLogoutClick(
        target));
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onBtn'");
    target.mBtnApply = (Button) view;
    view.setOnClickListener(
      new BtnApplyClick(
        target));
    // Builds a list of exactly seven image views in id order, so index 0 is iv_image_1 and index 6
    // is iv_image_7. The activity relies on this size and order when it shows member avatars by
    // index.
    target.mIvImages = ButterKnife.Finder.listOf(new ImageView[]{
        (ImageView) finder.findRequiredView(source, R.id.iv_image_1, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_2, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_3, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_4, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_5, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_6, "mIvImages"),
        (ImageView) finder.findRequiredView(source, R.id.iv_image_7, "mIvImages")
    });
  }

  /**
   * Clears every field bound by inject, including the image list, so the activity no longer refers
   * to these views. The click listeners set in inject stay attached to the views.
   */
  public static void reset(com.sylato.personal.chat.ChatSettingActivity target) {
    target.mLayoutHeader = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mIvTriHeader = null;
    target.mLayoutDescription = null;
    target.mTvDescription = null;
    target.mIvTriDesription = null;
    target.mLayoutAnnouncement = null;
    target.mTvAnnouncement = null;
    target.mIvTriAnnoucement = null;
    target.mLayoutUsers = null;
    target.mLayoutUsersApply = null;
    target.mIvRed = null;
    target.mLayoutConfig = null;
    target.mCbConfig = null;
    target.mLayoutInvite = null;
    target.mTvInvite = null;
    target.mBtnLogout = null;
    target.mBtnApply = null;
    target.mIvImages = null;
  }

  /**
   * Header click forwarder. It passes the view so onLayoutsClick can pick the title-editing branch
   * by id.
   */
  static final class LayoutHeaderClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    LayoutHeaderClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onLayoutsClick(view);
    }
  }

  /**
   * Avatar click forwarder. It calls the handler without the view, because that handler only opens
   * the picture chooser.
   */
  static final class IvAvatarClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    IvAvatarClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onIvAvatarClick();
    }
  }

  /**
   * Description click forwarder. It passes the view so onLayoutsClick can pick the description
   * branch.
   */
  static final class LayoutDescriptionClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    LayoutDescriptionClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onLayoutsClick(view);
    }
  }

  /**
   * Announcement click forwarder. It passes the view so onLayoutsClick can pick the announcement
   * branch.
   */
  static final class LayoutAnnouncementClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    LayoutAnnouncementClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onLayoutsClick(view);
    }
  }

  /**
   * Member-list click forwarder. It passes the view so onLayoutsClick can open the user list.
   */
  static final class LayoutUsersClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    LayoutUsersClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onLayoutsClick(view);
    }
  }

  /**
   * Join-request-list click forwarder. It passes the view so onLayoutsClick can open the review
   * screen.
   */
  static final class LayoutUsersApplyClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    LayoutUsersApplyClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onLayoutsClick(view);
    }
  }

  /**
   * Checkbox click forwarder. The handler takes no view, because it only replaces the checkbox's
   * checked-change listener.
   */
  static final class CbConfigClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    CbConfigClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onCbConfigClick();
    }
  }

  /**
   * Invite click forwarder. It calls a no-argument handler that opens the invite screen for the
   * current room.
   */
  static final class TvInviteClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    TvInviteClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onTvInviteClick();
    }
  }

  /**
   * Logout button forwarder. It passes the view so onBtnClick can take the leave branch by id.
   */
  static final class BtnLogoutClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    BtnLogoutClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onBtnClick(view);
    }
  }

  /**
   * Join button forwarder. It passes the view so onBtnClick can take the join branch by id.
   */
  static final class BtnApplyClick implements View.OnClickListener {
    final com.sylato.personal.chat.ChatSettingActivity activity;
    BtnApplyClick(com.sylato.personal.chat.ChatSettingActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.onBtnClick(view);
    }
  }
}
