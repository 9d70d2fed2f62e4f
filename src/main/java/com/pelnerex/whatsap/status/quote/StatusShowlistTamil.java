/*
 * Shows the status texts of a single category read from the tamil_status table, and on a tap opens
 * StatusShow with that text and the full list. On creation it sets up a banner (AdMob, with a
 * StartApp 3D banner as fallback), resumes music if the saved flag is on, and finally calls
 * populateList, which uses the listView found just before it. Taps advance a counter stored in
 * AdFrequencyPrefs; reaching the threshold triggers a full-screen ad, and the tap before that
 * starts loading an interstitial. The music menu item inverts a stored preference, and the menu
 * icon and onResume both follow it.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;

public class StatusShowlistTamil extends Activity {

	ListView listView;
	DatabaseHelper dbHelper;
	ArrayList<String> statusList = new ArrayList<String>();
	ArrayList<String> statusIds = new ArrayList<String>();
	private ActionBar actionBar;
	/**
	 * Holds the "isMusicPlaying" preference as last read, whenever the menu is prepared or the
	 * music item is tapped.
	 */
	boolean musicPlaying;
	Context context = this;
	InterstitialAd interstitialAd;

	/**
	 * Parsed from column 1 of the first row and forwarded to StatusShow; left at 0 for an empty
	 * category.
	 */
	int firstStatusId;
	/**
	 * Reaching this value in RewardPrefs.getRewardG makes the next interstitial show reset that
	 * count to 0.
	 */
	int interstitialLimit = 6;
	/**
	 * Reaching this value in RewardPrefs.getReward switches the StartApp path from an ordinary ad
	 * to a rewarded video.
	 */
	int rewardedLimit = 9;
	/**
	 * Step added to the StartApp counts whenever an ordinary StartApp ad is received.
	 */
	int adStep = 1;
	StartAppAd startAppAd = new StartAppAd(this);

	private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAdDetails = null;
	private ImageView imageView = null;
	private TextView textView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
		setContentView(R.layout.second_fragment_listdisplay);


		StartAppAd.disableSplash();

		// Opening the screen at count threshold-1 or at threshold starts an interstitial load, so
		// the tap that shows the ad has an instance to check. With threshold 5, counts 4 and 5
		// both load.
		if (AdFrequencyPrefs.getCount(context) == (AdFrequencyPrefs.getThreshold(context) - 1)) {
			loadInterstitial();
		}
		else if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {
			loadInterstitial();
		}

		try {
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("" + getString(R.string.Bnr));
			final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
			layout.addView(adView);
			AdRequest requestBannerAd = new AdRequest.Builder().build();
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					layout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(int i) {
					// The AdMob banner failed, so a StartApp 3D banner is added instead; if that
					// fails too, mainLayout as a whole becomes GONE.
					Banner3D banner3D = new Banner3D(context, new BannerListener() {
						@Override
						public void onReceiveAd(View view) {
							layout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFailedToReceiveAd(View view) {
							layout.setVisibility(View.GONE);
						}

						@Override
						public void onClick(View view) {
						}
					});
					// The fallback banner has a fixed height of 110 pixels and is centred at the
					// top of the layout.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layout.addView(banner3D, lp);
				}
			});

			// The request completes asynchronously; exceptions anywhere in this block are ignored,
			// so the list still gets built.
			adView.loadAd(requestBannerAd);
		} catch (Exception e) {
		}


		listView = (ListView) findViewById(R.id.listView1);
		if (MainActivity.isMusicPlayingFor(getApplicationContext()))
		{
			MusicPlayer.resumeMusic(getApplicationContext());
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// getActionBar gives null when the theme has no action bar, so this screen needs a theme
		// that has one.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>New Whatsap Status</font>"));
		populateList();
	}

	private void populateList() {

		dbHelper = new DatabaseHelper(this);
		// A failed copy only prints its stack trace; opening and querying go ahead anyway.
		try {
			dbHelper.ensureDatabaseCopied();
		} catch (IOException e) {
			e.printStackTrace();
		}
		DatabaseHelper.openDatabase();
		Intent extras_id = getIntent();
		// Extras must be present on the launching intent; without the "MSG POSITION" key the
		// category id becomes 0.
		int id_no = extras_id.getExtras().getInt("MSG POSITION");
		// Columns come back in the table's stored order, which fixes the meaning of indices 1 and
		// 2 below; the id is matched against cat_id as quoted text.
		Cursor cursor = DatabaseHelper.database.rawQuery("SELECT * FROM " + "tamil_status" + " WHERE " + "cat_id='" + id_no + "'", null);
		while (cursor.moveToNext()) {
			//storing full status and id to arraylist
			statusIds.add(cursor.getString(1));
			statusList.add(cursor.getString(2));
		}
		cursor.close();
		// Column 1 of the first row must hold integer text; a non-numeric value throws here. An
		// empty category has no row to tap and keeps it unset.
		if (!statusIds.isEmpty())
			firstStatusId = Integer.parseInt(statusIds.get(0));

		// Rows appear in statusList order, so a clicked position indexes statusList directly.
		TeluguListAdapter statusAdapter = new TeluguListAdapter(this, statusList);

		listView.setAdapter(statusAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Every threshold-th click shows an ad: AdMob interstitial if loaded, otherwise a StartApp ad
				if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {
					// May be null if the count was moved on another screen; then StartApp is used.
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						// Number of interstitials shown. It climbs by one per show from 0 to
						// interstitialLimit (6), and the show after that puts it back to 0, giving
						// seven shows per cycle. Shows that do not reset it also zero the
						// MitSplash count.
						if (RewardPrefs.getRewardG(context) == interstitialLimit) {
							interstitialAd.show();
							RewardPrefs.setRewardG(context, 0);
						} else {
							interstitialAd.show();
							RewardPrefs.setMitSplash(context, 0);
							RewardPrefs.setRewardG(context, RewardPrefs.getRewardG(context) + 1);
						}
					} else {
						// A failed rewarded-video load leaves the count at rewardedLimit, so the
						// following ad tap tries the video again.
						if (RewardPrefs.getReward(context) == rewardedLimit) {
							final StartAppAd videoAd = new StartAppAd(StatusShowlistTamil.this);
							videoAd.setVideoListener(new VideoListener() {
								@Override
								public void onVideoCompleted() {
								}
							});
							// These loads are asynchronous: StatusShow is launched immediately
							// below, and the ad shows only once onReceiveAd fires.
							videoAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
								@Override
								public void onReceiveAd(Ad ad) {
									videoAd.showAd();
									RewardPrefs.setReward(context, 0);
								}

								@Override
								public void onFailedToReceiveAd(Ad ad) {
								}
							});
						} else {
							startAppAd.loadAd(new AdEventListener() {
								@Override
								public void onReceiveAd(Ad ad) {
									startAppAd.showAd();
									RewardPrefs.setReward(context, RewardPrefs.getReward(context) + adStep);
									RewardPrefs.setMitSplash(context, RewardPrefs.getMitSplash(context) + adStep);
								}

								@Override
								public void onFailedToReceiveAd(Ad ad) {
								}
							});
						}
					}
					// Reset happens even when no ad loaded or showed.
					AdFrequencyPrefs.setCount(context, 0);
				}
				else {
					// Starts loading one tap early. With threshold 5, the tap at count 4 loads and
					// moves the count to 5, and the next tap shows the ad and resets it.
					if (AdFrequencyPrefs.getCount(context) == (AdFrequencyPrefs.getThreshold(context) - 1)) {
						loadInterstitial();
					}
					AdFrequencyPrefs.setCount(context, AdFrequencyPrefs.getCount(context) + 1);
				}

				// Passes the tapped text, its position, the full list and firstStatusId; unlike
				// the Punjabi list it also sends "favouritemachw" as 0, and "whichopen" here is 5
				// rather than 3.
				Intent individualStatus = new Intent(StatusShowlistTamil.this, StatusShow.class);
				individualStatus.putExtra("item exact", statusList.get(position));
				individualStatus.putExtra("MSG POSITION", position);
				individualStatus.putExtra("WHOLELIST", statusList);
				individualStatus.putExtra("favouritemachw", 0);
				individualStatus.putExtra("favouriteni matakute", firstStatusId);
				individualStatus.putExtra("whichopen", 5);
				startActivity(individualStatus);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.actionbar_button, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem item = menu.findItem(R.id.action_music);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With no stored value, the flag defaults to true and the on icon is shown.
		musicPlaying = prefs.getBoolean("isMusicPlaying", true);
		if (musicPlaying) {
			item.setIcon(R.drawable.music_on);
		} else {
			item.setIcon(R.drawable.music_off);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case android.R.id.home:
				// Up navigation just finishes this activity.
				finish();
				return true;												//Music Player Code
			case R.id.action_music:

				try {

					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					musicPlaying = prefs.getBoolean("isMusicPlaying", true);
					// The icon follows the old value, so it already reflects the inverted state
					// saved below.
					if (musicPlaying) {
						item.setIcon(R.drawable.music_off);
					} else {
						item.setIcon(R.drawable.music_on);
					}
					// Stores the opposite of the stored flag, synchronously, before deciding below
					// whether to start or stop music.
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("isMusicPlaying", !musicPlaying).commit();
					if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
						MusicPlayer.startMusic(getApplicationContext());
					} else {
						MusicPlayer.stopMusic();
					}
					item.setChecked(!item.isChecked());

				} catch (Exception ignored) {
				}
				// The item counts as handled even if the try block threw and the exception was
				// ignored.
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses whenever the screen leaves the foreground; onResume restarts it only when
		// the flag is on.
		MusicPlayer.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-runs onPrepareOptionsMenu so the music icon matches a flag that another screen may
		// have changed.
		invalidateOptionsMenu();
		if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
			MusicPlayer.resumeMusic(getApplicationContext());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Every call replaces the field with a fresh InterstitialAd, discarding the previous one
	 * whether or not it had loaded. The load is requested before the empty listener is attached,
	 * and any exception is swallowed, leaving the field as last assigned.
	 */
	private void loadInterstitial() {
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {

				}

				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
		}
	}
}
