package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

/**
 * Stand-in for the AdMob banner, whose SDK no registry serves: it fetches no ad and shows a plain
 * placeholder banner naming the network and the ad unit id once loadAd is called.
 */
public class AdView extends TextView {
	private final String adUnitId;

	public AdView(Activity activity, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		setText("AdMob banner: " + adUnitId);
	}
}
