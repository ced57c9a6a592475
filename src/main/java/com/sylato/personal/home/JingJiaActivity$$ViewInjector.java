/*
 * Binds JingJiaActivity's help image, its two start images and its content view by id, and wires
 * their click listeners. The help image calls onHelpClick. Both start images call onStartTestClick
 * with the clicked view, which that method uses to tell them apart. reset nulls all four fields
 * but leaves the listeners on the views.
 */
package com.sylato.personal.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class JingJiaActivity$$ViewInjector {
  /**
   * target is final so that the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final JingJiaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_help, "field 'mIvHelp' and method 'onHelpClick'");
    target.mIvHelp = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onHelpClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_top, "field 'mIvStartTop' and method 'onStartTestClick'");
    target.mIvStartTop = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onStartTestClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_bottom, "field 'mIvStartBottom' and method 'onStartTestClick'");
    target.mIvStartBottom = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onStartTestClick(v);
      }
    });
    // The content view is kept as a plain View, and no listener is attached to it.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = view;
  }

  public static void reset(JingJiaActivity target) {
    target.mIvHelp = null;
    target.mIvStartTop = null;
    target.mIvStartBottom = null;
    target.mLayoutContent = null;
  }
}
