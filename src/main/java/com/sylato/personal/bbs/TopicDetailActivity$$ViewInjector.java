/*
 * Binds the topic detail screen's views. inject looks up each view by id in source, casts it to
 * the field's type and stores it on target. Five of those views also get a click listener that
 * calls a method on target: the reply field, the submit button, the two attachment buttons and the
 * add icon. reset nulls the same 24 fields so the views can be released. It leaves the click
 * listeners attached to the views.
 */
package com.sylato.personal.bbs;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylato.personal.R;

public class TopicDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopicDetailActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source. The
    // quoted text names the field and method for that failure message only.
    view = finder.findRequiredView(source, R.id.iv_cosmetic_thumbnails, "field 'mThumbnailsImageView'");
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    // The fields are package-private so this class, which is in the same package, can assign them.
    target.mThumbnailsImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'");
    target.mEffectTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_price, "field 'mPriceTextView'");
    target.mPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'");
    target.mRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_rate, "field 'mRateTextView'");
    target.mRateTextView = (TextView) view;
    // Besides being stored, the reply field routes taps to target.hideReplyPanel through the
    // listener below.
    view = finder.findRequiredView(source, R.id.ed_content, "field 'mEdContent' and method 'onEditTextClick'");
    target.mEdContent = (EditText) view;
    // The listener captures the final target, so it calls whichever activity was passed in here
    // for as long as the view keeps it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.hideReplyPanel();
        }
      });
    // The submit button sends the reply through target.submitReply.
    view = finder.findRequiredView(source, R.id.btn_submmit, "field 'mBtnSubmit' and method 'onSubmitClick'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submitReply();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_added_image, "field 'mIvAddedImage'");
    target.mIvAddedImage = (ImageView) view;
    // The picture button opens the picture chooser through target.pickPicture. Its result comes
    // back through the activity's onActivityResult.
    view = finder.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onAddPicClick'");
    target.mIvAddPic = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.pickPicture();
        }
      });
    // The cosmetic button starts the cosmetic picker through target.chooseCosmetic.
    view = finder.findRequiredView(source, R.id.iv_add_cosmetic, "field 'mIvAddCosmetic' and method 'onAddCosmeticClick'");
    target.mIvAddCosmetic = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.chooseCosmetic();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd'");
    target.mLayoutAdd = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_behind_keyboard, "field 'mLayoutBehindKeyboard'");
    target.mLayoutBehindKeyboard = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'");
    target.mLayoutBottomBar = (LinearLayout) view;
    // The pull-to-refresh list holds the topic and its comments.
    view = finder.findRequiredView(source, R.id.list_topic_detail, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_tag_effect, "field 'mTvTagEffect'");
    target.mTvTagEffect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tag_type, "field 'mTvTagType'");
    target.mTvTagType = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_include_cosmetic, "field 'mLayoutCosmetic'");
    target.mLayoutCosmetic = (FrameLayout) view;
    // The add icon opens the attachment panel through target.showReplyPanel.
    view = finder.findRequiredView(source, R.id.iv_add_pic_or_cosmetic, "field 'mIvAdd' and method 'onAddClick'");
    target.mIvAdd = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.showReplyPanel();
        }
      });
    // These four layouts are the alternative bodies that onMessage switches between: normal topic,
    // slot machine, web page and one more layout.
    view = finder.findRequiredView(source, R.id.layout_topic_detail, "field 'mLayoutTopicDetail'");
    target.mLayoutTopicDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_slot_machine, "field 'mLayoutSlotMachine'");
    target.mLayoutSlotMachine = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_web_view, "field 'mLayoutWebView'");
    target.mLayoutWebView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_new_year, "field 'mLayoutNewYear'");
    target.mLayoutNewYear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  /**
   * Only the fields are cleared. Anything still holding a view, such as a pending postDelayed
   * runnable, keeps its own reference.
   */
  public static void reset(TopicDetailActivity target) {
    target.mThumbnailsImageView = null;
    target.mTitleTextView = null;
    target.mEffectTextView = null;
    target.mPriceTextView = null;
    target.mRatingBar = null;
    target.mRateTextView = null;
    target.mEdContent = null;
    target.mBtnSubmit = null;
    target.mIvAddedImage = null;
    target.mIvAddPic = null;
    target.mIvAddCosmetic = null;
    target.mLayoutAdd = null;
    target.mLayoutBehindKeyboard = null;
    target.mLayoutBottomBar = null;
    target.mListView = null;
    target.mTvTagEffect = null;
    target.mTvTagType = null;
    target.mLayoutCosmetic = null;
    target.mIvAdd = null;
    target.mLayoutTopicDetail = null;
    target.mLayoutSlotMachine = null;
    target.mLayoutWebView = null;
    target.mLayoutNewYear = null;
    target.mWebView = null;
  }
}
