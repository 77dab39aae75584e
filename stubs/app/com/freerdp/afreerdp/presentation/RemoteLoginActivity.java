/*
 * Stand-in for the login screen of the aFreeRDP remote-desktop client library, which can't be
 * had. The hub's remote-desktop tile starts it with the PC's "ip" and "pcname"; it opens no
 * session and only shows the PC it was given.
 */
package com.freerdp.afreerdp.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RemoteLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView pcView = new TextView(this);
		pcView.setText(getIntent().getStringExtra("pcname") + "\n" + getIntent().getStringExtra("ip"));
		setContentView(pcView);
	}
}
