/*
 * Shows a fixed layout of points rules under a fixed title, with no data loading.
 */
package com.sylato.personal.usercenter.exp;

import android.os.Bundle;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

public class CoinRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_rules);
        setTitle("悦颜积分规则");
    }
}
