package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics and online-settings SDK, which no registry serves. It sends and
 * fetches nothing; getConfigParams answers the online parameters kept on the device in this
 * stand-in's own preferences file, PREFS, which a test can fill, and "" for one that is not there.
 */
public class MobclickAgent {
	public static final String PREFS = "mobclick_online_config";
	public static boolean mUpdateOnlyWifi;

	public static void updateOnlineConfig(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void update(Context context) {
	}

	/**
	 * Empty here, while the real SDK records the start and end of each session in onResume and
	 * onPause.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}
