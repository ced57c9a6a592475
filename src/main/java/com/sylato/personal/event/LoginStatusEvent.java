/*
 * Event carrying one login flag, fixed at construction and read through isLogin.
 */
package com.sylato.personal.event;

public class LoginStatusEvent {

	private boolean mIsLogin;

	public LoginStatusEvent(boolean isLogin) {
		mIsLogin = isLogin;
	}

	public boolean isLogin() {
		return mIsLogin;
	}
}
