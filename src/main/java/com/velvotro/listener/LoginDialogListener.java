/*
 * Receives the result of a Facebook authorization dialog. On success it opens a stream.publish
 * dialog that posts the stored message. It also writes the access token and expiry into the host
 * activity's intent. The error and cancel callbacks do nothing.
 */
package com.velvotro.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

public class LoginDialogListener implements DialogListener {
	private String message;
	private Facebook facebook;
	private Context context;

	public LoginDialogListener(Context context, Facebook facebook, String message) {
		super();
		this.context = context;
		this.facebook = facebook;
		this.message = message;
	}

	@Override
	public void onComplete(Bundle values) {
		// The bundle returned by authorization is reused as the post parameters, with the message
		// added.
		values.putString("message", message);
		facebook.dialog(context, "stream.publish", values, new WallPostDialogListener(facebook));
		// The cast requires the context passed to the constructor to be an Activity.
		Intent intent = ((Activity) context).getIntent();
		intent.putExtra("facebook_token", facebook.getAccessToken());
		intent.putExtra("facebook_expires", facebook.getAccessExpires());
	}

	@Override
	public void onFacebookError(FacebookError e) {
	}

	@Override
	public void onError(DialogError e) {
	}

	@Override
	public void onCancel() {
	}
}
