// Stand-in for Google Mobile Ads' banner view: shows nothing, answers each load at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Calls onAdLoaded when AdRequest.fill is on, else onAdFailedToLoad with 3 (no fill). */
    public void loadAd(AdRequest request) {
        if (listener == null) {
            return;
        }
        if (AdRequest.fill) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(3);
        }
    }
}
