package com.adwhirl;

import android.app.Activity;
import android.widget.TextView;

/**
 * Stand-in for the AdWhirl banner, whose SDK no registry serves: it fetches no ad and shows a plain
 * placeholder banner naming the network and the AdWhirl key.
 */
public class AdWhirlLayout extends TextView {

	public AdWhirlLayout(Activity activity, String key) {
		super(activity);
		setText("AdWhirl banner: " + key);
	}
}
