/*
 * Collects feedback text and submits it through the data adapter when the title bar's right icon
 * is tapped. onMessage handles a 1042 message by closing the screen on success or by showing the
 * server's message.
 */
package com.sylato.personal.usercenter.more;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.Hint;

public class FeedBackActivity extends BaseActivity {

	@InjectView(R.id.ed_feed_back)
	EditText mEdFeedBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		ButterKnife.inject(this);
		setTitle(R.string.title_activity_feed_back);

		// Sets and shows the right icon whose taps reach onRightIconClick.
		setRightIconResource(R.drawable.icon_commit);
		setRightIconVisible(true);
	}

	@Override
	protected void onRightIconClick() {
		String content = mEdFeedBack.getText().toString();
		// An empty field is flagged inline and nothing is sent; any non-empty text, even only
		// spaces, is sent as-is with loading shown.
		if (TextUtils.isEmpty(content)) {
			mEdFeedBack.setError("请输入内容");
		} else {
			showLoading(true);
			getDataAdapter().getUserLevel(content);
		}
	}

	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
			case 1042:
				// Loading is cleared for any 1042 reply. A null result leaves the screen open with
				// no hint, and a failure shows the server's message.
				showLoading(false);
				BaseResult baseResult = (BaseResult) message.obj;
				if(null != baseResult){
					// Only ret 0 counts as success; finish() closes the screen before the success
					// hint is shown.
					if(baseResult.getRet() == 0){
						finish();
						Hint.showShort(this, "反馈成功");
					} else {
						Hint.showShort(this, baseResult.getMsg());
					}
				}
				break;
		}
	}
}
