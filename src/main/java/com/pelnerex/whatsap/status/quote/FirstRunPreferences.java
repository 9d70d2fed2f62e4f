/*
 * Stores a first-run flag under the key isFirst in the app's default SharedPreferences.
 * setFirstRun writes it synchronously with commit(), so the value is saved before it returns.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class FirstRunPreferences {

    SharedPreferences prefs;

    String prefKey = "isFirst";

    public FirstRunPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void setFirstRun(Boolean isFirst) {
        prefs.edit().putBoolean(prefKey, isFirst).commit();
    }
}
