/*
 * Shows a disclaimer screen: the layout is set, its detail image is bound, and that image is
 * fitted to the screen width.
 */
package com.sylato.personal.usercenter.more;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.utils.CommonUtils;

public class DisclaimerActivity extends BaseActivity {

	@InjectView(R.id.iv_detail)
	ImageView mIvDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		// Must follow setContentView so mIvDetail is found before it is resized.
		ButterKnife.inject(this);
		setTitle(R.string.title_activity_disclaimer);

		CommonUtils.fitViewToScreenWidth(mIvDetail);
	}
}
