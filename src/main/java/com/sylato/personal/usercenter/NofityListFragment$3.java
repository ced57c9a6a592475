package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.sylato.personal.App;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Author;

class NofityListFragment$3 implements AdapterView.OnItemClickListener {
    final NofityListFragment fragment;

    NofityListFragment$3(NofityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Null items and anything that is not an Author are skipped.
        if (item != null && item instanceof Author) {
            Author data = (Author)item;
            // Unlike the message list, no read flag is set on the row. The unread count is still
            // lowered once per click before the chat opens.
            fragment.dataAdapter8.getUserState(data.getUid());
            App.getInstance().decreaseMessageTotal();
            Router.openChat(fragment.getActivity(), data.getUid());
        }
    }
}
