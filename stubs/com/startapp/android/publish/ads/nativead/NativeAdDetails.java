// Stand-in for the StartApp SDK's NativeAdDetails; the app only declares a field of it.
package com.startapp.android.publish.ads.nativead;

public interface NativeAdDetails {
}
