/*
 * Hosts a UserCommentFragment in a bare container layout under the user-comment title.
 */
package com.sylato.personal.usercenter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

public class UserCommentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_container);

        setTitle(R.string.title_activity_user_comment);

        // On recreation the fragment manager restores the existing fragment, so adding one here as
        // well would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout_container, new UserCommentFragment());
            transaction.commit();
        }
    }


}
