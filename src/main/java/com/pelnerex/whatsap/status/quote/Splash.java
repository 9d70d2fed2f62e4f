/*
 * Shows a launch screen with a rotating logo and, when the start button is tapped, opens
 * MainActivity, tries to show one ad, then finishes. An interstitial is requested in onCreate. On
 * tap it is shown if it has loaded. Otherwise a StartApp ad is loaded and shown when it arrives,
 * and that ad is a rewarded video when the RewardPrefs reward count equals rewardedLimit. The
 * counters live in RewardPrefs, so they persist across launches, and StatusShow reads and updates
 * the same ones in the same pattern.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Splash extends Activity{
	Button startButton;
	Context context = this;
	InterstitialAd interstitialAd; 
    com.javapapers.android.ne.NotificationHelper notification ;
    String accountName = "" ;
    int interstitialLimit = 6;
    int rewardedLimit = 6;
    int splashLimit  = 1;
    StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAdDetails = null;
	private ImageView logoImage = null;
	private TextView titleView = null;
    
	@Override 
    protected void onCreate(Bundle savedInstanceState) 
    { 
		 super.onCreate(savedInstanceState); 
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // StartApp is initialised with the app id from resources before any StartAppAd here is
		 // loaded or shown.
		 StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
		 setContentView(R.layout.splash);


		// Any exception while building or requesting the interstitial is ignored so the splash
		// screen still comes up.
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}
				@Override
				public void onAdFailedToLoad(int error) {
				}
			});


		}catch(Exception e){
		}


		 ImageView logo = (ImageView)findViewById(R.id.imageView1);
		 Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
		 logo.startAnimation(animation);
		 
		 // The splash-counter logic runs only while the MitSplash count is below 10. That count
		 // rises in the StartApp branch of the tap handler and is cleared when an interstitial is
		 // shown below its limit.
		 if(RewardPrefs.getMitSplash(context) < 10)
		 {
		// With splashLimit 1 the counter alternates. A launch reading 0 disables the StartApp
		// splash and stores 1; the next launch reads 1, leaves the splash enabled and stores 0.
		if(RewardPrefs.getSplash(context) ==  splashLimit )
			{				
			RewardPrefs.setSplash(context, 0);
		    } else {
		    	StartAppAd.disableSplash();
				RewardPrefs.setSplash(context, RewardPrefs.getSplash(context) + 1); 
			}
		 }
			
			  notification = new com.javapapers.android.ne.NotificationHelper(context);
		        try{
		        	accountName = getResources().getString(R.string.acc_name);
			        notification.setup(R.drawable.appicon, R.string.app_name, accountName);
		        }catch(Exception e){
		        	
		        }
		        startButton = (Button)findViewById(R.id.button1);
		        startButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// MainActivity is started first. The ad code below only shows or requests
						// an ad, and this activity finishes at the end of the handler either way.
						Intent next = new Intent(getApplicationContext(),MainActivity.class);
						startActivity(next);

						if(interstitialAd.isLoaded()) {
							// Both branches show the interstitial and differ only in bookkeeping.
							// At interstitialLimit the RewardG count returns to 0. Below it, the
							// count goes up by one and MitSplash is cleared, so counts 0 to 5 step
							// up and 6 resets.
							if(RewardPrefs.getRewardG(context) ==  interstitialLimit )
							{				
								interstitialAd.show();
								RewardPrefs.setRewardG(context, 0);
							} 
							else{
								interstitialAd.show();
								RewardPrefs.setMitSplash(context, 0);
								RewardPrefs.setRewardG(context, RewardPrefs.getRewardG(context) + 1);
								
							}	    
						} else {
							// With no interstitial ready, a reward count equal to rewardedLimit
							// loads a rewarded video; any other count loads a regular StartApp ad.
							// The counts change only inside the asynchronous callbacks, so a
							// failed load leaves them as they were.
							if(RewardPrefs.getReward(context) == rewardedLimit)
							{
								final StartAppAd ad = new StartAppAd(Splash.this);
								ad.setVideoListener(new VideoListener() {
									@Override
									public void onVideoCompleted() {
									}
								});
								ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO,new AdEventListener() {
									@Override
									public void onReceiveAd(Ad ad1) {
										ad.showAd();
										RewardPrefs.setReward(context, 0);
									}
									@Override
									public void onFailedToReceiveAd(Ad ad1) {
									}
								});
							} else{
								startAppAd.loadAd(new AdEventListener() {
									@Override
									public void onReceiveAd(Ad ad1) {
										startAppAd.showAd();
										RewardPrefs.setReward(context, RewardPrefs.getReward(context) + 1);
										RewardPrefs.setMitSplash(context, RewardPrefs.getMitSplash(context)+1);
									}
									@Override
									public void onFailedToReceiveAd(Ad ad1) {
									}
								});
							}
						}
						// finish runs right after the ad requests are issued, without waiting for
						// their callbacks. The transition replaces the default exit animation.
						finish();		        
						overridePendingTransition(R.anim.down_from_top_lodo, R.anim.up_from_bottom_lodo);
					}
				});
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
}
