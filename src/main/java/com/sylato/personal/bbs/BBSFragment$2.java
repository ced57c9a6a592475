package com.sylato.personal.bbs;

import android.view.View;
import android.widget.AdapterView;

class BBSFragment$2 implements AdapterView.OnItemClickListener
{
  final BBSFragment fragment;

  BBSFragment$2(BBSFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // Assumes keyAdapter rows line up with the R.array.bbs_key entries.
    this.fragment.selectKey(position);
  }
}
