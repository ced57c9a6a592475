/*
 * Binds the search field and type list of the search index screen by id and wires the search
 * button's click to onSearchClick. reset clears both fields but leaves the button's listener in
 * place.
 */
package com.sylato.personal.cosmetics;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sylato.personal.R;

// Generated code from Butter Knife. Do not modify!
public class CosmeticsSearchIndexActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CosmeticsSearchIndexActivity target, Object source) {
    target.mEdBbsSearch = (EditText) finder.findRequiredView(source, R.id.ed_bbs_search, "field 'mEdBbsSearch'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list_cosmetics_search_type, "field 'mListView'");
    View view;
    // The button is looked up only to attach the listener, so no field keeps it.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onSearchClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSearchClick();
        }
      });
  }

  public static void reset(CosmeticsSearchIndexActivity target) {
    target.mEdBbsSearch = null;
    target.mListView = null;
  }
}
