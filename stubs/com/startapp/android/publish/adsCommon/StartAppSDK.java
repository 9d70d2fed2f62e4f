// Stand-in for the StartApp SDK's entry point: no ad network is reachable here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    /** Off: every StartApp request fails to receive an ad. Only a test's own call turns it on. */
    public static boolean fill = false;

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
