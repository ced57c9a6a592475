/*
 * Shows the shop screen: it inflates the layout, binds the detail image, sets the title from
 * resources and scales the image to fit the screen width.
 */
package com.sylato.personal.usercenter;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.utils.CommonUtils;

public class ShopActivity extends BaseActivity {

    @InjectView(R.id.iv_detail)
    ImageView mIvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        ButterKnife.inject(this);
        setTitle(R.string.title_activity_shop);
        // Needs ButterKnife.inject to have run first, or mIvDetail is still null.
        CommonUtils.fitViewToScreenWidth(mIvDetail);
    }
}
