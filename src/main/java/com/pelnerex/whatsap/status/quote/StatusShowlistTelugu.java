/*
 * Shows the statuses of one category from the telugu_status table and opens StatusShow for a
 * tapped status, passing the whole list along. A tap counter in AdFrequencyPrefs paces ads: one
 * below the threshold an AdMob interstitial is preloaded, and at the threshold an ad is shown and
 * the counter resets. RewardPrefs counters then choose between the interstitial, a StartApp ad and
 * a StartApp rewarded video. The screen also carries a banner with a StartApp fallback and a music
 * toggle kept in default shared preferences.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class StatusShowlistTelugu extends Activity{
	private ActionBar actionBar;
	ListView listView;
	DatabaseHelper dbHelper;
	/**
	 * Status id parsed from the first row's column 1; stays 0 when the category is empty.
	 */
	int firstStatusId;

	/**
	 * RewardPrefs.getRewardG value at which a shown interstitial resets that counter to 0.
	 */
	int interstitialLimit = 6;
	/**
	 * RewardPrefs.getReward value at which a StartApp rewarded video is loaded instead of the
	 * ordinary StartApp ad.
	 */
	int rewardedVideoLimit = 9;
	StartAppAd startAppAd = new StartAppAd(this);
	InterstitialAd interstitialAd;
	private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAdDetails = null;
	private ImageView imageView = null;
	private TextView textView = null;
	ArrayList<String> statusTexts = new ArrayList<String>();
	ArrayList<String> statusIds = new ArrayList<String>();
	int defaultCount = 1;
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
		setContentView(R.layout.second_fragment_listdisplay);
		StartAppAd.disableSplash();

		// Preloads the interstitial if the counter is at threshold-1 or at threshold, so the next
		// tap can show it; with the defaults, count 2 and threshold 3, the first visit loads one.
		if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)-1) {
			loadInterstitialAd();
		} else if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)){
			loadInterstitialAd();
		}

		try {
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(""+getString(R.string.Bnr));

			final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			// The layout is made visible on load; if AdMob fails, a StartApp 3D banner is added to
			// the same layout, which is hidden if that banner fails too.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					layout.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAdFailedToLoad(int i) {
					// fall back to a StartApp banner when the AdMob banner fails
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
					// Wraps width and uses a fixed height of 110 pixels, pinned to the top centre
					// of the layout.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					layout.addView(banner3D, lp);
				}

			});

			adView.loadAd(adRequest);

		} catch (Exception e) {

		}

		// Banner errors are swallowed above, so the list still loads without ads.
		listView = (ListView) findViewById(R.id.listView1);
		if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
			MusicPlayer.resumeMusic(getApplicationContext());
		}
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(Html
				.fromHtml("<font color='#ffffff'>New Whatsap Status</font>"));


		loadStatuses();
	}

	private void loadStatuses() {
		dbHelper = new DatabaseHelper(this);
		try {
			dbHelper.ensureDatabaseCopied();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		DatabaseHelper.openDatabase();

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// Category id from the launching intent; getInt yields 0 if the key is missing.
		int catPosition  = extras.getInt("MSG POSITION");

		Cursor cursor = DatabaseHelper.database.rawQuery("SELECT * FROM telugu_status WHERE cat_id='" + catPosition + "'", null);
		// Rows are read in query order; column 1 goes to statusIds and column 2 to statusTexts, so
		// both lists share indices.
		while (cursor.moveToNext()) {
			statusIds.add(cursor.getString(1));
			statusTexts.add(cursor.getString(2));
		}
		cursor.close();

		// The first row's column 1 is what gets forwarded to StatusShow as the first
		// status id. An empty category has no row to tap and keeps it unset.
		if (!statusIds.isEmpty())
			firstStatusId = Integer.parseInt(statusIds.get(0));

		TeluguListAdapter adapter = new TeluguListAdapter(
				StatusShowlistTelugu.this, statusTexts);
		// The adapter shares statusTexts, so list position i maps to statusTexts.get(i) in the
		// click handler.
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				// Ad branch when the counter has reached the threshold. Example with threshold 3:
				// taps at counts 0, 1 and 2 raise it to 3, the tap at 2 also preloading an
				// interstitial; the tap at 3 shows an ad and resets to 0, so an ad comes on every
				// fourth tap.
				if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {
					// interstitialAd is null when the count reached the threshold on another
					// screen; then the StartApp ad below is used.
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						// Each interstitial show adds one to the RewardG counter until it equals
						// 6; that show resets it to 0, so the counter cycles from 0 to 6.
						if (RewardPrefs.getRewardG(context) == interstitialLimit) {
							interstitialAd.show();
							RewardPrefs.setRewardG(context,0);
						} else {
							interstitialAd.show();
							RewardPrefs.setMitSplash(context,0);
							RewardPrefs.setRewardG(context, RewardPrefs.getRewardG(context)+1);
						}
					} else {
						// The StartApp branch counts shown ads in the reward counter; once it
						// equals 9, a rewarded video is requested and its display resets the
						// counter to 0.
						if (RewardPrefs.getReward(context) == rewardedVideoLimit) {
							final StartAppAd videoAd = new StartAppAd(StatusShowlistTelugu.this);
							videoAd.setVideoListener(new VideoListener() {
								@Override
								public void onVideoCompleted() {
								}
							});
							videoAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
								@Override
								public void onReceiveAd(Ad ad) {
									videoAd.showAd();
									RewardPrefs.setReward(context,0);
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
									RewardPrefs.setReward(context, RewardPrefs.getReward(context)+1);
									RewardPrefs.setMitSplash(context, RewardPrefs.getMitSplash(context)+1);
								}

								@Override
								public void onFailedToReceiveAd(Ad ad) {

								}
							});
						}
					}
					// The reset happens right away, whether or not an ad was actually shown or
					// finished loading.
					AdFrequencyPrefs.setCount(context,0);
				} else {
					// Preloads one tap ahead so the interstitial has time to load before the
					// threshold tap.
					if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)-1) {
						loadInterstitialAd();
					}
					AdFrequencyPrefs.setCount(context,AdFrequencyPrefs.getCount(context)+1);
				}
				Intent intent = new Intent(StatusShowlistTelugu.this, StatusShow.class);
				// The tapped text and its 0-based index go with the whole list, so StatusShow can
				// locate the item in the list.
				intent.putExtra("item exact", statusTexts.get(position));
				intent.putExtra("MSG POSITION", position );
				intent.putExtra("WHOLELIST", statusTexts);
				intent.putExtra("favouritemachw", 0);
				// send the status id of the category's first message
				intent.putExtra("favouriteni matakute", firstStatusId);
				// and send an integer about which tab was open earlier
				intent.putExtra("whichopen", 6);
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
		MenuItem music = menu.findItem(R.id.action_music);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// The flag defaults to true, so music counts as on until the user turns it off.
		musicPlaying = prefs.getBoolean("isMusicPlaying", true);

		if (musicPlaying) {
			music.setIcon(R.drawable.music_on);
		} else {
			music.setIcon(R.drawable.music_off);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	boolean musicPlaying;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:

				finish();

				result = true;
				break;
			case R.id.action_music:
				try {

					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(this);
					// Reads the flag before toggling; the icon is set to the state after the
					// toggle.
					musicPlaying = prefs.getBoolean("isMusicPlaying", true);

					if (musicPlaying) {
						item.setIcon(R.drawable.music_off);
					} else {
						item.setIcon(R.drawable.music_on);
					}

					SharedPreferences sharedPrefs = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());

					Editor ed = sharedPrefs.edit();

					// This stores the opposite of the previously stored flag, as the icon shows.
					ed.putBoolean("isMusicPlaying", !musicPlaying);

					ed.commit();

					// Runs after the commit, so the new flag is already stored when this decides
					// between starting and stopping playback.
					if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
						MusicPlayer.startMusic(getApplicationContext());
					} else {
						MusicPlayer.stopMusic();
					}

					item.setChecked(!item.isChecked());

				} catch (Exception ex) {

				}

				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses whenever the screen leaves the foreground and resumes in onResume if
		// enabled.
		MusicPlayer.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding the menu calls onPrepareOptionsMenu, so the music icon matches a flag changed
		// on another screen.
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
			AdRequest adRequest = new AdRequest.Builder().build();

			// A new InterstitialAd replaces any earlier one, so an ad loaded but not yet shown is
			// dropped.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter));

			// Load failures are ignored; the click handler checks isLoaded and falls back to the
			// StartApp ad.
			interstitialAd.loadAd(adRequest);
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
