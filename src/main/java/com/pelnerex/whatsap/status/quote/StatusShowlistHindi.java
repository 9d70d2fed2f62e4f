/*
 * Shows the status texts stored for one category in the hindi_status table and opens StatusShow
 * for the tapped row. onCreate initialises StartApp, adds an AdMob banner that falls back to a
 * StartApp banner, and calls loadStatusList, which fills two parallel lists and wires the click
 * handler. On each tap the handler consults the AdFrequencyPrefs click count and the RewardPrefs
 * counters to request an interstitial, a StartApp ad or a rewarded video, then navigates. The
 * options menu toggles the isMusicPlaying preference, while onPause and onResume pause and resume
 * MusicPlayer.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class StatusShowlistHindi extends Activity {

	/**
	 * Parallel to statusIds: index n holds the text of the row whose id sits at index n there.
	 */
	ArrayList<String> statusList = new ArrayList<String>();
	ListView listView;
	DatabaseHelper dbHelper;
	boolean musicPlaying;
	/**
	 * Null until loadInterstitialAd first runs, and replaced by each later call.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Keeps its default 0 if the query finds no rows.
	 */
	int firstStatusId;
	private ActionBar actionBar;
	Context activityContext = this;
	/**
	 * The click handler resets RewardG when it equals interstitialLimit and turns the StartApp
	 * fallback into a rewarded video when Reward equals rewardThreshold.
	 */
	int interstitialLimit = 6, rewardThreshold = 9, initialCount=1;
	StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAdDetails = null;
	private ImageView imageView = null;
	private TextView textView = null;

	ArrayList<String> statusIds = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
		setContentView(R.layout.second_fragment_listdisplay);
		StartAppAd.disableSplash();

		// An interstitial is requested in advance when the count is at threshold minus one or at
		// the threshold, so it has time to load before the tap that reaches the threshold.
		if (AdFrequencyPrefs.getCount(activityContext)
				== AdFrequencyPrefs.getThreshold(activityContext) - 1) {
			loadInterstitialAd();
		} else if (AdFrequencyPrefs.getCount(activityContext)
				== AdFrequencyPrefs.getThreshold(activityContext)) {
			loadInterstitialAd();
		}

		/*Initialize Admob Ads*/
		try {
			final AdView mAdView = new AdView(this);
			AdSize adSize = AdSize.SMART_BANNER;
			mAdView.setAdSize(adSize);
			mAdView.setAdUnitId(""+getString(R.string.Bnr));
			final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			mainLayout.addView(mAdView);

			AdRequest adRequest = new AdRequest.Builder().build();
			// A loaded AdMob banner shows mainLayout; a failed one triggers the StartApp banner,
			// whose own failure hides mainLayout.
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					mainLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Fall back to a StartApp banner when the AdMob banner fails
					Banner3D banner = new Banner3D(activityContext, new BannerListener() {
						@Override
						public void onReceiveAd(View view) {
							mainLayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFailedToReceiveAd(View view) {
							mainLayout.setVisibility(View.GONE);
						}

						@Override
						public void onClick(View view) {

						}
					});

					// The fallback banner is 110 raw pixels high and aligned top-centre within
					// mainLayout.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 110);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					mainLayout.addView(banner, params);
				}
			});
			mAdView.loadAd(adRequest);
		} catch (Exception e) {

		}
		listView = (ListView) findViewById(R.id.listView1);

		// Unlike the Gujarati list, onCreate does not resume music itself here; that happens only
		// in onResume.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>New Whatsap Status</font>"));

		loadStatusList();
	}

	private void loadStatusList() {
		dbHelper = new DatabaseHelper(this);

		try {
			// A failed copy only prints its stack trace, and the code still opens the database.
			dbHelper.ensureDatabaseCopied();
		} catch (IOException e) {
			e.printStackTrace();
		}

		DatabaseHelper.openDatabase();
		// The intent must carry extras, or getExtras() returns null; if MSG POSITION is absent
		// from them, getInt gives 0 and category 0 is queried.
		int msg_position=getIntent().getExtras().getInt("MSG POSITION");

		// The category number is built into the SQL string as a quoted value matched against
		// cat_id.
		Cursor cursor = DatabaseHelper.database.rawQuery(
				"SELECT * FROM hindi_status WHERE cat_id='"+msg_position+"'", null);

		while (cursor.moveToNext()) {
			// With SELECT *, column 1 is read as the status id and column 2 as the status text.
			statusIds.add(cursor.getString(1));
			statusList.add(cursor.getString(2));
		}
		cursor.close();

		// The first status id comes from the first row. An empty category has no row to tap and keeps it
		// unset.
		if (!statusIds.isEmpty())
			firstStatusId = Integer.parseInt(statusIds.get(0));
		// The adapter shows statusList in query order, so the click position i indexes the same
		// list used for the extras.
		TeluguListAdapter adapter = new TeluguListAdapter(this, statusList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Example with a stored threshold of 4: counts 0, 1 and 2 are simply raised by one; at
			// 3 the handler also loads an interstitial and stores 4; at 4 it requests an ad and
			// stores 0. Every tap then opens StatusShow.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int i, long arg3) {
				// Counts clicks and shows an ad once the stored threshold is reached
				if (AdFrequencyPrefs.getCount(activityContext)
						== AdFrequencyPrefs.getThreshold(activityContext)) {
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						// The interstitial is shown either way; at interstitialLimit RewardG is
						// reset to 0, otherwise MitSplash is set to 0 and RewardG raised, e.g.
						// from 2 to 3.
						if (RewardPrefs.getRewardG(activityContext) == interstitialLimit) {
							interstitialAd.show();
							RewardPrefs.setRewardG(activityContext, 0);
						} else {
							interstitialAd.show();
							RewardPrefs.setMitSplash(activityContext, 0);
							RewardPrefs.setRewardG(activityContext, (RewardPrefs.getRewardG(activityContext) + 1));
						}
					} else {
						// Without a loaded interstitial, a rewarded video is tried once Reward has
						// reached rewardThreshold, and a plain StartApp ad otherwise.
						if (RewardPrefs.getReward(activityContext) == rewardThreshold) {
							final StartAppAd rewardedVideo = new StartAppAd(StatusShowlistHindi.this);

							rewardedVideo.setVideoListener(new VideoListener() {
								@Override
								public void onVideoCompleted() {
									// Video completed.
									// User can be rewarded here.

								}
							});
							rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
								@Override
								public void onReceiveAd(Ad ad) {
									// Reward goes back to 0 only after the video is received; a
									// failed load keeps it at rewardThreshold for the next
									// attempt.
									rewardedVideo.showAd();
									RewardPrefs.setReward(activityContext, 0);
								}

								@Override
								public void onFailedToReceiveAd(Ad ad) {

								}
							});
						} else {
							startAppAd.loadAd(new AdEventListener() {
								@Override
								public void onReceiveAd(Ad ad) {
									// Reward and MitSplash are raised only when an ad is actually
									// received.
									startAppAd.showAd();
									RewardPrefs.setReward(activityContext, (RewardPrefs.getReward(activityContext) + 1));
									RewardPrefs.setMitSplash(activityContext, (RewardPrefs.getMitSplash(activityContext) + 1));
								}

								@Override
								public void onFailedToReceiveAd(Ad ad) {

								}
							});
						}
					}

					// The count is reset as soon as the requests are issued, regardless of whether
					// any ad later appears.
					AdFrequencyPrefs.setCount(activityContext, 0);
				} else {
					if (AdFrequencyPrefs.getCount(activityContext)
							== AdFrequencyPrefs.getThreshold(activityContext) - 1) {
						loadInterstitialAd();
					}
					AdFrequencyPrefs.setCount(activityContext, (AdFrequencyPrefs.getCount(activityContext) + 1));

				}

				// Passes the tapped text, its index, the full list, favouritemachw 0, the first
				// row's id and whichopen 1.
				Intent intent = new Intent(StatusShowlistHindi.this,StatusShow.class);
				intent.putExtra("item exact", statusList.get(i));
				intent.putExtra("MSG POSITION",i);
				intent.putExtra("WHOLELIST",statusList);
				intent.putExtra("favouritemachw", 0);
				intent.putExtra("favouriteni matakute", firstStatusId);
				intent.putExtra("whichopen", 1);
				startActivity(intent);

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
		MenuItem musicMenuItem = menu.findItem(R.id.action_music);
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to true, so the music icon starts as on until the preference is first written.
		musicPlaying = sharedpreferences.getBoolean("isMusicPlaying", true);

		if (musicPlaying)
			musicMenuItem.setIcon(R.drawable.music_on);
		else
			musicMenuItem.setIcon(R.drawable.music_off);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {

			case android.R.id.home:
				finish();
				break;
			case R.id.action_music:
				// Exceptions inside the toggle are swallowed, and the method still returns true.
				try {
					SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
					musicPlaying = sharedpreferences.getBoolean("isMusicPlaying", true);

					// The icon comes from the value before flipping, so it shows the state about
					// to be stored.
					if (musicPlaying)
						item.setIcon(R.drawable.music_off);
					else
						item.setIcon(R.drawable.music_on);

					// This stores the opposite of the current value.
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
							.edit().putBoolean("isMusicPlaying", !musicPlaying).commit();

					// Because commit() saves before returning, this check runs after the new value
					// is written.
					if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
						MusicPlayer.startMusic(getApplicationContext());
					} else {
						MusicPlayer.stopMusic();
					}

					item.setChecked(!item.isChecked());
				} catch (Exception ex) {
				}
				break;
			default:
				// Only unhandled items are passed to the platform; home and music return true.
				flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicPlayer.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding the menu here refreshes the music icon after another screen may have changed
		// the preference.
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

	private void loadInterstitialAd() {
		try {
			AdRequest adRequestMain = new AdRequest.Builder().build();
			// Creates a fresh interstitial on each call, discarding one that may already be
			// loaded; the empty listener is set after loadAd, and the click handler checks
			// isLoaded instead.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter));

			interstitialAd.loadAd(adRequestMain);

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

				}

				@Override
				public void onAdFailedToLoad(int i) {

				}
			});

		} catch (Exception e) {

		}
	}

}
