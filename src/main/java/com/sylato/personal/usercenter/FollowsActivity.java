/*
 * Builds the follows screen by hosting one UserListFragment in the container layout. Its arguments
 * hold the idols list path, the uid from the launching intent, and an empty-list hint and self
 * flag, both chosen by whether that uid is the signed-in author's. A right-hand toolbar icon opens
 * user search.
 */
package com.sylato.personal.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

public class FollowsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container);
        setTitle(R.string.title_activity_follows);
        setRightIconVisible(true);
        setRightIconResource(R.drawable.icon_add_follow);

        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putString("intent_url", "user/idols");
        String uid = getIntent().getStringExtra("intent_uid");
        // A null uid, or no signed-in author, selects the other-user hint and sets the self flag
        // to false.
        if (App.getInstance().getAuthor() != null && App.getInstance().getAuthor().getUid().equals(uid)) {
            args.putString("intent_empty_hint", "亲，您尚未关注过别人。");
            args.putBoolean("intent_is_myself", true);
        } else {
            args.putString("intent_empty_hint", "亲，他尚未关注过别人。");
            args.putBoolean("intent_is_myself", false);
        }
        // The uid read once above is reused here, so the fragment and the self check see the same
        // value.
        args.putString("intent_uid", uid);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit schedules the replacement rather than running it at once.
        fragmentTransaction.replace(R.id.layout_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onRightIconClick() {
        // Opens search on top of this screen without finishing it.
        startActivity(new Intent(this, UserSearchActivity.class));
    }
}
