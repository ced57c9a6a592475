package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.sylato.personal.App;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.MessageData;

class MessageListFragment$3 implements AdapterView.OnItemClickListener {
    final MessageListFragment fragment;

    MessageListFragment$3(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through parent's adapter rather than messageAdapter, so position is taken with any
        // header rows the list adds.
        Object item = parent.getAdapter().getItem(position);
        // Those rows give no MessageData and are skipped.
        if (item != null && item instanceof MessageData) {
            MessageData data = (MessageData)item;
            // The read flag and the app-wide count change locally before the request, so the row
            // redraws at once; only an unread message lowers the count.
            if (!data.getIsRead()) App.getInstance().decreaseMessageTotal();
            data.setIsRead(true);
            fragment.messageAdapter.notifyDataSetChanged();
            fragment.dataAdapter7.getUserInfo(data.getId());
            // Notices of a follow, an invitation or a prize have no topic to open.
            if (data.getTopic() != null)
                Router.openTopicDetail(fragment.getActivity(), data.getTopic().getId(), data.getTopic().getTitle(), data.getTopic().getEffect(), data.getTopic().getTags());
        }
    }
}
