/*
 * Lets the user write an email and hand it to another app. The send button checks only the
 * recipient field against isEmail and shows a centered toast if it fails. Otherwise it packs
 * recipient, CC, subject and body into an ACTION_SEND intent, opens a chooser and closes. Cancel
 * and the back key just close the screen, and back also hides any pending toast and sets
 * RESULT_OK.
 */
package com.velvotro.lhe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailActivity extends Activity {
	
	private Button btnCancel;					// 按钮取消
	private Button btnSend;						// 按钮发送
	private EditText etEmailReciver;			// EditText书写收件人
	private EditText etEmailCcBcc;				// EditText抄送电邮
	private EditText etEmailSubject;			// EditText信件主题
	private EditText etEmailBody;				// EditText电邮内容
	/**
	 * Kept as a field so that onKeyUp can cancel the last toast shown.
	 */
	private Toast toast;
	private String strEmailReciver[];			// 存放收件人address
	private String strEmailCcBcc[];				// 存放抄送人address
	private String strEmailSubject;				// 存放邮件主题
	private String strEmailBody;				// 存放邮件内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);
		
		findViews();
		
		setListener();
	}
	
	private void findViews() {
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnSend = (Button) findViewById(R.id.btnSend);
		etEmailReciver = (EditText) findViewById(R.id.etEmailReciver);
		etEmailCcBcc = (EditText) findViewById(R.id.etEmailCcBcc);
		etEmailSubject = (EditText) findViewById(R.id.etEmailSubject);
		etEmailBody = (EditText) findViewById(R.id.etEmailBody);
	}
	
	private void setListener() {
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isEmail(etEmailReciver.getText().toString())) {
					toast = Toast.makeText(EmailActivity.this, R.string.email_invalid_address, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);	// 发送Action
					emailIntent.setType("plain/text");
					
					strEmailReciver = new String[] {etEmailReciver.getText().toString()};
					// The CC text is passed unchecked as a one-element array, even when the field
					// is left empty.
					strEmailCcBcc = new String[] {etEmailCcBcc.getText().toString()};
					strEmailSubject = etEmailSubject.getText().toString();
					strEmailBody = etEmailBody.getText().toString();
					
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, strEmailReciver);	// 收件人数组
					emailIntent.putExtra(android.content.Intent.EXTRA_CC, strEmailCcBcc);	// 抄送人数组	
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strEmailSubject);
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strEmailBody);
					
					startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.str_message)));	// 让用户选择发送邮件的应用
					finish();
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The toast is cancelled only on a back event whose repeat count is 0.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && toast != null)
			toast.cancel();
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		// Returning false reports the key as not handled, though the activity is already
		// finishing.
		return false;
	}
	//判断输入的邮件格式是否正确
	private boolean isEmail(String strEmail){
        // The local part and the domain each start and end with a letter or digit and may hold
        // word characters, dots and hyphens in between. After a final dot comes a suffix of at
        // least two letters, so a one-letter suffix fails. Backtracking lets a domain with several
        // dots split at any of them.
        String strPattern = "^[a-zA-Z0-9]([\\w\\.-]*[a-zA-Z0-9])?@[a-zA-Z0-9]([\\w\\.-]*[a-zA-Z0-9])?\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

}
