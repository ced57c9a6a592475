/*
 * Looks up each view the activity needs in source, casts it to its widget type and stores it in
 * the matching field. It also attaches click listeners that forward to the activity's handlers for
 * the edit box, the add icon, the submit button and the separate add-picture and add-cosmetic
 * icons. reset nulls every field that inject sets. inject has to run after the activity's layout
 * is set, because every lookup is a required one.
 */
package com.sylato.personal.bbs;

import android.view.View;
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

public class AllTopicCommentActivity$$ViewInjector
{
  /**
   * source is the object the views are searched in. target is final so that the anonymous
   * listeners below can capture it and call back into the activity.
   */
  public static void inject(ButterKnife.Finder finder, final AllTopicCommentActivity target, Object source)
  {
    // The description string names the field and the handler method. ButterKnife puts it into the
    // error it raises when the id is not found in the layout.
    View view = finder.findRequiredView(source, R.id.ed_content, "field 'mEdContent' and method 'onEditTextClick'");
    target.mEdContent = (EditText)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onEditTextClick();
      }
    });
    // mListView gets no listener here; the activity sets its adapter and refresh listener itself
    // in onCreate.
    target.mListView = ((PullToRefreshListView)finder.findRequiredView(source, R.id.list, "field 'mListView'"));
    // The local view is reused for every view that also needs a listener. Each listener is
    // attached right after its field is stored and before view is reassigned, so it lands on the
    // right widget.
    view = finder.findRequiredView(source, R.id.iv_add_pic_or_cosmetic, "field 'mIvAdd' and method 'onAddClick'");
    target.mIvAdd= (ImageView)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onAddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submmit, "field 'mBtnSubmmit' and method 'onSubmitClick'");
    target.mBtnSubmmit = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onSubmitClick();
      }
    });
    target.mLayoutBottomBar = ((LinearLayout)finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'"));
    target.mIvAddedImage = ((ImageView)finder.findRequiredView(source, R.id.iv_added_image, "field 'mIvAddedImage'"));
    target.mThumbnailsImageView= ((ImageView)finder.findRequiredView(source, R.id.iv_cosmetic_thumbnails, "field 'mThumbnailsImageView'"));
    target.mTvItemCosmeticTitle= ((TextView)finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTvItemCosmeticTitle'"));
    target.mEffectTextView= ((TextView)finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'"));
    target.mPriceTextView = ((TextView)finder.findRequiredView(source, R.id.tv_item_cosmetic_price, "field 'mPriceTextView'"));
    target.mRatingBar = ((RatingBar)finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'"));
    target.mRateTextView= ((TextView)finder.findRequiredView(source, R.id.tv_item_cosmetic_rate, "field 'mRateTextView'"));
    target.mTvItemCosmeticMyComment= ((TextView)finder.findRequiredView(source, R.id.tv_item_cosmetic_my_comment, "field 'mTvItemCosmeticMyComment'"));
    target.mLayoutCosmetic = ((FrameLayout)finder.findRequiredView(source, R.id.layout_include_cosmetic, "field 'mLayoutCosmetic'"));
    // The picture and cosmetic icons inside mLayoutAdd get their own handlers, separate from the
    // combined add icon above.
    view = finder.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onAddPicClick'");
    target.mIvAddPic = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onAddPicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_cosmetic, "field 'mIvAddCosmetic' and method 'onAddCosmeticClick'");
    target.mIvAddCosmetic= (ImageView)view;
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onAddCosmeticClick();
      }
    });
    target.mLayoutAdd = ((LinearLayout)finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd'"));
    target.mLayoutBehindKeyboard = ((LinearLayout)finder.findRequiredView(source, R.id.layout_behind_keyboard, "field 'mLayoutBehindKeyboard'"));
  }

  /**
   * Clears exactly the eighteen view fields that inject assigns. The click listeners stay attached
   * to the views and still hold target.
   */
  public static void reset(AllTopicCommentActivity target)
  {
    target.mEdContent= null;
    target.mListView= null;
    target.mIvAdd = null;
    target.mBtnSubmmit = null;
    target.mLayoutBottomBar = null;
    target.mIvAddedImage = null;
    target.mThumbnailsImageView= null;
    target.mTvItemCosmeticTitle= null;
    target.mEffectTextView= null;
    target.mPriceTextView = null;
    target.mRatingBar = null;
    target.mRateTextView= null;
    target.mTvItemCosmeticMyComment= null;
    target.mLayoutCosmetic = null;
    target.mIvAddPic = null;
    target.mIvAddCosmetic= null;
    target.mLayoutAdd = null;
    target.mLayoutBehindKeyboard = null;
  }
}
