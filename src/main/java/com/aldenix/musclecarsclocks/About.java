/*
 * Shows the about page in a transparent WebView. It loads the Portuguese HTML asset when the
 * language string resource equals "Português", ignoring case, and the English one otherwise.
 */
package com.aldenix.musclecarsclocks;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		String language = getResources().getString(R.string.language);

		WebView browser = findViewById(R.id.webBrowser);
		// Made transparent so the activity's own background shows behind the page.
		browser.setBackgroundColor(Color.TRANSPARENT);

		if (language.equalsIgnoreCase("Português")) {
			browser.loadUrl("file:///android_asset/html/about_pt.html");
		} else {
			browser.loadUrl("file:///android_asset/html/about_en.html");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
