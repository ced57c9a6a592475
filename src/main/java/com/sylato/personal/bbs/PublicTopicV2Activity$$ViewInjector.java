/*
 * Binds PublicTopicV2Activity's view fields and click handlers through the ButterKnife finder, and
 * clears those fields again in reset. inject looks up each id, casts the view to the field's
 * widget type and, for clickable ids, attaches a small listener that holds the activity and
 * forwards the click to one of its handler methods. The four type icons and twelve effect icons
 * each get a listener and also a slot in an ordered list, which the activity's selection loops and
 * name lookups walk. inject needs the content view already set on source.
 */
package com.sylato.personal.bbs;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class PublicTopicV2Activity$$ViewInjector {
  /**
   * Each findRequiredView call throws when source has no view with that id, and the quoted text
   * names the field or method in the error. A layout missing any one of these ids therefore fails
   * here rather than later on a null field. A view of the wrong widget type fails the cast that
   * follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.bbs.PublicTopicV2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_title, "field 'mEdTitle'");
    target.mEdTitle = (android.widget.EditText)view;
    view = finder.findRequiredView(source, R.id.ed_content, "field 'mEdContent'");
    target.mEdContent = (android.widget.EditText)view;
    // tv_photo is both stored and clickable: it becomes mTvPhoto, and its listener calls
    // onTvPhoto, which opens the picture chooser with the current image paths.
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'mTvPhoto' and method 'onTvPhoto'");
    target.mTvPhoto = (android.widget.TextView)view;
    view.setOnClickListener(new TvPhotoClick(target));
    // tv_cosmetic is likewise stored as mTvCosmetic and wired to onTvCosmetic, which starts the
    // cosmetic search screen for a result.
    view = finder.findRequiredView(source, R.id.tv_cosmetic, "field 'mTvCosmetic' and method 'onTvCosmetic'");
    target.mTvCosmetic = (android.widget.TextView)view;
    view.setOnClickListener(new TvCosmeticClick(target));
    view = finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd'");
    target.mLayoutAdd = (android.widget.LinearLayout)view;
    // mLayoutCosmetic is kept as a plain View with no cast, so its root may be any view type; the
    // activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.layout_include_cosmetic, "field 'mLayoutCosmetic'");
    target.mLayoutCosmetic = view;
    // The thumbnail, title, effect, price, rating and rate views are looked up in the same source
    // as the rest and are filled by the activity's showCosmeticInfo once a cosmetic has been
    // chosen.
    view = finder.findRequiredView(source, R.id.iv_cosmetic_thumbnails, "field 'mThumbnailsImageView'");
    target.mThumbnailsImageView = (android.widget.ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_title, "field 'mTitleTextView'");
    target.mTitleTextView = (android.widget.TextView)view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_effect, "field 'mEffectTextView'");
    target.mEffectTextView = (android.widget.TextView)view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_price, "field 'mPriceTextView'");
    target.mPriceTextView = (android.widget.TextView)view;
    view = finder.findRequiredView(source, R.id.rating_bar_item_cosmetic, "field 'mRatingBar'");
    target.mRatingBar = (android.widget.RatingBar)view;
    view = finder.findRequiredView(source, R.id.tv_item_cosmetic_rate, "field 'mRateTextView'");
    target.mRateTextView = (android.widget.TextView)view;
    view = finder.findRequiredView(source, R.id.grid_image, "field 'mImageGridView'");
    target.mImageGridView = (android.widget.GridView)view;
    // Each type icon passes the tapped view to onTypeClick, which matches its id against
    // typeImageViews. The ids are iv_type_1, 2, 3 and 5, with no 4, so iv_type_5 ends up at list
    // index 3.
    view = finder.findRequiredView(source, R.id.iv_type_1, "method 'onTypeClick'");
    view.setOnClickListener(new IvType1Click(target));
    view = finder.findRequiredView(source, R.id.iv_type_2, "method 'onTypeClick'");
    view.setOnClickListener(new IvType2Click(target));
    view = finder.findRequiredView(source, R.id.iv_type_3, "method 'onTypeClick'");
    view.setOnClickListener(new IvType3Click(target));
    view = finder.findRequiredView(source, R.id.iv_type_5, "method 'onTypeClick'");
    view.setOnClickListener(new IvType5Click(target));
    // All twelve effect icons share onEffectClick the same way, and iv_effect_n sits at list index
    // n minus 1 in effectImageViews.
    view = finder.findRequiredView(source, R.id.iv_effect_1, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect1Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_2, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect2Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_3, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect3Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_4, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect4Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_5, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect5Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_6, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect6Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_7, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect7Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_8, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect8Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_9, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect9Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_10, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect10Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_11, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect11Click(target));
    view = finder.findRequiredView(source, R.id.iv_effect_12, "method 'onEffectClick'");
    view.setOnClickListener(new IvEffect12Click(target));
    // The add-cosmetic and add-picture icons forward to handlers that take no view argument,
    // because each opens one fixed chooser whatever was tapped.
    view = finder.findRequiredView(source, R.id.iv_add_cosmetic, "method 'onAddCosmeticClick'");
    view.setOnClickListener(new IvAddCosmeticClick(target));
    view = finder.findRequiredView(source, R.id.iv_add_pic, "method 'onAddPicClick'");
    view.setOnClickListener(new IvAddPicClick(target));
    // The four type views found above are looked up a second time and gathered in this order. That
    // order fixes the index getSelectedTypeName maps into the topic_type array, so reordering
    // these ids changes which type name is sent.
    target.typeImageViews = ButterKnife.Finder.listOf(
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_type_1, "mTypeImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_type_2, "mTypeImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_type_3, "mTypeImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_type_5, "mTypeImageViews"));
    // The effect list order decides which topic_effect entry getSelectedEffectName returns:
    // selecting iv_effect_4 gives index 3 and so the fourth entry of that array.
    target.effectImageViews = ButterKnife.Finder.listOf(
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_1, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_2, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_3, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_4, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_5, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_6, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_7, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_8, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_9, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_10, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_11, "mEffectImageViews"), 
        (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_effect_12, "mEffectImageViews"));
  }

  /**
   * Sets every field that inject assigned back to null, including both icon lists, so the activity
   * stops holding those views. The click listeners that inject attached stay on the views
   * themselves.
   */
  public static void reset(com.sylato.personal.bbs.PublicTopicV2Activity target) {
    target.mEdTitle = null;
    target.mEdContent = null;
    target.mTvPhoto = null;
    target.mTvCosmetic = null;
    target.mLayoutAdd = null;
    target.mLayoutCosmetic = null;
    target.mThumbnailsImageView = null;
    target.mTitleTextView = null;
    target.mEffectTextView = null;
    target.mPriceTextView = null;
    target.mRatingBar = null;
    target.mRateTextView = null;
    target.mImageGridView = null;
    target.typeImageViews = null;
    target.effectImageViews = null;
  }

  /**
   * Holds the activity it was built with and calls onTvPhoto on each click; the clicked view is
   * not passed on because that handler takes none.
   */
  static final class TvPhotoClick implements View.OnClickListener {
    /**
     * The activity that receives the click, fixed at construction and kept for as long as the view
     * holds this listener.
     */
    final PublicTopicV2Activity activity;
    TvPhotoClick(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onTvPhoto();
    }
  }

  /**
   * Forwards each click on tv_cosmetic to onTvCosmetic, dropping the view argument in the same way
   * as TvPhotoClick.
   */
  static final class TvCosmeticClick implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    TvCosmeticClick(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onTvCosmetic();
    }
  }

  /**
   * Passes the clicked view through so onTypeClick can compare ids. For iv_type_1 this selects
   * list index 0 and deselects the other three type icons.
   */
  static final class IvType1Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvType1Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onTypeClick(view);
    }
  }

  /**
   * Same forwarding for iv_type_2, which onTypeClick resolves to list index 1 of typeImageViews.
   */
  static final class IvType2Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvType2Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onTypeClick(view);
    }
  }

  /**
   * Same forwarding for iv_type_3, which onTypeClick resolves to list index 2.
   */
  static final class IvType3Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvType3Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onTypeClick(view);
    }
  }

  /**
   * Same forwarding for iv_type_5, which sits at index 3 of typeImageViews because the list has no
   * iv_type_4 entry.
   */
  static final class IvType5Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvType5Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onTypeClick(view);
    }
  }

  /**
   * Forwards an effect icon click together with its view. onEffectClick selects the matching entry
   * of effectImageViews and deselects the other eleven; iv_effect_1 is index 0.
   */
  static final class IvEffect1Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect1Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 2 forwards the same way and resolves to index 1 of effectImageViews.
   */
  static final class IvEffect2Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect2Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 3 forwards the same way and resolves to index 2.
   */
  static final class IvEffect3Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect3Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 4 forwards the same way and resolves to index 3.
   */
  static final class IvEffect4Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect4Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 5 forwards the same way and resolves to index 4.
   */
  static final class IvEffect5Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect5Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 6 forwards the same way and resolves to index 5.
   */
  static final class IvEffect6Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect6Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 7 forwards the same way and resolves to index 6.
   */
  static final class IvEffect7Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect7Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 8 forwards the same way and resolves to index 7.
   */
  static final class IvEffect8Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect8Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 9 forwards the same way and resolves to index 8.
   */
  static final class IvEffect9Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect9Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 10 forwards the same way and resolves to index 9.
   */
  static final class IvEffect10Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect10Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 11 forwards the same way and resolves to index 10.
   */
  static final class IvEffect11Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect11Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Effect icon 12 forwards the same way and resolves to index 11, the last entry of
   * effectImageViews.
   */
  static final class IvEffect12Click implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvEffect12Click(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onEffectClick(view);
    }
  }

  /**
   * Forwards to onAddCosmeticClick, which opens the cosmetic search in choose mode under
   * REQUEST_COSMETIC, just as onTvCosmetic does.
   */
  static final class IvAddCosmeticClick implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvAddCosmeticClick(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onAddCosmeticClick();
    }
  }

  /**
   * Forwards to onAddPicClick, which opens the same picture chooser as onTvPhoto with the current
   * imagePaths.
   */
  static final class IvAddPicClick implements View.OnClickListener {
    final PublicTopicV2Activity activity;
    IvAddPicClick(PublicTopicV2Activity activity) {
      this.activity = activity;
    }

    @Override public void onClick(
      View view) {

      activity.onAddPicClick();
    }
  }
}
