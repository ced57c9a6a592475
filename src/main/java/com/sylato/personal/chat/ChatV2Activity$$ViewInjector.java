/*
 * Binds the chat screen's layout views to ChatV2Activity fields and wires their clicks to the
 * activity's panel, send and attachment handlers. inject looks up each view in source through the
 * finder, stores it in the matching field, and attaches an anonymous listener that calls back into
 * target, so it can only run once the layout has been set. reset clears only the stored view
 * fields; the listeners stay attached to the views.
 */
package com.sylato.personal.chat;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class ChatV2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatV2Activity target, Object source) {
    // Every lookup uses findRequiredView, so a layout without any one of these ids fails the whole
    // injection, and the description string names the field or method that needed it.
    target.mLvChat = (PullToRefreshListView) finder.findRequiredView(source, R.id.lv_chat, "field 'mLvChat'");
    View view;
    // A tap on the input box runs hidePanels, which closes the emoji and more panels.
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onEtContent'");
    target.mEtContent = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.hidePanels();
        }
      });
    // The emoji icon toggles the emoji pager panel and closes the more panel.
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onIvEmoji'");
    target.mIvEmoji = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.toggleEmojiPanel();
        }
      });
    // The more icon toggles the attachment panel and closes the emoji panel.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onIvMore'");
    target.mIvMore = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.toggleMorePanel();
        }
      });
    // The send label submits the current input text as a text message.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onTvSend'");
    target.mTvSend = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.sendText();
        }
      });
    target.mLayoutEmoji = (LinearLayout) finder.findRequiredView(source, R.id.layout_emoji, "field 'mLayoutEmoji'");
    target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mLayoutMore = (LinearLayout) finder.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore'");
    // The six attachment items are not stored in fields; each gets its own listener, and all of
    // them call onMoreItemClick, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_image, "method 'onTvItems'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onMoreItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_camera, "method 'onTvItems'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onMoreItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_photo, "method 'onTvItems'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onMoreItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cosmetic, "method 'onTvItems'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onMoreItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_topic, "method 'onTvItems'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onMoreItemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_topic_new, "method 'onTvItems'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onMoreItemClick(p0);
        }
      });
  }

  /**
   * Only the eight view fields set in inject are nulled, so the activity stops holding those
   * views; the six attachment items were never stored, so there is nothing to clear for them.
   */
  public static void reset(ChatV2Activity target) {
    target.mLvChat = null;
    target.mEtContent = null;
    target.mIvEmoji = null;
    target.mIvMore = null;
    target.mTvSend = null;
    target.mLayoutEmoji = null;
    target.mViewPager = null;
    target.mLayoutMore = null;
  }
}
