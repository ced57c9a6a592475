/*
 * Binds the views in PublicTopicActivity's layout to the activity's fields and attaches click
 * listeners that forward to its handlers. inject looks up each view by resource id through the
 * Finder, casts it and assigns it to the target, then gives each clickable view its own small
 * listener class. Each listener holds the activity and calls onAddPicClick, onAddCosmeticClick,
 * onTypeClick or onEffectClick. The type and effect images are looked up a second time to build
 * the typeViews and effectViews lists, whose order the activity uses as array indexes. reset nulls
 * every field that inject set but does not remove the listeners from the views.
 */
package com.sylato.personal.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

// Generated code from Butter Knife. Do not modify!
public class PublicTopicActivity$$ViewInjector {
  /**
   * Must run after the layout holding these ids is in place. findRequiredView is given a text
   * naming the field or method it serves, and Butter Knife uses that text in its error when the id
   * is missing, so a layout without any of these ids fails here rather than later. The source
   * object is passed through unchanged to every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final PublicTopicActivity target, Object source) {
    target.mEdTitle = (EditText) finder.findRequiredView(source, R.id.ed_title, "field 'mEdTitle'");
    target.mEdContent = (EditText) finder.findRequiredView(source, R.id.ed_content, "field 'mEdContent'");
    // One local is reused for every view that needs both a field and a listener, or only a
    // listener, so each block reassigns it before use.
    View view;
    view = finder.findRequiredView(source, R.id.iv_add_pic, "field 'mIvAddPic' and method 'onAddPicClick'");
    target.mIvAddPic = (ImageView) view;
    // The listener keeps a strong reference to the activity. Clicking calls onAddPicClick with no
    // arguments, so the clicked view itself is dropped.
    view.setOnClickListener(
      new IvAddPicClick(target)
    );
    view = finder.findRequiredView(source, R.id.iv_add_cosmetic, "field 'mIvAddCosmetic' and method 'onAddCosmeticClick'");
    target.mIvAddCosmetic = (ImageView) view;
    view.setOnClickListener(
      new IvAddCosmeticClick(target)
    );
    target.mLayoutAdd = (LinearLayout) finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd'");
    // No cast here, because mLayoutCosmetic is declared as a plain View; the included layout is
    // only shown or hidden as a whole.
    target.mLayoutCosmetic = finder.findRequiredView(source, R.id.layout_include_cosmetic, "field 'mLayoutCosmetic'");
    target.mThumbnailsImageView = (ImageView) finder.findRequiredView(source, R.id.iv_cosmetic_thumbnails, "field 'mThumbnailsImageView'");
    target.mTitleTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTitleTextView'");
    target.mEffectTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'");
    target.mPriceTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_price, "field 'mPriceTextView'");
    target.mRatingBar = (RatingBar) finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'");
    target.mRateTextView = (TextView) finder.findRequiredView(source, R.id.tv_item_cosmetic_rate, "field 'mRateTextView'");
    target.mImageGridView = (GridView) finder.findRequiredView(source, R.id.grid_image, "field 'mImageGridView'");
    // The four type images have no field of their own. Each gets a listener that hands the clicked
    // view to onTypeClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.iv_type_1, "method 'onTypeClick'");
    view.setOnClickListener(
      new IvType1Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_type_2, "method 'onTypeClick'");
    view.setOnClickListener(
      new IvType2Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_type_3, "method 'onTypeClick'");
    view.setOnClickListener(
      new IvType3Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_type_5, "method 'onTypeClick'");
    view.setOnClickListener(
      new IvType5Click(target)
    );
    // All twelve effect images share onEffectClick, and the clicked view is passed through so the
    // activity can compare ids and mark only that one as selected.
    view = finder.findRequiredView(source, R.id.iv_effect_1, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect1Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_2, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect2Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_3, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect3Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_4, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect4Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_5, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect5Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_6, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect6Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_7, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect7Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_8, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect8Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_9, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect9Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_10, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect10Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_11, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect11Click(target)
    );
    view = finder.findRequiredView(source, R.id.iv_effect_12, "method 'onEffectClick'");
    view.setOnClickListener(
      new IvEffect12Click(target)
    );
    // The list order is the order of ids given here. Index 0 to 2 are iv_type_1 to iv_type_3 and
    // index 3 is iv_type_5, so a selection of iv_type_5 is read back as position 3.
    target.typeViews = ButterKnife.Finder.listOf((ImageView) finder.findRequiredView(source, R.id.iv_type_1, "mTypeImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_type_2, "mTypeImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_type_3, "mTypeImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_type_5, "mTypeImageViews"));
    // Twelve views in id order, so iv_effect_1 is index 0 and iv_effect_12 is index 11. The
    // activity uses this index to read its effect string array.
    target.effectViews = ButterKnife.Finder.listOf((ImageView) finder.findRequiredView(source, R.id.iv_effect_1, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_2, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_3, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_4, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_5, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_6, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_7, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_8, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_9, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_10, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_11, "mEffectImageViews"), (ImageView) finder.findRequiredView(source, R.id.iv_effect_12, "mEffectImageViews"));
  }

  /**
   * Clears every view field and both lists so the activity stops referring to them. The click
   * listeners stay on the views and still point at the activity.
   */
  public static void reset(PublicTopicActivity target) {
    target.mEdTitle = null;
    target.mEdContent = null;
    target.mIvAddPic = null;
    target.mIvAddCosmetic = null;
    target.mLayoutAdd = null;
    target.mLayoutCosmetic = null;
    target.mThumbnailsImageView = null;
    target.mTitleTextView = null;
    target.mEffectTextView = null;
    target.mPriceTextView = null;
    target.mRatingBar = null;
    target.mRateTextView = null;
    target.mImageGridView = null;
    target.typeViews = null;
    target.effectViews = null;
  }

  /**
   * Forwards a tap on the add-picture image. The same handler is also reached from the image
   * grid's extra cell.
   */
  static final class IvAddPicClick implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvAddPicClick(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onAddPicClick();
    }
  }

  /**
   * Forwards a tap on the add-cosmetic image, which opens the cosmetic picker for a result.
   */
  static final class IvAddCosmeticClick implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvAddCosmeticClick(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onAddCosmeticClick();
    }
  }

  /**
   * Each type listener passes the tapped view on, so one handler can serve all four images.
   */
  static final class IvType1Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvType1Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onTypeClick(view);
    }
  }

  static final class IvType2Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvType2Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onTypeClick(view);
    }
  }

  static final class IvType3Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvType3Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onTypeClick(view);
    }
  }

  /**
   * Attached to iv_type_5, the fourth and last entry of typeViews.
   */
  static final class IvType5Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvType5Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onTypeClick(view);
    }
  }

  /**
   * Each effect listener hands the clicked view to onEffectClick without checking anything.
   */
  static final class IvEffect1Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect1Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect2Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect2Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect3Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect3Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect4Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect4Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect5Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect5Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect6Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect6Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect7Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect7Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect8Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect8Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect9Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect9Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect10Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect10Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  static final class IvEffect11Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect11Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }

  /**
   * Attached to iv_effect_12, the last of the twelve effect views and index 11 in effectViews.
   */
  static final class IvEffect12Click implements View.OnClickListener {
    final PublicTopicActivity activity;
    IvEffect12Click(PublicTopicActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.onEffectClick(view);
    }
  }
}
