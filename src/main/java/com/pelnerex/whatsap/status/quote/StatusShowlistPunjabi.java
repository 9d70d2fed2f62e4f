/*
 * Lists the status texts of one category from the punjabi_status table in the bundled database,
 * and opens StatusShow for the text that is tapped. onCreate requests a banner ad (AdMob first,
 * then a StartApp 3D banner if that fails) and resumes music when the stored flag allows it. It
 * then fills the list; populateList needs listView to be found first. Each tap moves a counter
 * kept in AdFrequencyPrefs, and that counter decides when a full-screen ad is preloaded and shown.
 * The music menu item flips a shared-preference flag that onPrepareOptionsMenu and onResume read
 * back.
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

public class StatusShowlistPunjabi extends Activity {

	ListView listView;
	DatabaseHelper dbHelper;
	ArrayList<String> statusList = new ArrayList<String>();
	ArrayList<String> statusIds = new ArrayList<String>();
	private ActionBar actionBar;
	/**
	 * Last value read from the "isMusicPlaying" preference; it is read again each time the menu is
	 * prepared or the music item is tapped.
	 */
	boolean musicPlaying;
	Context context = this;
	InterstitialAd interstitialAd;

	/**
	 * Column 1 of the category's first row, parsed and sent to StatusShow; it stays 0 when the
	 * category has no rows.
	 */
	int firstStatusId;
	/**
	 * When the interstitial count read through RewardPrefs.getRewardG equals this, the next
	 * interstitial shown resets that count to 0.
	 */
	int interstitialLimit = 6;
	/**
	 * When the StartApp count read through RewardPrefs.getReward equals this, a rewarded video is
	 * requested instead of an ordinary StartApp ad.
	 */
	int rewardedLimit = 9;
	/**
	 * Added to the StartApp counts each time an ordinary StartApp ad arrives.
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

		// Preloads an interstitial when the screen opens with the counter one short of the
		// threshold or at it, so the ad-showing tap finds an instance. With threshold 5, entering
		// at count 4 or 5 starts a load here.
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
					// AdMob failed, so a StartApp 3D banner is tried in the same layout; if that
					// also fails, the whole mainLayout is set GONE.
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
					// The fallback banner is 110 pixels tall, as wide as its content, and pinned
					// to the top centre.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layout.addView(banner3D, lp);
				}
			});

			// Loading is asynchronous. Any exception in this block is swallowed, so the list below
			// is still set up.
			adView.loadAd(requestBannerAd);
		} catch (Exception e) {
		}


		listView = (ListView) findViewById(R.id.listView1);
		if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
			MusicPlayer.resumeMusic(getApplicationContext());
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// getActionBar returns null under a theme without an action bar, so this screen relies on
		// having one.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>New Whatsap Status</font>"));
		populateList();
	}

	private void populateList() {

		dbHelper = new DatabaseHelper(this);

		// If copying fails, the stack trace is printed and the screen still opens and queries the
		// database.
		try {
			dbHelper.ensureDatabaseCopied();
		} catch (IOException e) {
			e.printStackTrace();
		}
		DatabaseHelper.openDatabase();
		Intent extras_id = getIntent();
		// The launching intent must carry extras; a missing "MSG POSITION" key reads as 0, which
		// selects category 0.
		int id_no = extras_id.getExtras().getInt("MSG POSITION");
		// SELECT * returns columns in the table's stored order, so the indices 1 and 2 below
		// depend on that layout; cat_id is compared against the number as quoted text.
		Cursor cursor = DatabaseHelper.database.rawQuery("SELECT * FROM " + "punjabi_status" + " WHERE "
				+ "cat_id='" + id_no + "'", null);
		while (cursor.moveToNext()) {

			statusIds.add(cursor.getString(1));
			statusList.add(cursor.getString(2));
		}
		cursor.close();
		// Uses the first row, whose column 1 must parse as an int. An empty category has no row to
		// tap and keeps it unset.
		if (!statusIds.isEmpty())
			firstStatusId = Integer.parseInt(statusIds.get(0));

		// Positions in the list view match indexes in statusList, which the click handler relies
		// on.
		TeluguListAdapter statusAdapter = new TeluguListAdapter(this, statusList);

		listView.setAdapter(statusAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Every threshold-th click shows an ad: AdMob interstitial if loaded, otherwise a StartApp ad
				if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {
					// Null when the count was moved on another screen; then the StartApp ad is used.
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						// Counts interstitials shown. From 0 it rises by one per show until it
						// equals interstitialLimit (6), and the next show resets it, so one cycle
						// holds seven shows. Each non-resetting show also sets the MitSplash count
						// to 0.
						if (RewardPrefs.getRewardG(context) == interstitialLimit) {
							interstitialAd.show();
							RewardPrefs.setRewardG(context, 0);
						} else {
							interstitialAd.show();
							RewardPrefs.setMitSplash(context, 0);
							RewardPrefs.setRewardG(context, RewardPrefs.getRewardG(context) + 1);
						}
					} else {
						// If the rewarded video fails to load, the count stays at rewardedLimit,
						// so the next ad tap asks for a video again.
						if (RewardPrefs.getReward(context) == rewardedLimit) {
							final StartAppAd videoAd = new StartAppAd(StatusShowlistPunjabi.this);
							videoAd.setVideoListener(new VideoListener() {
								@Override
								public void onVideoCompleted() {
								}
							});
							// StartApp loads are asynchronous: StatusShow starts right away below,
							// and the ad appears only when onReceiveAd runs.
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
					// The counter resets whether or not an ad actually appeared.
					AdFrequencyPrefs.setCount(context, 0);
				}
				else {
					// Preloads one tap ahead. With threshold 5, the tap at count 4 starts the load
					// and raises the count to 5; the next tap shows the ad and resets the count to
					// 0.
					if (AdFrequencyPrefs.getCount(context) == (AdFrequencyPrefs.getThreshold(context) - 1)) {
						loadInterstitial();
					}
					AdFrequencyPrefs.setCount(context, AdFrequencyPrefs.getCount(context) + 1);
				}

				// Sends the tapped text, its position, the whole list and firstStatusId;
				// "whichopen" is 3 on this screen, while the Tamil list sends 5.
				Intent individualStatus = new Intent(StatusShowlistPunjabi.this, StatusShow.class);
				individualStatus.putExtra("item exact", statusList.get(position));
				individualStatus.putExtra("MSG POSITION", position);
				individualStatus.putExtra("WHOLELIST", statusList);
				individualStatus.putExtra("favouriteni matakute", firstStatusId);
				individualStatus.putExtra("whichopen", 3);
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
		// The flag defaults to true, so music counts as on until it is switched off.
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
				finish();
				return true;

			case R.id.action_music:

				try {

					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					musicPlaying = prefs.getBoolean("isMusicPlaying", true);
					// The icon is chosen from the old value, so it already shows the state after
					// the flip that is stored below.
					if (musicPlaying) {
						item.setIcon(R.drawable.music_off);
					} else {
						item
								.setIcon(R.drawable.music_on);
					}
					// Saves the opposite of the stored flag. commit() writes synchronously, ahead
					// of the play/stop check below.
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
							.edit()
							.putBoolean("isMusicPlaying", !musicPlaying)
							.commit();
					if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
						MusicPlayer.startMusic(getApplicationContext());
					} else {
						MusicPlayer.stopMusic();
					}
					item.setChecked(!item.isChecked());
				} catch (Exception ignored) {
				}
				// Reports the tap as handled even when an exception inside the try was swallowed.
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses whenever the screen leaves the foreground; onResume restarts it only if the
		// flag is on.
		MusicPlayer.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes onPrepareOptionsMenu run again, so the music icon follows a flag changed on
		// another screen.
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
	 * Each call builds a new InterstitialAd and overwrites the field, dropping any earlier
	 * instance, loaded or not. Loading starts before the listener is attached, and both listener
	 * methods are empty. Any exception is swallowed, and the field keeps whatever it was last
	 * assigned.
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
