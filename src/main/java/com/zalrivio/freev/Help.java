package com.zalrivio.freev;

import android.app.Activity;
import android.os.Bundle;

/**
 * This page explains how to use the extractor.
 */

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows only the layout; the Help screen has no further behaviour.
		setContentView(R.layout.help);
	}
}
