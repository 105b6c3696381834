/*
 * Shows the pause screen and, 100 ms after creation, a popup with resume and back-to-main buttons.
 * A Timer thread sends message 1 to a Handler, so the popup is built and shown on the main thread.
 * Resume and the Back key return RESULT_OK to the caller, while back-to-main returns
 * CodeBook.RESULT_CODE_BACK2MENU.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velvotro.util.CodeBook;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The Activity of pause the game
 */
public class PauseActivity extends Activity {

	private ImageView ivResume, ivBack2Main;
	private PopupWindow mPopupWindow;

	/**
	 * The Handler is created with the activity on the main thread, so handleMessage runs there; it
	 * acts only on what == 1.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showPopupWindow();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pause);
		Timer timer = new Timer();
		// The popup is anchored to pauseBg, so it is shown 100 ms later through the Handler rather
		// than inside onCreate.
		timer.schedule(new InitPopupWindow(), 100);
	}

	public void showPopupWindow() {
		// If Back finished the activity within the delay, no popup is created for a closing
		// window.
		if (isFinishing())
			return;
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pupContentView = layoutInflater.inflate(R.layout.popup_pause, null);
		ivResume = (ImageView) pupContentView.findViewById(R.id.ivResume);
		ivBack2Main = (ImageView) pupContentView.findViewById(R.id.ivBack2Main);
		// The buttons exist only after popup_pause is inflated, so the listeners can be attached
		// only at this point.
		setListeners();
		mPopupWindow = new PopupWindow(pupContentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.showAtLocation(this.findViewById(R.id.pauseBg), Gravity.CENTER, 0, 0);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is dismissed so that it does not remain over the closed activity.
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
	}

	private class InitPopupWindow extends TimerTask {

		public void run() {
			// This runs on the Timer's thread and only sends the message; all view work happens in
			// the Handler.
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	private void setListeners() {
		ivResume.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		ivBack2Main.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Distinct from RESULT_OK, it tells the caller that back-to-main was chosen.
				setResult(CodeBook.RESULT_CODE_BACK2MENU);
				finish();
			}
		});
	}
}
