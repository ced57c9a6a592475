/*
 * Shows an about screen with a detail image stretched to the screen width and the app's version
 * name read from the package manager. The version line is hidden when that lookup fails.
 */
package com.sylato.personal.usercenter.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.utils.CommonUtils;

public class AboutActivity extends BaseActivity {
	
	@InjectView(R.id.iv_detail)
	ImageView mIvDetail;
	@InjectView(R.id.tv_version)
	TextView mTvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Runs after setContentView so the injected ids already exist in the inflated layout.
		ButterKnife.inject(this);
		setTitle(R.string.title_activity_about);
		
		CommonUtils.fitViewToScreenWidth(mIvDetail);
		
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A failed lookup leaves packageInfo null; for versionName 2.1 the label reads 版本2.1.
		if (packageInfo != null){
			String version = packageInfo.versionName;
			mTvVersion.setText("版本"+version);
			mTvVersion.setVisibility(View.VISIBLE);
		}else {
			mTvVersion.setVisibility(View.GONE);
		}
	}

}
