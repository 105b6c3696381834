/*
 * Shows a countdown image chosen by the "time" extra in a popup 100 ms after creation, then closes
 * itself about two seconds after that popup is shown. As in the pause screen, a TimerTask sends
 * message 1 to a Handler, which builds the popup on the main thread. The TimeThread started from
 * showPopupWindow is what finishes the activity.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity shown before the game starts (countdown timer image)
 */
public class PrepareGameActivity extends Activity {

	private int time;
	private int[] times;
	private PopupWindow mPopupWindow;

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
		setTheme(R.style.dialog);
		setContentView(R.layout.prepare_game);
		times = new int[] { R.drawable.timermessage_1,
				R.drawable.timermessage_2, R.drawable.timermessage_3 };

		// The challenge's seconds, 10, 20 or 30, give 1 to 3, which selects times[time - 1].
		time = getIntent().getIntExtra("time", 10) / 10;
		Timer timer = new Timer();
		timer.schedule(new InitPopupWindow(), 100);
	}

	public void showPopupWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pupContentView = layoutInflater.inflate(
				R.layout.popup_prepare_game, null);
		ImageView prepareImage = (ImageView) pupContentView
				.findViewById(R.id.prepareImage);
		// The value of time picks the image; for example, a time extra of 20 gives 2, which
		// selects times[1].
		prepareImage.setBackgroundResource(times[time - 1]);
		// Any exception from creating or showing the popup is swallowed, so the countdown thread
		// below still starts and closes the activity.
		try {
			mPopupWindow = new PopupWindow(pupContentView,
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			mPopupWindow.showAtLocation(this.findViewById(R.id.prepareBg),
					Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
		// close this activity after a short countdown
		new TimeThread().start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is dismissed so that it does not stay on screen after the countdown closes the
		// activity.
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
	}

	private class InitPopupWindow extends TimerTask {

		/**
		 * This runs on the Timer's thread and only sends the message, leaving inflation to the
		 * main thread.
		 */
		public void run() {
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	class TimeThread extends Thread {

		private int threadTime = 2;

		/**
		 * The loop sleeps twice for one second each. An interrupt still counts down, so finish is
		 * reached after at most two waits.
		 */
		public void run() {
			while (threadTime > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				threadTime--;
			}
			// finish is called from this background thread, not from the main thread.
			finish();
		}
	}
}
