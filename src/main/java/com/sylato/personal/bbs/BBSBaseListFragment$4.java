package com.sylato.personal.bbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Topic;
import com.sylato.personal.usercenter.expert.XiaoPActivity;

class BBSBaseListFragment$4 implements AdapterView.OnItemClickListener
{
  final BBSBaseListFragment fragment;

  BBSBaseListFragment$4(BBSBaseListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // The item is read from the AdapterView's own adapter, so position needs no offset. Rows that
    // are not a Topic are ignored.
    Object item = adapterView.getAdapter().getItem(position);
    if ((item != null) && ((item instanceof Topic)))
    {
      Topic topic = (Topic)item;
      // Only that exact expert identity opens XiaoPActivity, and it passes no topic data. All
      // other topics open the detail with id, title, effect and tags.
      if ((!TextUtils.isEmpty(topic.getExpertIdentity())) && (topic.getExpertIdentity().equals("jmxiaop")))
      {
        Intent intent = new Intent(this.fragment.getActivity(), XiaoPActivity.class);
        this.fragment.startActivity(intent);
      }
      else
      {
        Router.openTopicDetail(this.fragment.getActivity(), topic.getId(), topic.getTitle(), topic.getEffect(), topic.getTags());
      }
    }
  }
}
