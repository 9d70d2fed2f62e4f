/*
 * Lists the statuses marked as favourite in one language table, chosen by the favpositionhe extra,
 * and opens StatusShow for the one tapped. onCreate sets up a banner (AdMob first, a StartApp 3D
 * banner if that fails), resumes the shared music player, titles the action bar and calls
 * loadFavourites. Each tap advances a click counter in AdFrequencyPrefs. When it reaches the
 * threshold, the tap shows an interstitial if one is loaded, otherwise a StartApp ad, and
 * RewardPrefs counters pick the kind of ad. The action-bar music button flips the isMusicPlaying
 * preference and starts or stops MusicPlayer.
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

public class favourite extends Activity {

    ListView listView;
    DatabaseHelper dbHelper;
    ArrayList<String> statusList = new ArrayList<String>();
    int favPosition;
    boolean musicPlaying;

    private ActionBar actionBar;
    /**
     * tableNames and categoryTitles are parallel, each with nine entries indexed by favPosition.
     * Index 1 picks table hindi_status and title hindi Favourite, and an index outside 0 to 8
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] tableNames = {"english_status", "hindi_status", "marathi_status", "punjabi_status", "gujarati_status", "tamil_status", "telugu_status", "Kannad_status", "bangla_status"};
    private String[] categoryTitles = {"English Favourite", "hindi Favourite", "Marathi Favourite", "Punjabi Favourite", "Gujarati Favourite", "Tamil Favourite", "Telugu Favourite", "Kannad Favourite", "Bangla Favourite"};

    /**
     * Lets the anonymous listeners below reach this activity as a Context.
     */
    Context context = this;
    TextView emptyMessageView;
    /**
     * When RewardG equals this value, the next interstitial shown resets RewardG to 0 instead of
     * incrementing it.
     */
    int maxShownCount = 6;
    /**
     * When Reward equals this value, the StartApp fallback loads a rewarded video instead of a
     * regular ad.
     */
    int rewardThreshold = 9;
    int unusedCount = 1;
    /**
     * A single instance is reused for every regular StartApp fallback ad shown from the list.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAdDetails = null;
    private ImageView imageView = null;
    private TextView textView = null;
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
        setContentView(R.layout.favourite_listdisplay);
        emptyMessageView = (TextView) findViewById(R.id.goooo);
        StartAppAd.disableSplash();
        // Preloads the interstitial when the click counter is one below the threshold or equal to
        // it. With threshold 5, counts 4 and 5 both load one, so an ad can be ready when a tap
        // finds the counter at 5.
        if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context) - 1) {
            loadInterstitialAd();
        } else if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {
            loadInterstitialAd();
        }
        // Any exception while building the banner is swallowed, so the rest of onCreate still
        // runs.
        try {
            // Create the adView.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("" + getString(R.string.Bnr));

            // Add the adView to it's parent.
            final RelativeLayout layoutParent = (RelativeLayout) findViewById(R.id.mainLayout);
            layoutParent.addView(adView);

            // Initiate a generic request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Show the banner when loaded, fall back to a StartApp banner on failure.
            adView.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    layoutParent.setVisibility(View.VISIBLE);

                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {
                    // If the AdMob banner fails, a StartApp 3D banner is added to the same parent,
                    // 110 pixels tall, centered at the top. If that one also fails, the parent is
                    // hidden.
                    Banner3D banner = new Banner3D(context, new BannerListener() {
                        @Override
                        public final void onReceiveAd(View arg0) {
                            layoutParent.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public final void onFailedToReceiveAd(View arg0) {
                            layoutParent.setVisibility(View.GONE);
                        }

                        @Override
                        public final void onClick(View arg0) {
                        }
                    });
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParent.addView(banner, params);
                }
            });


            adView.loadAd(adRequest);
        } catch (Exception e) {
        }

        // The launching intent must carry extras, because getExtras() returning null would throw
        // here. A missing key gives 0, which selects the English table.
        favPosition = getIntent().getExtras().getInt("favpositionhe");
        listView = (ListView) findViewById(R.id.listView1);

        emptyMessageView.setText(R.string.you_can_add_your_favourite_status_here_from_next_activity);

        // Resumes the shared player only when the music setting is on. resumeMusic creates a
        // player if none exists.
        if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
            MusicPlayer.resumeMusic(getApplicationContext());
        }

        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Wraps the title in a font tag so the action bar shows it in white.
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + categoryTitles[favPosition] + "</font>"));

        loadFavourites();
    }

    /**
     * Copies the database if needed and opens it, selects the favourite rows of the chosen table,
     * then either shows the empty message or fills the list and attaches the tap handler. A copy
     * IOException is only printed.
     */
    private void loadFavourites() {
        dbHelper = new DatabaseHelper(this);
        try {
            dbHelper.ensureDatabaseCopied();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.openDatabase();
        listView = (ListView) findViewById(R.id.listView1);

        // Only rows whose favourite column equals the text '1' are selected. The table name comes
        // from the fixed tableNames array.
        String query = "SELECT * FROM " + tableNames[favPosition] + " WHERE favourite=" + "'1'";
        // The list is final because the click listener captures it to pass the tapped text and the
        // whole list on. It is a separate list from the statusList field.
        final ArrayList<String> statusList = new ArrayList<String>();
        Cursor rs = DatabaseHelper.database.rawQuery(query, null);
        while (rs.moveToNext()) {
            // Column index 2, the third column, holds the status text.
            statusList.add(rs.getString(2));
        }
        rs.close();

        // With no favourites, only the message is shown. No adapter or tap listener is set, so the
        // list stays empty.
        if (statusList.size() == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);

        } else {
            emptyMessageView.setVisibility(View.GONE);
            TeluguListAdapter adapter = new TeluguListAdapter(this, statusList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int position, long arg0) {
                    // Tap cadence, with threshold 3: counts 0, 1 and 2 are each incremented by a
                    // tap, the tap at 2 also preloads, and the fourth tap finds 3, shows an ad and
                    // resets the counter to 0.
                    if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context)) {

                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            // Both branches show the interstitial. At 6 the RewardG counter wraps
                            // to 0; otherwise it is incremented and MitSplash is cleared.
                            if (RewardPrefs.getRewardG(context) == maxShownCount) {
                                interstitialAd.show();
                                RewardPrefs.setRewardG(context, 0);
                            } else {
                                interstitialAd.show();
                                RewardPrefs.setMitSplash(context, 0);
                                RewardPrefs.setRewardG(context, RewardPrefs.getRewardG(context) + 1);
                            }
                        } else {
                            // The fallback when no interstitial is ready. After nine regular
                            // StartApp ads have been counted in Reward, the next fallback is a
                            // rewarded video.
                            if (RewardPrefs.getReward(context) == rewardThreshold) {
                                final StartAppAd ad = new StartAppAd(favourite.this);
                                ad.setVideoListener(new VideoListener() {
                                    @Override
                                    public final void onVideoCompleted() {
                                    }
                                });
                                // Reward is reset only inside onReceiveAd. A failed load leaves it
                                // at 9, so the next fallback tries the video again.
                                ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                                    @Override
                                    public final void onReceiveAd(Ad arg0) {
                                        ad.showAd();
                                        RewardPrefs.setReward(context, 0);
                                    }

                                    @Override
                                    public final void onFailedToReceiveAd(Ad arg0) {
                                    }
                                });
                            } else {
                                // Reward and MitSplash grow only when the ad actually arrives. A
                                // failed load changes neither.
                                startAppAd.loadAd(new AdEventListener() {
                                    @Override
                                    public final void onReceiveAd(Ad arg0) {
                                        startAppAd.showAd();
                                        RewardPrefs.setReward(context, RewardPrefs.getReward(context) + 1);
                                        RewardPrefs.setMitSplash(context, RewardPrefs.getMitSplash(context) + 1);
                                    }

                                    @Override
                                    public final void onFailedToReceiveAd(Ad arg0) {
                                    }
                                });
                            }
                        }
                        // The counter resets even when no ad could be shown, so a missed ad waits
                        // for a full new cycle.
                        AdFrequencyPrefs.setCount(context, 0);

                    } else {
                        // Preloads one tap early so the interstitial can be loaded by the tap that
                        // reaches the threshold.
                        if (AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context) - 1) {
                            loadInterstitialAd();
                        }
                        AdFrequencyPrefs.setCount(context, AdFrequencyPrefs.getCount(context) + 1);
                    }
                    // Navigation happens on every tap, whether or not an ad was shown. MSG
                    // POSITION is zero-based here, unlike the category screens.
                    Intent intent = new Intent(favourite.this, StatusShow.class);
                    intent.putExtra("item exact", statusList.get(position));
                    intent.putExtra("MSG POSITION", position);
                    intent.putExtra("WHOLELIST", statusList);
                    // Passes 1 under favouritemachw to the StatusShow screen.
                    intent.putExtra("favouritemachw", 1);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_button, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon follows the isMusicPlaying preference, which counts as on when it has never
        // been set.
        MenuItem clique = menu.findItem(R.id.action_music);
        // change the menu
        musicPlaying = PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean("isMusicPlaying", true);

        if (musicPlaying)
            clique.setIcon(R.drawable.music_on);
        else
            clique.setIcon(R.drawable.music_off);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_music:
                // Toggle order: read the current state, set the icon for the opposite state, store
                // the negated value, then start or stop the player.
                try {
                    // to determine music state, whether new state needed or old to make icon correct
                    musicPlaying = PreferenceManager.getDefaultSharedPreferences(this).
                            getBoolean("isMusicPlaying", true);

                    if (musicPlaying)
                        item.setIcon(R.drawable.music_off);
                    else
                        item.setIcon(R.drawable.music_on);
                    // set music state new or backup
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                            edit().putBoolean("isMusicPlaying", !musicPlaying).commit();

                    // commit() stores synchronously, so this check runs after the new value is
                    // written. startMusic rebuilds the player from the start rather than resuming.
                    if (MainActivity.isMusicPlayingFor(getApplicationContext())) {
                        MusicPlayer.startMusic(getApplicationContext());
                    } else
                        MusicPlayer.stopMusic();

                    item.setChecked(!item.isChecked());
                } catch (Exception e) {

                }
                // Returning true marks the click as handled, even when the block above threw and
                // was swallowed.
                return true;
            case android.R.id.home:
                // The Up arrow just closes this activity instead of building a new parent screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player so music stops while this screen is not in front. It keeps its
        // position for resumeMusic.
        MusicPlayer.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onPrepareOptionsMenu to run again, so the music icon matches a setting that may
        // have changed on another screen.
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
     * Each call replaces interstitialAd with a new, unloaded instance. The tap handler shows it
     * only after isLoaded() reports true, and any exception here is swallowed.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId(getResources().getString(R.string.inter));


            // The request starts before the listener is attached. The listener callbacks are
            // empty, so load results are seen only through isLoaded().
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {


                @Override
                public final void onAdLoaded() {

                }

                @Override
                public final void onAdFailedToLoad(int errorCode) {

                }
            });
        } catch (Exception e) {

        }
    }
}
