// Stand-in for the Google Mobile Ads SDK's banner view: an empty view that logs each load request
// and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This only logs, while the SDK fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
		Log.i("Ads", "AdView stand-in: load requested, no ad is served");
	}
}
