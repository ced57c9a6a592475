/*
 * Shows the sign-in rules screen: onCreate sets the rules layout and the title and does nothing
 * else.
 */
package com.sylato.personal.usercenter.exp;

import android.os.Bundle;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;

/**
 * 签到规则
 */
public class SignRulesActivity extends BaseActivity {

    /**
     * 当界面被创造的时候触发的细节
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_rules);

        setTitle("签到规则");
    }
}
