/*
 * Builds the fans screen by hosting one UserListFragment in the container layout and passing it an
 * arguments Bundle. The Bundle holds the fans list path, the uid from the launching intent, and an
 * empty-list hint and self flag, both chosen by whether that uid belongs to the signed-in author.
 */
package com.sylato.personal.usercenter;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sylato.personal.App;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

public class FansActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container);
        setTitle(R.string.title_activity_fans);

        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putString("intent_url", "user/fans");
        String uid = getIntent().getStringExtra("intent_uid");
        // If the uid extra is missing, equals returns false, so the list is treated as another
        // user's; having no signed-in author gives the same result.
        if (App.getInstance().getAuthor() != null && App.getInstance().getAuthor().getUid().equals(uid)) {
            args.putString("intent_empty_hint", "亲，您尚未拥有粉丝。");
            args.putBoolean("intent_is_myself", true);
        } else {
            args.putString("intent_empty_hint", "亲，他尚未拥有粉丝。");
            args.putBoolean("intent_is_myself", false);
        }
        args.putString("intent_uid", getIntent().getStringExtra("intent_uid"));
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.layout_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onMessage(Message message) {

    }
}
