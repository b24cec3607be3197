// Stand-in for the Google Mobile Ads SDK's AdRequest (no registry here serves the SDK): a request
// that carries nothing, since no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * The device id is dropped, while the SDK's builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
