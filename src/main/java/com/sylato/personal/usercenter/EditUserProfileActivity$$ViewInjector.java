package com.sylato.personal.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.sylato.personal.R;

/**
 * Binds the activity's annotated view fields and click handlers. inject must run after
 * setContentView, so the ids exist.
 */
public class EditUserProfileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylato.personal.usercenter.EditUserProfileActivity target, Object source) {
    View view;
    // The avatar view is bound both as a field and as the onAvatarClick trigger.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onAvatarClick'");
    target.mIvAvatar = (de.hdodenhof.circleimageview.CircleImageView) view;
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$1(target) );
    target.mEdName = (android.widget.EditText)finder.findRequiredView(source, R.id.ed_name, "field 'mEdName'");
    view = finder.findRequiredView(source, R.id.tv_male, "field 'mTvMale' and method 'onSexClick'");
    target.mTvMale = (android.widget.TextView) view;
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$2(target) );
    view = finder.findRequiredView(source, R.id.tv_female, "field 'mTvFemale' and method 'onSexClick'");
    target.mTvFemale = (android.widget.TextView) view;
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$3(target) );
    target.mEdAddress = (android.widget.EditText)finder.findRequiredView(source, R.id.ed_address, "field 'mEdAddress'");
    target.mPhoneNum = (android.widget.EditText)finder.findRequiredView(source, R.id.ed_phone_number, "field 'mPhoneNum'");
    // The skin and age views only get listeners here. Their fields are filled by the lists built
    // at the end.
    view = finder.findRequiredView(source, R.id.tv_skin_1, "method 'onSkinClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$4(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_2, "method 'onSkinClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$5(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_3, "method 'onSkinClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$6(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_4, "method 'onSkinClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$7(target) );
    view = finder.findRequiredView(source, R.id.tv_skin_5, "method 'onSkinClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$8(target) );
    view = finder.findRequiredView(source, R.id.tv_age_1, "method 'onAgeClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$9(target) );
    view = finder.findRequiredView(source, R.id.tv_age_2, "method 'onAgeClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$10(target) );
    view = finder.findRequiredView(source, R.id.tv_age_3, "method 'onAgeClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$11(target) );
    view = finder.findRequiredView(source, R.id.tv_age_4, "method 'onAgeClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$12(target) );
    view = finder.findRequiredView(source, R.id.tv_age_5, "method 'onAgeClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$13(target) );
    view = finder.findRequiredView(source, R.id.tv_age_6, "method 'onAgeClick'");
    view.setOnClickListener(
      new EditUserProfileActivity$$ViewInjector$14(target) );
    // The list order is tv_age_1 to tv_age_6, which sets the iteration order the activity relies
    // on.
    target.ageViews = ButterKnife.Finder.listOf(new android.widget.TextView[]{(android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_1, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_2, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_3, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_4, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_5, "mAgeTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_age_6, "mAgeTextViews")});
    // The list order is tv_skin_1 to tv_skin_5, which sets the iteration order the activity relies
    // on.
    target.skinViews = ButterKnife.Finder.listOf(new android.widget.TextView[]{(android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_1, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_2, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_3, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_4, "mSkinTextViews"), (android.widget.TextView) finder.findRequiredView(source, R.id.tv_skin_5, "mSkinTextViews")});
  }

  /**
   * Nulls every bound reference, so the activity no longer holds any view.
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
}
