/*
 * Keeps an ad tap counter in the app's private preferences file, named after the package, and
 * reads a threshold from the same file; commit writes synchronously, so a getCount right after
 * setCount sees the new value.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Context;

public final class AdFrequencyPrefs {

	private static String countKey = "add";
	private static String thresholdKey = "add_show_value";

	public static void setCount(Context context, int add) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
				.putInt(countKey, add).commit();
	}

	public static int getCount(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(countKey, 2);
	}


	public static int getThreshold(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(thresholdKey, 3);
	}
}
