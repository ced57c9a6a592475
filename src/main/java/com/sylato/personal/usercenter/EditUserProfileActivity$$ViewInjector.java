/*
 * Binds the profile-editing activity to its layout: inject looks up each required view in source
 * through the finder, casts it into the activity's fields and attaches click listeners, while
 * reset clears those fields again. Each listener class is a small forwarder that holds the
 * activity and calls one of its handlers, passing the clicked view where the handler needs it to
 * tell buttons apart. The age and skin views are fetched twice, once to attach listeners and once
 * to fill the ageViews and skinViews lists, so inject must run before any handler or list is used.
 */
package com.sylato.personal.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class EditUserProfileActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so an id absent from source makes inject fail
   * instead of leaving a field null; the third argument names the field or method that needed the
   * view, for that failure's message. The avatar, male and female views are both stored and
   * clickable, the name, address and phone fields are only stored, and the skin and age views only
   * get listeners here.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.usercenter.EditUserProfileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onAvatarClick'");
    target.mIvAvatar = (de.hdodenhof.circleimageview.CircleImageView) view;
    // The avatar listener calls onAvatarClick with no argument, because that handler does not care
    // which view was clicked.
    view.setOnClickListener(
      new IvAvatarClick(target) );
    target.mEdName = (android.widget.EditText)finder.findRequiredView(source, R.id.ed_name, "field 'mEdName'");
    view = finder.findRequiredView(source, R.id.tv_male, "field 'mTvMale' and method 'onSexClick'");
    target.mTvMale = (android.widget.TextView) view;
    // Male and female share onSexClick; each listener passes the clicked view so the handler can
    // compare its id with the female id.
    view.setOnClickListener(
      new TvMaleClick(target) );
    view = finder.findRequiredView(source, R.id.tv_female, "field 'mTvFemale' and method 'onSexClick'");
    target.mTvFemale = (android.widget.TextView) view;
    view.setOnClickListener(
      new TvFemaleClick(target) );
    target.mEdAddress = (android.widget.EditText)finder.findRequiredView(source, R.id.ed_address, "field 'mEdAddress'");
    target.mPhoneNum = (android.widget.EditText)finder.findRequiredView(source, R.id.ed_phone_number, "field 'mPhoneNum'");
    // Each of the five skin views gets its own listener object, but all of them forward to
    // onSkinClick with the clicked view.
    view = finder.findRequiredView(source, R.id.tv_skin_1, "method 'onSkinClick'");
    view.setOnClickListener(
      new TvSkin1Click(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_2, "method 'onSkinClick'");
    view.setOnClickListener(
      new TvSkin2Click(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_3, "method 'onSkinClick'");
    view.setOnClickListener(
      new TvSkin3Click(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_4, "method 'onSkinClick'");
    view.setOnClickListener(
      new TvSkin4Click(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_5, "method 'onSkinClick'");
    view.setOnClickListener(
      new TvSkin5Click(target) );
    // The six age views follow the same pattern through onAgeClick.
    view = finder.findRequiredView(source, R.id.tv_age_1, "method 'onAgeClick'");
    view.setOnClickListener(
      new TvAge1Click(target) );
    view = finder.findRequiredView(source, R.id.tv_age_2, "method 'onAgeClick'");
    view.setOnClickListener(
      new TvAge2Click(target) );
    view = finder.findRequiredView(source, R.id.tv_age_3, "method 'onAgeClick'");
    view.setOnClickListener(
      new TvAge3Click(target) );
    view = finder.findRequiredView(source, R.id.tv_age_4, "method 'onAgeClick'");
    view.setOnClickListener(
      new TvAge4Click(target) );
    view = finder.findRequiredView(source, R.id.tv_age_5, "method 'onAgeClick'");
    view.setOnClickListener(
      new TvAge5Click(target) );
    view = finder.findRequiredView(source, R.id.tv_age_6, "method 'onAgeClick'");
    view.setOnClickListener(
      new TvAge6Click(target) );
    // Built in id order 1 to 6 from the same view objects that got listeners above, which matters
    // because onAgeClick picks the selected entry by reference equality; populateProfile also
    // walks this list in this order and stops at the first text match.
    target.ageViews = ButterKnife.Finder.listOf(new android.widget.TextView[]{(android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_1, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_2, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_3, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_4, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_5, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_6, "mAgeTextViews")});
    // Built in id order 1 to 5; as with ages, the entries must be the clicked views themselves for
    // onSkinClick's reference comparison to select the right one.
    target.skinViews = ButterKnife.Finder.listOf(new android.widget.TextView[]{(android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_1, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_2, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_3, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_4, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_5, "mSkinTextViews")});
  }

  /**
   * Nulls every view field and both lists so the activity stops referring to its views; the
   * listeners already attached to those views still hold the activity.
   */
  public static void reset(com.sylato.personal.usercenter.EditUserProfileActivity target) {
    target.mIvAvatar = null;
    target.mEdName = null;
    target.mTvMale = null;
    target.mTvFemale = null;
    target.mEdAddress = null;
    target.mPhoneNum = null;
    target.ageViews = null;
    target.skinViews = null;
  }

  /**
   * Keeps the activity passed to the constructor; onClick ignores its view argument.
   */
  static final class IvAvatarClick implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onAvatarClick();
    }

    private EditUserProfileActivity target;
    IvAvatarClick(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  /**
   * Forwards the clicked male view to onSexClick, whose id check then selects male.
   */
  static final class TvMaleClick implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onSexClick(view);
    }

    private EditUserProfileActivity target;
    TvMaleClick(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  /**
   * Forwards the clicked female view to onSexClick, which matches it against tv_female and selects
   * female.
   */
  static final class TvFemaleClick implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onSexClick(view);
    }

    private EditUserProfileActivity target;
    TvFemaleClick(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  /**
   * TvSkin1Click to TvSkin5Click differ only in the view inject attaches them to; all call
   * onSkinClick with that view.
   */
  static final class TvSkin1Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onSkinClick(view);
    }

    private EditUserProfileActivity target;
    TvSkin1Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvSkin2Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onSkinClick(view);
    }

    private EditUserProfileActivity target;
    TvSkin2Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvSkin3Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onSkinClick(view);
    }

    private EditUserProfileActivity target;
    TvSkin3Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvSkin4Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onSkinClick(view);
    }

    private EditUserProfileActivity target;
    TvSkin4Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvSkin5Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onSkinClick(view);
    }

    private EditUserProfileActivity target;
    TvSkin5Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  /**
   * TvAge1Click to TvAge6Click likewise all call onAgeClick with the clicked view.
   */
  static final class TvAge1Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onAgeClick(view);
    }

    private EditUserProfileActivity target;
    TvAge1Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvAge2Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onAgeClick(view);
    }

    private EditUserProfileActivity target;
    TvAge2Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvAge3Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onAgeClick(view);
    }

    private EditUserProfileActivity target;
    TvAge3Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvAge4Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onAgeClick(view);
    }

    private EditUserProfileActivity target;
    TvAge4Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvAge5Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onAgeClick(view);
    }

    private EditUserProfileActivity target;
    TvAge5Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }

  static final class TvAge6Click implements View.OnClickListener {
    @Override
    public void onClick(
        android.view.View view
    ) {
      target.onAgeClick(view);
    }

    private EditUserProfileActivity target;
    /**
     * The stored reference keeps the activity reachable for as long as the view holding this
     * listener is.
     */
    TvAge6Click(EditUserProfileActivity target) {
      this.target = target;
    }
  }
}
