package com.sylato.personal.bbs;

import android.view.View;
import android.widget.ListView;

/**
 * Attached to topView, which is shown only when the list is scrolled past its first item.
 */
class BBSBaseListFragment$1 implements View.OnClickListener
{
  final BBSBaseListFragment fragment;

  BBSBaseListFragment$1(BBSBaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // scroll the list back to the first item
    try
    {
      ListView listView = (ListView)this.fragment.listView.getRefreshableView();
      listView.setSelection(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
