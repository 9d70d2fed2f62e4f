/*
 * Displays a list of status texts, passed in the launching intent, in a swipeable pager. Buttons
 * step forward or back, jump to a random entry, copy, share, send through the com.whatsapp
 * package, and mark favourites in a database table chosen by the whichopen extra. Page changes and
 * the next, prev and random buttons call showAdIfDue, which counts actions in AdFrequencyPrefs,
 * preloads an interstitial one action before the threshold and tries to show an ad at the
 * threshold. The favourite state is read from and written to the row whose status_id is
 * favouriteOffset plus the pager position, and that row decides the favourite button's icon. The
 * options menu toggles background music through a shared preference flag and MusicPlayer.
 */
package com.pelnerex.whatsap.status.quote;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Random;

public class StatusShow extends Activity implements View.OnClickListener {
	ViewPager pager;
	QuoteSlidePagerAdapter pagerAdapter;
	Button prevButton, nextButton, copyButton, whatsappButton, randomButton,
			shareButton, favButton;
	int screenWidth, screenHeight;
	private ArrayList<String> statusList = new ArrayList<String>();
	TextView counterView;
	int currentIndex; 
	private ActionBar actionBar;
	boolean musicPlaying;
	DatabaseHelper databaseHelper;
	int listType;
	int favouriteOffset, statusId;
	InterstitialAd interstitialAd;
	int pageChangeCount = 0;
	int pageChangeLimit = 7;
	int clickCount = 0;
	int clickLimit = 7;
	/**
	 * Indexed by listType from the whichopen extra; the order of this array is what maps each
	 * listType value to a table, so 0 selects english_status.
	 */
	private String[] tableNames = { "english_status",
			"hindi_status",
			"marathi_status",
			"punjabi_status",
			"gujarati_status",
			"tamil_status",
			"telugu_status",
			"Kannad_status",
			"bangla_status"
	};
	Context context = this;
	int interstitialLimit = 6;
	/**
	 * Compared with the shared RewardPrefs reward count in showAdIfDue; Splash compares the same
	 * count with 6.
	 */
	int rewardedLimit = 9;
	   int resetCount = 1;
	StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAdDetails = null;
	private ImageView imageView = null;
	private TextView textView = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
		Intent intent = getIntent();
		// The favouritemachw extra picks the layout: 0 uses status_show, and any other value uses
		// favourite_status_show. getExtras() is dereferenced directly, so the activity must be
		// started with extras.
		if (intent.getExtras().getInt("favouritemachw") == 0) {
			setContentView(R.layout.status_show);
		}else{
			setContentView(R.layout.favourite_status_show);
		}
		// An interstitial is requested on entry when the shared count is at threshold-1 or at
		// threshold, so one is already loading before showAdIfDue reaches the threshold. With
		// threshold 5, counts 4 and 5 both preload.
		if(AdFrequencyPrefs.getCount(context) == (AdFrequencyPrefs.getThreshold(context)-1))
		{
			loadInterstitial();
		} else if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context))
		{
   		 loadInterstitial();
		}

		try{
			// A smart banner is added to mainLayout. If it fails to load, a StartApp Banner3D is
			// added to the same layout, and the layout is hidden only when that fallback also
			// fails.
			final AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(""+getString(R.string.Bnr));
			final RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.mainLayout);
			adLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adLayout.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAdFailedToLoad(int error) {
					Banner3D banner = new Banner3D(context,new BannerListener() {
						@Override
						public void onReceiveAd(View arg0) {
							adLayout.setVisibility(View.VISIBLE);
						}
						@Override
						public void onFailedToReceiveAd(View arg0) {
							adLayout.setVisibility(View.GONE);
						}
						@Override
						public void onClick(View arg0) { 
						}
					});
					// The fallback banner keeps its content width and a fixed height of 110
					// pixels, centred horizontally at the top of mainLayout.
					RelativeLayout.LayoutParams bannerParameters =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
					bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
					bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					adLayout.addView(banner,bannerParameters);
				}
			});
			adView.loadAd(adRequest);
		}catch(Exception e) {
        }

		// The screen size is used only to place the share dialogs a quarter across and a fifth
		// down.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		counterView = (TextView) findViewById(R.id.counter);
		whatsappButton = (Button) findViewById(R.id.whats);
		prevButton = (Button) findViewById(R.id.prev);
		copyButton = (Button) findViewById(R.id.copy);
		nextButton = (Button) findViewById(R.id.next);
		randomButton = (Button) findViewById(R.id.button1);
		shareButton = (Button) findViewById(R.id.btnshare);
		favButton = (Button) findViewById(R.id.fav);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(Html
				.fromHtml("<font color='#ffffff'>New Whatsap Status</font>"));
		// Music resumes only when MainActivity reports it enabled for the application context.
		if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
			MusicPlayer.resumeMusic(getApplicationContext());
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		databaseHelper = new DatabaseHelper(this);

		// A failure in ensureDatabaseCopied is only logged. openDatabase runs regardless, and
		// every later query goes through the static DatabaseHelper.database.
		try {
			databaseHelper.ensureDatabaseCopied();
		} catch (IOException e) {
			e.printStackTrace();
		}

		DatabaseHelper.openDatabase();

		listType = intent.getExtras().getInt("whichopen");
		statusList = intent.getExtras().getStringArrayList("WHOLELIST");
		// MSG POSITION is the starting index into statusList. favouriteOffset is added to pager
		// positions to form the status_id, so offset 100 and position 3 give status_id 103.
		int offset = intent.getExtras().getInt("MSG POSITION");
		favouriteOffset = intent.getExtras().getInt(
				"favouriteni matakute");
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new QuoteSlidePagerAdapter(this, statusList);
		pager.setPageTransformer(true, new ZoomPageTransformer());
		pager.setAdapter(pagerAdapter);
		// The first item is set before the page listener is attached below, so this initial
		// selection does not count towards ads.
		pager.setCurrentItem(offset);
		counterView.setText((offset + 1) + "/"
				+ statusList.size());

		statusId = favouriteOffset + offset;

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		whatsappButton.setOnClickListener(this);
		randomButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);

		currentIndex = offset;
		// The edge buttons are hidden for the first and last entries. With 10 statuses, offset 9
		// hides next and offset 0 hides prev; a one-item list hides both.
		if (offset >= statusList.size() - 1)
			nextButton.setVisibility(View.INVISIBLE);
		if (offset <= 0)
			prevButton.setVisibility(View.INVISIBLE);

		// A matching row means the status is stored as not favourite, which shows the unfav
		// drawable. No match, meaning already favourite or no such row, shows fav.
		String q = "SELECT * FROM " + tableNames[listType]
				+ " WHERE status_id='" + statusId
				+ "' AND favourite='0'";
		Cursor c = DatabaseHelper.database.rawQuery(q, null);
		int count = c.getCount();
		c.close();
		if (count > 0)
			favButton.setBackgroundResource(R.drawable.unfav);
		else
			favButton
			.setBackgroundResource(R.drawable.fav);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// ViewPager also calls this for setCurrentItem changes, so a next, prev or random
				// tap that changes the page reaches showAdIfDue both in onClick and here.
				showAdIfDue();
				pageChangeCount++;
				if (pageChangeCount == pageChangeLimit) {
					pageChangeCount = 0;
				}
		
				counterView.setText((position + 1) + "/"
						+ statusList.size());
				statusId = favouriteOffset + position;
				currentIndex = position;

				if (currentIndex >= statusList.size() - 1)
					nextButton.setVisibility(View.INVISIBLE);
				else
					nextButton.setVisibility(View.VISIBLE);
				// At position 0 the pager is set to 0 again and prev is hidden; at any other
				// position prev is shown.
				if (currentIndex <= 0) {
					pager.setCurrentItem(0);
					prevButton.setVisibility(View.INVISIBLE);
				} else
					prevButton.setVisibility(View.VISIBLE);

				// The favourite icon is recomputed for the new statusId with the same query used
				// in onCreate.
				String q = "SELECT * FROM " + tableNames[listType]
						+ " WHERE status_id='" + statusId
						+ "' AND favourite='0'";
				Cursor c = DatabaseHelper.database.rawQuery(q, null);
				int count = c.getCount();
				c.close();
				if (count > 0)
					favButton
					.setBackgroundResource(R.drawable.unfav);
				else
					favButton
					.setBackgroundResource(R.drawable.fav);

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

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// isMusicPlaying defaults to true when it has never been stored, so the icon shows music
		// on for a fresh install.
		musicPlaying = sharedPreferences
				.getBoolean("isMusicPlaying", true);

		if (musicPlaying) {
			item.setIcon(R.drawable.music_on);
		} else {
			item.setIcon(R.drawable.music_off);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		// The home (up) button just closes this screen.
		case android.R.id.home:
			finish();
			break;
		case R.id.action_music:
			// Any failure while toggling is ignored, and the item is still reported as handled.
			try {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				musicPlaying = sharedPreferences.getBoolean(
						"isMusicPlaying", true);

				if (musicPlaying) {
					item.setIcon(R.drawable.music_off);
				} else {
					item.setIcon(R.drawable.music_on);
				}

				Editor editor = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.edit();
				// The opposite of the stored flag is saved, so successive taps alternate it.
				editor.putBoolean("isMusicPlaying",
						!musicPlaying);
				editor.commit();
				// The toggled flag is committed before MainActivity.isMusicPlayingFor is consulted
				// to start or stop MusicPlayer.
				if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
					MusicPlayer.startMusic(getApplicationContext());
				} else {
					MusicPlayer.stopMusic();
				}
				item.setChecked(!item.isChecked());
			}catch(Exception e){

			}
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onClick(View v) {

		if (v == nextButton) {

			clickCount++;

			if (clickCount == clickLimit) {
				clickCount = 0;
			}
			showAdIfDue();
         
	
			prevButton.setVisibility(View.VISIBLE);
			// If already at the last entry, the pager is pinned to it and next is hidden.
			// Otherwise currentIndex advances and the page follows; with size 5, index 3 becomes
			// 4, which also hides next.
			if (currentIndex >= statusList.size() - 1) {
				pager.setCurrentItem(statusList.size() - 1);
				nextButton.setVisibility(View.INVISIBLE);
			} else {
				currentIndex++;
				pager.setCurrentItem(currentIndex);
				if (currentIndex >= statusList.size() - 1)
					nextButton.setVisibility(View.INVISIBLE);
			}
		}
		if (v == prevButton) {
			clickCount++;
			if (clickCount == clickLimit) {
				clickCount = 0;
			}
			showAdIfDue();
			nextButton.setVisibility(View.VISIBLE);
			// Mirrors next: at index 0 the pager stays at 0 and prev is hidden. Otherwise the
			// index steps back, and reaching 0 hides prev.
			if (currentIndex <= 0) {
				pager.setCurrentItem(0);
				prevButton.setVisibility(View.INVISIBLE);
			} else {
				currentIndex--;
				pager.setCurrentItem(currentIndex);
				if (currentIndex <= 0)
					prevButton.setVisibility(View.INVISIBLE);
			}
		}
		if (v == copyButton) {
		
			clickCount++;
			if (clickCount == clickLimit) {
				clickCount = 0;
			}
			// Copies the text at the pager's current item with surrounding whitespace trimmed.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(statusList.get(pager.getCurrentItem()).toString()
					.trim());
			Toast.makeText(this, "text_copied", Toast.LENGTH_SHORT).show();
		}
		if (v == favButton) {

			// Toggle: if the row is still favourite='0' it becomes '1' and the icon turns to fav;
			// otherwise it is set back to '0'. Each UPDATE's WHERE clause matches only rows in the
			// opposite state, so a repeated tap flips the row back.
			String q = "SELECT * FROM " + tableNames[listType]
					+ " WHERE status_id='" + statusId
					+ "' AND favourite='0'";
			Cursor c = DatabaseHelper.database.rawQuery(q, null);
			int count = c.getCount();
			c.close();
			if (count > 0) {
				favButton.setBackgroundResource(R.drawable.fav);

				String u = "UPDATE " + tableNames[listType]
						+ " SET favourite='1' WHERE status_id='" + statusId
						+ "' AND favourite='0'";
				DatabaseHelper.database.execSQL(u);
				Toast.makeText(StatusShow.this, "Added to favourite",
						Toast.LENGTH_SHORT).show();
			} else {
				favButton.setBackgroundResource(R.drawable.unfav);

				String v1 = "UPDATE " + tableNames[listType]
						+ " SET favourite='0' WHERE status_id='" + statusId
						+ "' AND favourite='1'";
				DatabaseHelper.database.execSQL(v1);
				Toast.makeText(StatusShow.this, "Removed from favourite",
						Toast.LENGTH_SHORT).show();
			}

		}
		if (v == randomButton) {
			showAdIfDue();	

			clickCount++;
			if (clickCount == clickLimit) {
				clickCount = 0;
			}
			Random randomGenerator = new Random();
			// nextInt(size) yields 0 to size - 1, e.g. 0..19 for 20 statuses.
			int randomInt = randomGenerator.nextInt(statusList.size());

			// Jumps directly; onPageSelected then updates the counter, the buttons, statusId and
			// the favourite icon.
			pager.setCurrentItem(randomInt);
		}
		if (v == shareButton) {

			// Position 0 of this list appends a store address built from the package name to the
			// text; position 1 sends the text alone.
			String[] EVENTS = { "Share with app link", "Share without app link" };
			final ArrayAdapter<String> events = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, EVENTS);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(events, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int position) {
					Log.e("Selected Item", String.valueOf(position));
					if (position == 0) {

						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");

						String shareBody = "\n"
								+ statusList.get(pager.getCurrentItem())
								.toString()
								+ "\n\nFor More Status Install Below App"
								+ "\nhttps://play.google.com/store/apps/details?id="
								+ StatusShow.this.getPackageName();
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

						startActivity(Intent.createChooser(sharingIntent,
								"Choose One"));
					}

					if (position == 1) {

						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");

						String shareBody = "\n"
								+ statusList.get(pager.getCurrentItem())
								.toString();

						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

						startActivity(Intent.createChooser(sharingIntent,
								"Choose One"));
					}
				}

			});
			AlertDialog dialog = builder.create();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog is anchored top-left and offset by a quarter of the screen width and a
			// fifth of its height, so a 1080x1920 screen places it at 270, 384.
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			layoutParams.x = screenWidth / 4;
			layoutParams.y = screenHeight / 5;
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
		if (v == whatsappButton) {

			String[] EVENTS = { "Share with app link", "Share without app link" };
			final ArrayAdapter<String> events = new ArrayAdapter<String>(this,
					android.R.layout.select_dialog_item, EVENTS);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setAdapter(events, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int position) {
					Log.e("Selected Item", String.valueOf(position));
					if (position == 0) {

						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");

						String shareBody = "\n"
								+ statusList.get(pager.getCurrentItem())
								.toString()
								+ "\n\nFor More Status Install Below App"
								+ "\nhttps://play.google.com/store/apps/details?id="
								+ StatusShow.this.getPackageName();
						// setPackage limits the send intent to the com.whatsapp package, and the
						// chooser title is the share text itself.
						sharingIntent.setPackage("com.whatsapp");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

						startActivity(Intent.createChooser(sharingIntent,
								shareBody));
					}
					if (position == 1) {

						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");

						String shareBody = "\n"
								+ statusList.get(pager.getCurrentItem())
								.toString();
						sharingIntent.setPackage("com.whatsapp");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

						startActivity(Intent.createChooser(sharingIntent,
								shareBody));
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			layoutParams.x = screenWidth / 4;
			layoutParams.y = screenHeight / 5;
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music pauses whenever this screen leaves the foreground and resumes in onResume only if
		// it is still enabled.
		MusicPlayer.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// invalidateOptionsMenu re-runs onPrepareOptionsMenu so the music icon matches the stored
		// flag on return.
		invalidateOptionsMenu();
		if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
			MusicPlayer.resumeMusic(getApplicationContext());
		}
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Replaces interstitialAd with a fresh instance and starts loading it; an unshown ad held by
	 * the field before the call is dropped.
	 */
	private void loadInterstitial() {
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
		}catch(Exception e) {
		}
	}

	/**
	 * The shared AdFrequencyPrefs count gates every ad. At the threshold it tries to show one and
	 * resets the count to 0. One below the threshold it preloads an interstitial, and every
	 * non-threshold call adds one to the count. With threshold 3: counts 0 and 1 step up, 2
	 * preloads and steps to 3, and 3 shows and resets.
	 */
	private void showAdIfDue() {
		if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context))
		{ 
			// Both interstitial branches show it. RewardG resets at interstitialLimit; below the
			// limit it increments and MitSplash is cleared, the same bookkeeping as the Splash
			// tap.
			if(interstitialAd.isLoaded()){
				if(RewardPrefs.getRewardG(context) ==  interstitialLimit ) {				
					interstitialAd.show();
					RewardPrefs.setRewardG(context, 0);
				} 
				else{
					interstitialAd.show();
					RewardPrefs.setMitSplash(context, 0);
					RewardPrefs.setRewardG(context, RewardPrefs.getRewardG(context) + 1);
				}	    
			} else {
				// With no loaded interstitial, a StartApp ad is requested. The reward count
				// selects a rewarded video at rewardedLimit and is updated only when an ad
				// actually arrives.
				if(RewardPrefs.getReward(context) ==  rewardedLimit){
					final StartAppAd ad = new StartAppAd(this);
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
				} else {
					startAppAd.loadAd(new AdEventListener() {
						@Override
						public void onReceiveAd(Ad ad) {
							startAppAd.showAd();
							RewardPrefs.setReward(context, RewardPrefs.getReward(context) + 1);
							RewardPrefs.setMitSplash(context, RewardPrefs.getMitSplash(context)+1);
						}
						@Override
						public void onFailedToReceiveAd(Ad ad) {
						}
					});
				}
			}

			// The count resets as soon as an ad is attempted, even though the StartApp paths
			// complete asynchronously and may not show anything.
			AdFrequencyPrefs.setCount(context, 0);
		} else {
			if(AdFrequencyPrefs.getCount(context) == (AdFrequencyPrefs.getThreshold(context)-1))
			{ 
				loadInterstitial();
			}
			AdFrequencyPrefs.setCount(context,AdFrequencyPrefs.getCount(context) + 1 );
		}
	}

}
