/*
 * Builds a screen made of one TextView, appends a welcome line when DBHelper reports it has not
 * been shown yet and then sets that flag, and appends each broadcast message sent with
 * DISPLAY_MESSAGE_ACTION. The receiver is registered at the end of onCreate and removed in
 * onDestroy, so messages show only between those calls.
 */
package com.brirato.ntt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a welcome line on the first start only, then each message that
 * CommonUtilities.displayMessage broadcasts while it lives.
 */
public class MainActivity extends Activity {

	private TextView lblMessage;

	/**
	 * Appends the EXTRA_MESSAGE string and a newline; a missing extra appends the text "null".
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			lblMessage.append(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE) + "\n");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lblMessage = new TextView(this);
		setContentView(lblMessage);

		DBHelper db = new DBHelper(this);
		if (!db.iswelcome()) {
			lblMessage.append("Welcome to the news!\n");
			db.welcome(1);
		}
		db.close();

		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this view.
		registerReceiver(mHandleMessageReceiver,
				new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}
}
