/*
 * Start screen for choosing a mail service: each service button opens Zalrivio with the extra
 * "logst" set to that service's label, and both the help text and helppage open Help. onCreate
 * also relaxes StrictMode for the main thread and loads one ad request into two banner views.
 */
package com.zalrivio.freev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * This page is for selecting the Mail Service.
 */

public class Home extends Activity {
	String logst;
	String deviceId;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_home);

		// Permit all operations on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// permitAll lifts the StrictMode checks, so network calls made on the main thread no
		// longer throw NetworkOnMainThreadException.
		StrictMode.setThreadPolicy(policy);

		TextView txt_help = (TextView) findViewById(R.id.help);
		txt_help.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Home.this, Help.class);
				startActivity(i);
			}
		});
		// This device's ANDROID_ID is registered as an ad test device, along with the emulator, so
		// both banners serve test ads here.
		deviceId = Secure
				.getString(this.getContentResolver(), Secure.ANDROID_ID);
		AdView ad = (AdView) findViewById(R.id.ad);
		AdView adView = (AdView) findViewById(R.id.adView);

		final AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(deviceId).build();

		// The same request object is loaded into both banners.
		adView.loadAd(adRequest);
		ad.loadAd(adRequest);

	}

	// Open the extractor for the chosen mail service
	public void showyahoo(View view) {

		Intent i = new Intent(Home.this, Zalrivio.class);
		// The four service buttons differ only in the string passed under the key "logst".
		i.putExtra("logst", "Yahoo");
		startActivity(i);
	}

	public void showoutlook(View view) {

		Intent i = new Intent(Home.this, Zalrivio.class);
		i.putExtra("logst", "Outlook");
		startActivity(i);
	}

	public void showgmail(View view) {

		Intent i = new Intent(Home.this, Zalrivio.class);
		i.putExtra("logst", "Gmail");
		startActivity(i);

	}

	public void showothersmail(View view) {
		Intent i = new Intent(Home.this, Zalrivio.class);
		i.putExtra("logst", "other email");
		startActivity(i);
	}

	public void helppage(View view) {
		Intent i = new Intent(Home.this, Help.class);
		startActivity(i);

	}

	@Override
	public void onBackPressed() {
		// Sends the whole task to the background before finishing, so back leaves the app rather
		// than returning to an earlier screen.
		moveTaskToBack(true);
		finish();
	}
}
