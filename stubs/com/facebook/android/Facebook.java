/*
 * Stand-in for the Facebook SDK's Facebook class: Facebook's sign-in and posting service can't be
 * had here. It does no network work: authorize signs in at once with a local token, and dialog
 * logs the post it stands for.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	/** How long a token from authorize stays valid, in milliseconds. */
	private static final long SESSION_LENGTH = 60 * 60 * 1000;

	private String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + "-" + System.currentTimeMillis();
		accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_LENGTH / 1000));
		Log.i("Facebook", "signed in");
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", action + ": " + parameters.getString("message"));
		Bundle values = new Bundle();
		values.putString("post_id", appId + "_" + System.currentTimeMillis());
		listener.onComplete(values);
	}

	/** Callback of authorize and dialog. */
	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
