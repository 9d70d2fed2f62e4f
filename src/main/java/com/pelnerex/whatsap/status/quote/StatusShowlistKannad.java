/*
 * Shows the statuses of one category, read from the Kannad_status table, in a list surrounded by
 * ads, and opens StatusShow for the tapped status. onCreate starts the StartApp SDK, adds an AdMob
 * banner that falls back to a StartApp 3D banner, resumes music, sets up the action bar and then
 * calls loadStatuses to fill the list. Every tap goes through a counter kept in AdFrequencyPrefs.
 * When the counter equals the threshold, an ad is shown and the counter returns to 0. One tap
 * earlier, a fresh AdMob interstitial is loaded so it can be ready. The music icon in the options
 * menu follows the "isMusicPlaying" default preference.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class StatusShowlistKannad extends Activity {
    ListView listView;

    DatabaseHelper dbHelper;
    private ActionBar actionBar;

    boolean musicPlaying;
    /**
     * Status texts in query row order; a tapped row's index is also its index here, and the whole
     * list goes to StatusShow as WHOLELIST.
     */
    ArrayList<String> statusList = new ArrayList<String>();
    /**
     * Parsed from column 1 of the first query row; it stays at the int default 0 when the category
     * has no rows.
     */
    int firstStatusId;
    /**
     * Used for every AdFrequencyPrefs and RewardPrefs call and inside the anonymous listeners,
     * where this would mean the listener.
     */
    Context context = StatusShowlistKannad.this;
    /**
     * Null until loadInterstitialAd first runs, and replaced by a new instance on each later call;
     * the tap handler checks for null before using it.
     */
    InterstitialAd interstitialAd;
    /**
     * Compared against the RewardG counter in the tap handler.
     */
    int interstitialLimit = 6;

    /**
     * Compared against the Reward counter on the StartApp branch.
     */
    int rewardedLimit = 9;

    int index = 1;
    /**
     * Reused for every standard StartApp ad shown from the tap handler; rewarded videos get their
     * own instance.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAdDetails = null;
    private ImageView imageView = null;
    private TextView textView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getResources().getString(R.string.startapp), true);

        setContentView(R.layout.second_fragment_listdisplay);
        StartAppAd.disableSplash();

        // Preloads when the counter is one short of the threshold or already at it. With threshold
        // 5, counts 4 and 5 load an interstitial and counts 0 to 3 do not, so a tap at 5 can find
        // a loaded ad.
        if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context) - 1) {
            loadInterstitialAd();
        } else if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {
            loadInterstitialAd();
        }

        // Any exception during banner setup is caught with no action, and onCreate goes on to set
        // up the list.
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("" + getString(R.string.Bnr));
            final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            // The AdView is added before it loads; mainLayout is only made visible once an AdMob
            // ad arrives.
            mainLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mainLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // Fall back to a StartApp banner when AdMob fails
                    final BannerListener adListener = new BannerListener() {
                        @Override
                        public void onReceiveAd(View banner) {
                            mainLayout.setVisibility(banner.VISIBLE);
                        }

                        @Override
                        public void onFailedToReceiveAd(View banner) {
                            // A StartApp failure hides all of mainLayout, since GONE and VISIBLE
                            // are the View constants reached through the banner instance.
                            mainLayout.setVisibility(banner.GONE);
                        }

                        @Override
                        public void onClick(View arg0) {

                        }
                    };

                    Banner3D banner = new Banner3D(context, adListener);
                    // The height of 110 is in pixels, because LayoutParams sizes are pixel values.
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
                    // Align the Banner
                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mainLayout.addView(banner, bannerParameters);


                }

            });
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }


        // Must be looked up before loadStatuses, called at the end of onCreate, sets the adapter
        // on it.
        listView = (ListView) findViewById(R.id.listView1);

        if (MainActivity.isMusicPlayingFor(getApplicationContext())){
            MusicPlayer.resumeMusic(getApplicationContext());
        }
        // Lets the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // getting toolbar as action bar

        actionBar = getActionBar();
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes this
        // activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + "New Whatsap Status" + "</font>"));

        loadStatuses();
    }

    private void loadStatuses() {
        dbHelper = new DatabaseHelper(this);
        try {
            // A copy failure is only printed, and openDatabase still runs on whatever file is
            // present.
            dbHelper.ensureDatabaseCopied();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        // Opens the static DatabaseHelper.database that the query below uses.
        DatabaseHelper.openDatabase();


        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; the category id comes from "MSG POSITION", and
        // getInt gives 0 if that key is absent.
        int position = bundle.getInt("MSG POSITION");

        // The id is compared as a quoted string, so id 3 gives WHERE cat_id='3'.
        Cursor cursor = DatabaseHelper.database
                .rawQuery(
                        "Select * from " + "Kannad_status"
                                + " WHERE cat_id"
                                + "='" + position + "'", null);
        ArrayList<String> statusIds = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // Columns are read by index from Select *, so the table's column order decides what
            // lands where: index 1 feeds statusIds and index 2 the status text.
            statusIds.add(cursor.getString(1));
            statusList.add(cursor.getString(2));
        }
        cursor.close();
        // The first status id is taken from the first row. An empty category has no row to tap
        // and keeps it unset.
        if (!statusIds.isEmpty())
            firstStatusId = Integer.parseInt(statusIds.get(0));
        // Adapter and click indices both refer to statusList, so row order here decides which text
        // a tap sends.
        TeluguListAdapter adapter = new TeluguListAdapter(StatusShowlistKannad.this, statusList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {

                // Counter example with threshold 5. Taps at counts 0 to 3 only increment. A tap at
                // 4 loads an interstitial and increments to 5. The next tap, at 5, shows an ad and
                // resets to 0.
                if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {
                    // Without a loaded interstitial, the StartApp path below is used instead.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // Both branches show the interstitial and differ only in counters. RewardG
                        // goes back to 0 once it reaches interstitialLimit (6), so it cycles through 0 to
                        // 6.
                        if (RewardPrefs.getRewardG(context) == interstitialLimit) {
                            interstitialAd.show();
                            RewardPrefs.setRewardG(context, 0);
                        } else {
                            interstitialAd.show();
                            RewardPrefs.setMitSplash(context, 0);
                            RewardPrefs.setRewardG(context, RewardPrefs.getRewardG(context) + 1);

                        }
                    } else {

                        // On the StartApp path, each time Reward reaches rewardedLimit (9), a rewarded
                        // video is tried instead of a standard ad.
                        if (RewardPrefs.getReward(context) == rewardedLimit) {
                            // A new StartAppAd per rewarded attempt. Reward is reset only when a
                            // video is received, so a failed load leaves it at 9 and the next ad
                            // tap tries again.
                            final StartAppAd rewardedVideo = new StartAppAd(StatusShowlistKannad.this);
                            rewardedVideo.setVideoListener(new VideoListener() {
                                @Override
                                public void onVideoCompleted() {
                                }
                            });
                            rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                                @Override
                                public void onReceiveAd(Ad arg0) {
                                    rewardedVideo.showAd();
                                    RewardPrefs.setReward(context, 0);
                                }


                                @Override
                                public void onFailedToReceiveAd(Ad arg0) {
                                }
                            });
                        } else {
                            // Reward and MitSplash advance only when a StartApp ad is received; a
                            // failed load leaves both unchanged. Nine received standard ads take
                            // Reward from 0 to 9.
                            startAppAd.loadAd(new AdEventListener() {
                                @Override
                                public void onReceiveAd(Ad ad) {
                                    startAppAd.showAd();
                                    RewardPrefs.setReward(context, RewardPrefs.getReward(context) + 1);
                                    RewardPrefs.setMitSplash(context, RewardPrefs.getMitSplash(context) + 1);
                                }

                                @Override
                                public void onFailedToReceiveAd(Ad ad) {
                                }
                            });
                        }
                    }
                    // Subtracting the count from itself sets it to 0, whether or not an ad was
                    // actually shown.
                    AdFrequencyPrefs.setCount(context, AdFrequencyPrefs.getCount(context) - AdFrequencyPrefs.getCount(context));

                } else {
                    if (AdFrequencyPrefs.getCount(context) == (AdFrequencyPrefs.getThreshold(context)) - 1) {

                        loadInterstitialAd();
                    }
                    // Increments after the preload check, so the load happens on the tap that
                    // moves the counter to the threshold.
                    AdFrequencyPrefs.setCount(context, AdFrequencyPrefs.getCount(context) + 1);
                }


                // position here is the tapped row index, not the status id read earlier; it is
                // what goes out as MSG POSITION below.
                Intent i = new Intent(StatusShowlistKannad.this, StatusShow.class);
                // The tapped text is sent on its own and also inside the whole list sent below.
                i.putExtra("item exact", statusList.get(position));

                i.putExtra("MSG POSITION", position);
                i.putExtra("WHOLELIST", statusList);
                i.putExtra("favouritemachw", 0);
                // Every tap sends the same value, taken from the category's first row, under the
                // "favouriteni matakute" key.
                i.putExtra("favouriteni matakute", firstStatusId);
                // This screen sends 7 as whichopen, while the Marathi list sends 2.
                i.putExtra("whichopen", 7);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_button, menu);
        return super.onCreateOptionsMenu(menu);

    }

    // Sets the music icon from the saved preference
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_music);
        // Defaults to true when nothing is saved yet, so the icon starts as music_on.
        musicPlaying = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isMusicPlaying", true);
        if (musicPlaying)
            item.setIcon(R.drawable.music_on);
        else
            item.setIcon(R.drawable.music_off);
        return super.onPrepareOptionsMenu(menu);
    }

    // Handles the up button and the music toggle
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_music:
                try {
                    // The icon and the preference saved next are set to the opposite of the saved
                    // preference.
                    musicPlaying = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isMusicPlaying", true);
                    if (musicPlaying)
                        item.setIcon(R.drawable.music_off);
                    else
                        item.setIcon(R.drawable.music_on);
                    // commit writes synchronously, so the new value is stored before the check on
                    // the next line runs.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("isMusicPlaying", !musicPlaying).commit();
                    if (MainActivity.isMusicPlayingFor(getApplicationContext())){
                        MusicPlayer.startMusic(getApplicationContext());
                    }
                    else {
                        MusicPlayer.stopMusic();
                    }
                    item.setChecked(!item.isChecked());
                    return true;

                } catch (Exception ex) {
                    return true;
                }
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which resumes music only if MainActivity.isMusicPlayingFor allows
        // it.
        MusicPlayer.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes onPrepareOptionsMenu run again, so the music icon is re-read from the preference
        // each time the screen returns.
        invalidateOptionsMenu();
        if (MainActivity.isMusicPlayingFor(getApplicationContext())){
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
     * Builds a new InterstitialAd on each call, which replaces the field. An exception is caught
     * with no action, which can leave the field set to an ad that never loads; the tap handler
     * then sees isLoaded false.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequester = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
            interstitialAd.loadAd(adRequester);

            // Both callbacks are empty, so the listener being set after loadAd changes nothing.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }


                @Override
                public void onAdLoaded() {

                }
            });
        } catch (Exception e) {
        }
    }

}
