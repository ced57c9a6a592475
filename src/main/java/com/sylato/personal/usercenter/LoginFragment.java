/*
 * Shows the login screen with plain, register and third-party (Weibo, QQ, WeChat) entries, and
 * reports a finished login to the host activity through OnLoginCallBack. Plain login runs in
 * LoginActivity and comes back through onActivityResult. Third-party login first authorizes
 * through the Umeng social service, which is skipped when the platform is already authorized.
 * UmengLoginHelper then fetches the platform profile and hands it to DataAdapter.updateUserData,
 * and onMessage handles the reply. A successful reply notifies the callback and registers the user
 * with XG push, and setLoading swaps the content and the progress bar while the attempt is
 * running.
 */
package com.sylato.personal.usercenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylato.personal.App;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;
import com.sylato.personal.http.api.Author;
import com.sylato.personal.http.api.LoginForm;
import com.sylato.personal.http.api.UserDataResult;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.SharedUtil;
import com.sylato.personal.utils.UmengLoginHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class LoginFragment extends BaseFragment implements DataCallback {

	/**
	 * Request code for LoginActivity; onActivityResult acts only on this code together with
	 * RESULT_OK.
	 */
	private static final int REQUEST_LOGIN = 1;

	@InjectView(R.id.layout_content)
	ScrollView mLayoutContent;
	@InjectView(R.id.progress_bar)
	ProgressBar mProgressBar;

	/**
	 * Set in onAttach only when the host activity implements OnLoginCallBack and cleared in
	 * onDetach, so every use checks it for null first.
	 */
	private OnLoginCallBack callBack;
	/**
	 * Created in onViewCreated with this fragment as its DataCallback; its replies reach
	 * onMessage.
	 */
	DataAdapter dataAdapter;
	/**
	 * Set in the auth listener's onStart() for WEIXIN only. The fragment's onStart() clears it and
	 * turns loading off once per time it is set.
	 */
	boolean wechatAuthPending = false;
	private UMSocialService shareService;
	/**
	 * Platform user id from the last successful authorization bundle, used when the fetched
	 * profile has no usid; it stays null, or keeps an earlier value, when the authorization step
	 * is skipped.
	 */
	String uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds mLayoutContent, mProgressBar and the button clicks; setLoading dereferences those
		// fields, so it needs this to have run.
		ButterKnife.inject(this, view);
        this.shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
		dataAdapter = new DataAdapter(this, getActivity(), this);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnLoginCallBack) {
			this.callBack = (OnLoginCallBack) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.callBack = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LOGIN:
				if (this.callBack != null) {
					// The result Intent is expected to carry a serializable Author under
					// "user_data"; its first-login flag is what the callback receives.
					Author author = (Author) data.getSerializableExtra("user_data");
					callBack.onLogin(author.isFirstLogin());
				}
				break;
			}

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (wechatAuthPending) {
			wechatAuthPending = false;
			setLoading(false);
		}
	}

	@OnClick(R.id.btn_login)
	protected void onClickLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// Inside the user-centre tab, support-v4 would hand the result to the pager's page with this
		// fragment's index (the home page), so there the tab itself starts the login.
		(getParentFragment() != null ? getParentFragment() : this).startActivityForResult(intent, REQUEST_LOGIN);
	}

	@OnClick(R.id.btn_register)
	protected void onClickRegister() {
		Intent intent = new Intent(getActivity(), RegisterActivity.class);
		startActivity(intent);
	}

	@OnClick({R.id.btn_weibo_login, R.id.btn_qq_login, R.id.btn_wechat_login})
	protected void doOauthVerify(View v) {
        SHARE_MEDIA type;
		switch (v.getId()) {
		case R.id.btn_weibo_login:
            shareService.getConfig().setSsoHandler(new SinaSsoHandler());
            type = SHARE_MEDIA.SINA;
			break;
		case R.id.btn_wechat_login:
			type = SHARE_MEDIA.WEIXIN;
			UMWXHandler weChatHandler = new UMWXHandler(getActivity(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            // When isClientInstalled() is false, a toast is shown and no authorization starts.
            if (!weChatHandler.isClientInstalled()) {
                Hint.showShort(getActivity(), "你还没有安装微信");
                return;
            }
            weChatHandler.addToSocialSDK();
			break;
		default:
            type = SHARE_MEDIA.QQ;
			break;
		}
		// When isAuthenticated() is true, the authorization step is skipped and the platform login starts
		// directly.
		if (OauthHelper.isAuthenticated(getActivity(), type)) {
			loginWithPlatform(type);
		} else {
            // Loading is turned on in the listener's onStart and off in onError, in onCancel and
            // in the failed branch of onComplete; on success it stays on through loginWithPlatform
            // until the server reply.
            shareService.doOauthVerify(getActivity(), type, new SocializeListeners.UMAuthListener() {
                @Override
                public void onError(SocializeException e, SHARE_MEDIA shareMedia) {
                    setLoading(false);
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA shareMedia) {
                    // A null bundle, or one without a non-empty uid, counts as a failed
                    // authorization.
                    if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                        uid = value.getString("uid");
                        // only the keys are logged, the values may hold access tokens
                        AppLogger.logWarn("授权信息："+value.keySet());
                        // The fragment may be detached by the time the callback arrives, so the
                        // toast is shown only while getActivity() is non-null.
                        if (getActivity() != null)
                            Hint.showShortRes(getActivity(), R.string.author_success);
                        loginWithPlatform(shareMedia);
                    } else {
                        setLoading(false);
                        if (getActivity() != null)
                            Hint.showShortRes(getActivity(), R.string.author_failed);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA shareMedia) {
                    Hint.showShortRes(getActivity(), R.string.author_cacel);
                    setLoading(false);
                }

                @Override
                public void onStart(SHARE_MEDIA shareMedia) {
                    if (shareMedia == SHARE_MEDIA.WEIXIN)
                        wechatAuthPending = true;
                    else
                        wechatAuthPending = false;
                    setLoading(true);
                }
            });
		}
	}

	/**
	 * 第三方授权登录
	 * @param type 第三方登录类型
     */
	private void loginWithPlatform(SHARE_MEDIA type) {
		// UmengLoginHelper delivers the platform profile as a LoginForm; a null form ends the
		// attempt with a toast and turns loading off.
		UmengLoginHelper.login(getActivity(), type, new UmengLoginHelper.OnGetPlatformInfoCallBack() {
			@Override
			public void onPlatformInfo(LoginForm platformInfo) {
				if (platformInfo != null) {
                    // Falls back to the uid saved during authorization, so on the
                    // already-authorized path a missing usid may stay null and fail the check
                    // below.
                    if (platformInfo.usid == null)
                        platformInfo.usid = uid;
					if (TextUtils.isEmpty(platformInfo.userName) || TextUtils.isEmpty(platformInfo.usid)) {
						Hint.showShort(getActivity(), "获取授权信息出现错误");
						setLoading(false);
					} else {
						// Loading stays on here, and onMessage turns it off when the reply
						// arrives.
						dataAdapter.updateUserData(platformInfo.usid, platformInfo.userName,
								platformInfo.head, platformInfo.type, platformInfo.unionid);
					}
				} else {
					Hint.showShort(getActivity(), "获取授权信息失败");
					setLoading(false);
				}
			}
		});
	}

	@Override
	public void onMessage(Message msg) {
		// Only what 1006 with a UserDataResult<Author> payload is handled; any other what is
		// ignored.
		switch (msg.what) {
		case 1006:
			if (msg.obj != null) {
				UserDataResult<Author> result = (UserDataResult<Author>) msg.obj;
				// Turned off before the ret check, so loading ends on both success and failure.
				setLoading(false);
				// A ret other than 0 shows the result's message and returns before the callback
				// and push registration; the try keeps a failing toast from escaping onMessage.
				if (result == null || result.getRet() != 0) {
					try {
						Hint.showShort(getActivity(), result.getMsg());
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				if (this.callBack != null)
					callBack.onLogin(result.getData().isFirstLogin());
				// Push registration reads the app-wide Author from App rather than from result,
				// and it is skipped when none is set.
				if (App.getInstance().getAuthor()!=null) {
					Log.e("XGPushUtils", "信鸽注册inLogin");
					// The push account is "user" followed by the uid, so uid 42 registers as
					// "user42".
					XGPushManager.registerPush(App.getInstance(), "user"+App.getInstance().getAuthor().getUid(),
							new XGIOperateCallback() {
								@Override
								public void onSuccess(Object data, int flag) {
									Log.e("XGPushUtils", "+++ register push sucess. token:" + data);
									// The token is saved first because the next line reads it back
									// from SharedUtil to send it with the uid through
									// refreshChatToken.
									SharedUtil.getInstance(getActivity()).setXgToken(String.valueOf(data));
									dataAdapter.refreshChatToken(App.getInstance().getAuthor().getUid(), SharedUtil.getInstance(getActivity()).getXgToken());
								}

								@Override
								public void onFail(Object data, int errCode, String msg) {
									Log.e("XGPushUtils", "+++ register push fail. token:" + data
											+ ", errCode:" + errCode + ",msg:"
											+ msg);
									Log.e("XGPushUtils", "user"+App.getInstance().getAuthor().getUid());
								}
							});


				}
			}
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void setLoading(boolean loading) {
		// Crossfades between mLayoutContent and mProgressBar, which exist only after onViewCreated
		// has bound them.
		CommonUtils.crossfadeLoading(App.getInstance(), loading, mLayoutContent, mProgressBar);
	}

	/**
	 * Implemented by the host activity; first is the Author's first-login flag, taken either from
	 * LoginActivity's result or from the server reply.
	 */
	public interface OnLoginCallBack {
		void onLogin(boolean first);
	}
}
