/*
 * Reads and writes four named integers in the preferences file named after the app's package.
 * Every setter saves with commit(), which writes before returning. Every getter falls back to a
 * default when the key was never stored.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Context;
import android.content.SharedPreferences;

// Integer values kept in the app's private shared preferences
public final class RewardPrefs {

    /**
     * These strings are the stored keys. Renaming one makes the getter stop finding values saved
     * under the old name, so it returns its default instead.
     */
    private static String rewardKey = "reward";
    private static String rewardGKey = "rewardg";
    private static String mitSplashKey = "mitusplash";

    private static String splashKey = "splash";

    /**
     * commit() blocks until the write is done and its boolean result is not checked. A getReward
     * call made right afterwards reads the new value.
     */
    public static void setReward(Context context, int money) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(rewardKey, money).commit();
    }

    public static int getReward(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 until setReward has stored something. The same holds for getRewardG and
        // getMitSplash.
        return prefs.getInt(rewardKey, 0);
    }

    public static void setRewardG(Context context, int money) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(rewardGKey, money).commit();
    }

    public static int getRewardG(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(rewardGKey, 0);
    }

    public static void setMitSplash(Context context, int money) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(mitSplashKey, money).commit();
    }

    public static int getMitSplash(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(mitSplashKey, 0);
    }

    public static void setSplash(Context context, int money) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(splashKey, money).commit();
    }

    public static int getSplash(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Unlike the other three getters, this one defaults to 1. A fresh install therefore reads
        // 1 here but 0 from the rest.
        return prefs.getInt(splashKey, 1);
    }

}
