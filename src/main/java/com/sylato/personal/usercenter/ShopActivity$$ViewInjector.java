/*
 * Binds the detail image from the source into ShopActivity's mIvDetail by id, and nulls it on
 * reset.
 */
package com.sylato.personal.usercenter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ShopActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ShopActivity target, Object source)
  {
    target.mIvDetail = ((ImageView)finder.findRequiredView(source, R.id.iv_detail, "field 'mIvDetail'"));
  }

  public static void reset(ShopActivity target)
  {
    target.mIvDetail = null;
  }
}
