/*
 * Shows the user's own invite code, lets them share it to social platforms and lets them enter
 * someone else's code. onCreate builds a data adapter and a Umeng share service, then requests the
 * code with loading shown. onMessage fills the label and accept button from a 1058 message and
 * reports the outcome of a 1059 message. Tapping invite captures the screen and shares it with
 * text built from the current inviteCode, and tapping accept opens a dialog whose non-empty entry
 * is sent through the adapter. inviteCode is the state linking the code reply to the share text.
 */
package com.sylato.personal.usercenter.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.http.api.UserInvitateCodeResult;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.UmengUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UserInviteActivity extends BaseActivity implements DataCallback {

	@InjectView(R.id.tv_my_code)
	TextView mTvMyCode;
	@InjectView(R.id.btn_invite)
	TextView mBtnInvite;
	@InjectView(R.id.btn_accept)
	TextView mBtnAccept;

	/**
	 * Built in onCreate with this activity passed for all three arguments; every request this
	 * screen makes goes through it.
	 */
	DataAdapter dataAdapter;
	/**
	 * Holds this activity so anonymous listeners can pass it to Hint without qualifying the outer
	 * class.
	 */
	Context context;
	private UMSocialService shareService;
	/**
	 * Written only by a successful 1058 message; shareInvite reads whatever it holds at tap time.
	 */
	private String inviteCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_invite);
		context = this;
		dataAdapter = new DataAdapter(this, this, this);
		ButterKnife.inject(this);

		// Both SSO handlers are registered on the service here, before any share can be opened.
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());

		setTitle("邀请码");
		// The 1058 branch of onMessage clears this loading state, even for a null or failed
		// result.
		showLoading(true);
		dataAdapter.getUserInvitateCode();
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
			case 1058:
				showLoading(false);
				UserInvitateCodeResult result = (UserInvitateCodeResult) message.obj;
				if (null != result) {
					// A non-zero ret leaves the label and button unchanged with no hint; only
					// loading is cleared.
					if (result.getRet() == 0) {
						inviteCode = result.getData().getCode();
						mTvMyCode.setText("我的邀请码是：" + inviteCode);
						// The accept button shows whether this user was already invited: 已接受 with
						// the second background, otherwise 接受邀请 with the first.
						if (result.getData().getIsInvitated()) {
							mBtnAccept.setText("已接受");
							mBtnAccept.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_invite_button_2));
						} else {
							mBtnAccept.setText("接受邀请");
							mBtnAccept.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_invite_button_1));
						}

					}
				}

				break;
			case 1059:
				showLoading(false);
				BaseResult baseResult = (BaseResult) message.obj;
				// Only ret 0 and ret -2 produce a hint, the latter showing the server's message;
				// any other code, like a null result, ends silently after loading is cleared.
				if (null != baseResult) {
					if (baseResult.getRet() == 0) {
						Hint.showShort(context, "接受邀请成功");
					} else if (baseResult.getRet() == -2) {
						Hint.showShort(context, baseResult.getMsg());
					}
				}

				break;
		}
	}

	@OnClick(R.id.btn_invite)
	void onInvite(){
		shareInvite();
	}

	@OnClick(R.id.btn_accept)
	void onAccept(){
		// Final so the positive button's listener can read its text when tapped.
		final EditText text = new EditText(this);
		text.setHint("请输入邀请码");

		new AlertDialog.Builder(this).setView(text).setTitle("输入邀请码").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String code = text.getText().toString();
				// Any non-empty entry is sent unchanged, spaces included; an empty one only shows
				// a hint, and the dialog closes either way.
				if (null != code && !code.equals("")){
					dataAdapter.getUserMedal(code);
				}else {
					Hint.showShort(context,"邀请码不能为空");
				}
			}
		}).setNegativeButton("取消", null).show();

	}


	private void shareInvite(){
		// The screen is captured once, and the same bitmap backs the image of all six platform
		// contents.
		Bitmap bitmap = CommonUtils.captureScreenBitmap(this);
		UmengUtils.initShare(this);
		// With inviteCode AB12 the text contains 输入邀请码AB12得金币; every platform gets this same text
		// and the same title.
		String content = "下载悦颜并注册，输入邀请码"+inviteCode+"得金币，兑换试用化妆品，轻轻松松得美肤。";

		// One share content per platform; Sina, Tencent Weibo and QZone also carry the link in the text
		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		weiXinShareContent.setShareContent(content);
		weiXinShareContent.setTitle("接受邀请码，轻松得金币");
		weiXinShareContent.setTargetUrl("http://mobile.invite-share.example/stat/share");
		weiXinShareContent.setShareImage(new UMImage(this, bitmap));
		// Each setShareMedia call registers one platform's content type on the same service, so
		// all six are in place before openShare.
		shareService.setShareMedia(weiXinShareContent);
		CircleShareContent circleShareContent = new CircleShareContent();
		circleShareContent.setShareContent(content);
		circleShareContent.setTitle("接受邀请码，轻松得金币");
		circleShareContent.setShareImage(new UMImage(this, bitmap));
		circleShareContent.setTargetUrl("http://mobile.invite-share.example/stat/share");
		shareService.setShareMedia(circleShareContent);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle("接受邀请码，轻松得金币");
		qqShareContent.setShareImage(new UMImage(this, bitmap));
		qqShareContent.setTargetUrl("http://mobile.invite-share.example/stat/share");
		shareService.setShareMedia(qqShareContent);
		SinaShareContent sinaShareContent = new SinaShareContent();
		sinaShareContent.setShareContent(content + "http://mobile.invite-share.example/stat/share");
		sinaShareContent.setTitle("接受邀请码，轻松得金币");
		sinaShareContent.setShareImage(new UMImage(this, bitmap));
		sinaShareContent.setTargetUrl("http://mobile.invite-share.example/stat/share");
		shareService.setShareMedia(sinaShareContent);
		TencentWbShareContent twbShareContent = new TencentWbShareContent();
		twbShareContent.setShareContent(content + "http://mobile.invite-share.example/stat/share");
		twbShareContent.setTitle("接受邀请码，轻松得金币");
		twbShareContent.setShareImage(new UMImage(this, bitmap));
		twbShareContent.setTargetUrl("http://mobile.invite-share.example/stat/share");
		shareService.setShareMedia(twbShareContent);
		QZoneShareContent qzoneShareContent = new QZoneShareContent();
		qzoneShareContent.setShareContent(content + "http://mobile.invite-share.example/stat/share");
		qzoneShareContent.setTitle("接受邀请码，轻松得金币");
		qzoneShareContent.setShareImage(new UMImage(this, bitmap));
		qzoneShareContent.setTargetUrl("http://mobile.invite-share.example/stat/share");
		shareService.setShareMedia(qzoneShareContent);

		// A completed share (code 200) shows the success hint and requests sign info.
		// The no-argument callback does nothing.
		shareService.openShare(UserInviteActivity.this, new SocializeListeners.SnsPostListener() {

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
				// i is the share status; any value other than 200 returns with no hint and no
				// request.
				if (i != 200) return;
				Hint.showShort(context, "分享成功");
				dataAdapter.getUserSignInfo();

			}

			@Override
			public void onStart() {

			}
		});

	}
}
