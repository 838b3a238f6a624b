/*
 * Shows a bundled HTML page from the raw resources, chosen by the text passed in by the info
 * activity, with zoom controls enabled.
 */
package com.belmemex.grecyprecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

public class ShowImage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_image);

		Intent intent = getIntent();
		String message = intent
				.getStringExtra(InfoActiviry.EXTRA_MESSAGE_INFO);

		// show in a WebView
		WebView webView = findViewById(R.id.webMap);
		// The passed text forms part of the file name, so "5" loads display5.html.
		webView.loadUrl("file:///android_res/raw/display" + message + ".html");
		webView.getSettings().setBuiltInZoomControls(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
