/*
 * Hosts SchoolFragment: it sets the topic title and the container layout, then commits a
 * transaction that replaces the container's content with a new fragment instance.
 */
package com.sylato.personal.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

public class SchoolListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("话题");
        setContentView(R.layout.layout_container);
        SchoolFragment fragment = new SchoolFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        transaction.commit();

    }
}
