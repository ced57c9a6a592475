package com.sylato.personal.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.sylato.personal.common.Router;
import com.sylato.personal.http.api.Author;

class UserSearchActivity$3 implements AdapterView.OnItemClickListener {
    final  UserSearchActivity activity;

    UserSearchActivity$3(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter at the clicked position.
        Object obj = parent.getAdapter().getItem(position);
        // A null item or anything that is not an Author is ignored rather than opened.
        if (obj == null || !(obj instanceof Author)) return;
        Author author = (Author) obj;
        Router.openUserDetail(activity, author);
    }
}
