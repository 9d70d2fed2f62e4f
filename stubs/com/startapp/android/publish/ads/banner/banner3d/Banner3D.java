// Stand-in for the StartApp SDK's 3D banner: shows nothing, answers its request when built.
package com.startapp.android.publish.ads.banner.banner3d;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner3D extends View {

    public Banner3D(Context context, BannerListener listener) {
        super(context);
        if (StartAppSDK.fill) {
            listener.onReceiveAd(this);
        } else {
            listener.onFailedToReceiveAd(this);
        }
    }
}
