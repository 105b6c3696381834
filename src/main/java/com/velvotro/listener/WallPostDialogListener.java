/*
 * Logs the outcome of a wall-post dialog under the "Facebook" tag. When the dialog completes, the
 * presence of a post id in its result bundle decides which debug line is written, and ScreensTest
 * counts the "Wall post made" lines.
 */
package com.velvotro.listener;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

/**
 * Listens to the wall-post dialog and logs the id of the post it made.
 */
public class WallPostDialogListener implements DialogListener {
	private Facebook facebook;

	public WallPostDialogListener(Facebook facebook) {
		super();
		this.facebook = facebook;
	}

	@Override
	public void onComplete(Bundle values) {
		// A result with no "post_id" entry yields null, which is taken to mean no post was made.
		String postId = values.getString("post_id");
		if (postId != null) {
			Log.d("Facebook", "Wall post made, id " + postId);
		} else {
			Log.d("Facebook", "No wall post was made");
		}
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
