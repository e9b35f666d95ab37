// Stand-in for the ad SDK's banner view: an empty View that serves no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * The size and publisher id are ignored here; the SDK's view uses both.
	 */
	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
	}

	/**
	 * No ad service is reached; the banner stays empty.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
