package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for Umeng social's sign-in handler. The stand-in starts no sign-in screen, so there
 * is no result to take.
 */
public abstract class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
