/*
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves.
 * A plain View that layouts inflate; it shows only its layout's background and loads no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing here; the real AdView requests an ad and shows it.
	 */
	public void loadAd(AdRequest request) {
	}
}
