package com.dortenex.softdrug.englishtofrench.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Splash screen that waits a fixed time, then opens MainActivity and shows the interstitial if it
 * has loaded.
 */
public class LoadingData extends Activity {

	// Splash screen timer
	private static int SPLASH_TIME_OUT = 7000;

	private InterstitialAd interstitialAd;
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_data);		
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_Unit_Id));
		AdRequest adRequestInterstitial = new AdRequest.Builder().addTestDevice("2D0DDDFC833ED8B858A949E4B8C7A4F0").build();
		interstitialAd.loadAd(adRequestInterstitial);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start your app main activity
				Intent i = new Intent(LoadingData.this,
						MainActivity.class);
				startActivity(i);
				// Shown only if loading finished within the delay; otherwise it is skipped.
				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();					
				}
				// close this activity
				finish();
			
			}
		}, SPLASH_TIME_OUT);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash screen before the timer is over cancels the start of MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
