/*
 * Binds ChristmasActivity's web view from the inflated layout through ButterKnife, and clears the
 * field again in reset.
 */
package com.sylato.personal.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

public class ChristmasActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChristmasActivity target, Object source) {
    View view;
    // Required lookup: if the layout has no R.id.web_view this fails, and the error names
    // mWebView.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(ChristmasActivity target) {
    target.mWebView = null;
  }
}
