// Stand-in for Google Mobile Ads' AdRequest: no ad network is reachable here.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Off: every request answers "no fill". Only a test's own call turns it on. */
    public static boolean fill = false;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
