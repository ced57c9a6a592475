/*
 * Screen that only runs the base activity setup and sets no layout of its own.
 */
package com.sylato.personal.bbs;

import android.os.Bundle;

import com.sylato.personal.BaseActivity;

public class BBSSearchResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
