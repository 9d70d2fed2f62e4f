/*
 * Lists the Bangla status texts of one category and opens the tapped one in StatusShow. The
 * category number comes from the launching intent, and the texts come from the bundled database.
 * Ads are driven by a click counter kept in AdFrequencyPrefs. onCreate preloads an interstitial
 * when that counter is at or one below its threshold. Each tap then either tries to show an ad and
 * resets the counter, or advances the counter by one. Google Mobile Ads supplies a banner in
 * mainLayout, with a StartApp 3D banner added if it fails, and the background music follows the
 * isMusicPlaying flag in the default shared preferences.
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

public class StatusShowlistBangali extends Activity
{
    /**
     * Texts from column 2 of each query row, in cursor order. The list index equals the row index,
     * so a tapped index picks the shown text and the matching statusIds entry.
     */
    ArrayList<String> statusTexts = new ArrayList<>();
    /**
     * Column 1 of each row, kept as strings; the first entry is parsed into firstStatusId.
     */
    ArrayList<String> statusIds = new ArrayList<>();
    DatabaseHelper dbHelper;
    ListView listView;
    private ActionBar actionBar;
    boolean musicPlaying;
    /**
     * Assigned during instance initialisation, so it refers to this activity. It is the Context
     * handed to the preference helpers and to the fallback banner.
     */
    Context context = this;


    /**
     * When RewardPrefs.getRewardG equals this value, showing an interstitial resets that count to
     * 0 instead of adding one.
     */
    int interstitialInterval = 6;
    /**
     * When RewardPrefs.getReward equals this value, the StartApp fallback loads a rewarded video
     * instead of a normal StartApp ad.
     */
    int rewardedInterval = 9;
    int spareCounter = 1;

    /**
     * Keeps Java's default of 0 when the category has no rows.
     */
    int firstStatusId;




    /**
     * Replaced by each loadInterstitialAd call and null until the first one, which is why the
     * click handler tests for null before isLoaded.
     */
    InterstitialAd interstitialAd;
    /**
     * Built with this activity at construction and reused for every non-rewarded StartApp
     * fallback.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAdDetails = null;
    private ImageView iconView = null;
    private TextView titleView = null;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        // StartApp is initialised before any StartApp banner or ad can be requested from the
        // listeners below.
        StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
        setContentView (R.layout.second_fragment_listdisplay);
        StartAppAd.disableSplash();
        // Preloads when the counter is at threshold-1 or at threshold, so an interstitial may be
        // ready for the tap that reaches the threshold. For example, with threshold 5, a count of
        // 4 or 5 loads one now and a count of 3 does not.
        if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context) - 1)
        {
            loadInterstitialAd();
        }else if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context))
        {
            loadInterstitialAd();
        }
        // Banner setup errors are caught, so the list set up after this block is still built.
        try
        {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("" + getString(R.string.Bnr));
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
            // The AdView is attached before loading; mainLayout is set visible when either banner
            // arrives.
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // fall back to a StartApp 3D banner
                    Banner3D banner3D = new Banner3D(context, new BannerListener() {
                        @Override
                        public void onReceiveAd(View view) {
                            layout.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onFailedToReceiveAd(View view) {
                            // Both the AdMob banner and the 3D banner failed, so mainLayout is
                            // hidden.
                            layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // RelativeLayout.LayoutParams takes the height 110 in pixels. The rules centre
                    // the 3D banner horizontally and pin it to the top of mainLayout.
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 110);
                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layout.addView(banner3D, bannerParameters);
                }
            });
            adView.loadAd(adRequest);

        }catch (Exception m)
        {

        }
        listView = (ListView) findViewById (R.id.listView1);
        // Resumes the shared player only when MainActivity reports music as enabled; onResume
        // repeats the same check after returning from another screen.
        if (MainActivity.isMusicPlayingFor (getApplicationContext ()))
        {
            MusicPlayer.resumeMusic (getApplicationContext ());
        }
        // The hardware volume keys then adjust the music stream while this screen is in front.
        setVolumeControlStream (AudioManager.STREAM_MUSIC);
        actionBar = getActionBar ();
        actionBar.setDisplayHomeAsUpEnabled (true);
        actionBar.setTitle (Html.fromHtml ("<font color='#ffffff'>" + "New Whatsap Status" + "</font>"));
        loadStatuses ();

    }



    /**
     * Called once from onCreate after listView is found, because it sets the adapter and click
     * listener on that view.
     */
    private void loadStatuses()
    {
        //dbhandler
        dbHelper = new DatabaseHelper (this);
        try
        {
            // A copy failure is only printed, and the method still goes on to open the database.
            dbHelper.ensureDatabaseCopied ();
        } catch (IOException e)
        {
            e.printStackTrace ();
        }
        DatabaseHelper.openDatabase ();
        Intent intent = getIntent ();
        Bundle bundle = intent.getExtras ();
        // The intent must carry extras; getInt returns 0 when the MSG POSITION key is absent.
        int position = bundle.getInt ("MSG POSITION");
        // Selects bangla_status rows whose cat_id matches the category number as quoted text. The
        // loop below depends on the table's column order: column 1 is the id and column 2 the
        // text.
        Cursor cursor = DatabaseHelper.database.rawQuery ("SELECT * FROM bangla_status " + "WHERE " + "cat_id" + "=" + "'" + position + "'", null);
        while (cursor.moveToNext ())
        {
            statusIds.add (cursor.getString (1));
            statusTexts.add (cursor.getString (2));
        }
        cursor.close ();
        // firstStatusId comes from column 1 of the first row and is passed on to StatusShow. An empty
        // category has no row to tap, so firstStatusId is left as it is.
        if (!statusIds.isEmpty ())
        {
            firstStatusId = Integer.parseInt(statusIds.get(0));
        }
        // The adapter receives statusTexts itself, so list row i shows statusTexts.get(i).
        TeluguListAdapter teluguListAdapter = new TeluguListAdapter (this, statusTexts);
        listView.setAdapter (teluguListAdapter);
        listView.setOnItemClickListener (new AdapterView.OnItemClickListener ()
        {
            // Each tap first updates the ad state and then always opens StatusShow, whether or not
            // an ad was shown.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // an ad is shown once the click counter reaches its threshold
                if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context))
                {
                    // The click counter is reset further down even when no ad appears, because
                    // both ad paths load and show asynchronously.
                    if(interstitialAd != null && interstitialAd.isLoaded())
                    {
                        // RewardG counts the interstitials shown. With interstitialInterval 6, a
                        // tap that finds RewardG at 6 shows the ad and stores 0. A tap that finds
                        // it at 2 shows the ad, zeroes MitSplash and stores 3.
                        if(RewardPrefs.getRewardG(context) ==interstitialInterval)
                        {
                            interstitialAd.show();
                            RewardPrefs.setRewardG(context, 0);
                        }else {
                            interstitialAd.show();
                            RewardPrefs.setMitSplash(context, 0);
                            RewardPrefs.setRewardG(context,RewardPrefs.getRewardG(context) + 1);
                        }
                    }else
                    {
                        // interstitial not ready: fall back to StartApp ads
                        if (RewardPrefs.getReward(context) == rewardedInterval)
                        {
                            // A fresh StartAppAd is made for each rewarded request. It is shown,
                            // and the Reward count is reset, once the ad is received; a failed
                            // load changes nothing.
                            final StartAppAd ad = new StartAppAd(StatusShowlistBangali.this);
                            ad.setVideoListener(new VideoListener() {
                                @Override
                                public void onVideoCompleted() {

                                }
                            });
                            ad.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                                @Override
                                public void onReceiveAd(Ad ad1) {
                                    ad.showAd(); // show the ad
                                    RewardPrefs.setReward(context, 0);
                                }

                                @Override
                                public void onFailedToReceiveAd(Ad ad) {

                                }
                            });
                        }else
                        {
                            // Reward and MitSplash each rise by one only after an ad is received
                            // and shown, so a failed load leaves both counts unchanged.
                            startAppAd.loadAd(new AdEventListener() {
                                @Override
                                public void onReceiveAd(Ad ad) {
                                    startAppAd.showAd(); // show the ad

                                    RewardPrefs.setReward(context,RewardPrefs.getReward(context) + 1 );
                                    RewardPrefs.setMitSplash(context, RewardPrefs.getMitSplash(context) + 1);
                                }

                                @Override
                                public void onFailedToReceiveAd(Ad ad) {

                                }
                            });
                        }
                    }
                    // reset the click counter
                    AdFrequencyPrefs.setCount(context, 0);
                }else
                {
                    //request new ad
                    if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context) - 1)
                    {
                        // At count threshold-1 this tap loads an interstitial, and the increment
                        // below raises the count to threshold. The next tap is then the one that
                        // tries to show it. With threshold 5, taps at counts 0 to 3 only count up,
                        // the tap at 4 loads, and the tap at 5 shows and resets.
                        loadInterstitialAd(); //fetching interestial ad
                    }
                    //else counter + 1
                    AdFrequencyPrefs.setCount(context, AdFrequencyPrefs.getCount(context) + 1);
                }


                // Here position is the tapped list index and shadows the category number read in
                // loadStatuses. It is sent as MSG POSITION together with the whole statusTexts
                // list.
                Intent intent = new Intent (StatusShowlistBangali.this, StatusShow.class);
                intent.putExtra ("item exact", statusTexts.get (position));
                intent.putExtra ("MSG POSITION", position);
                intent.putExtra ("WHOLELIST", statusTexts );
                intent.putExtra("favouritemachw",0);
                intent.putExtra("favouriteni matakute",firstStatusId);
                // StatusShowlistEnglish sends 0 for this same extra.
                intent.putExtra("whichopen", 8);
                startActivity (intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater ().inflate (R.menu.actionbar_button, menu);
        return super.onCreateOptionsMenu (menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The icon is redrawn from the stored flag each time the menu is prepared, and a missing
        // flag counts as on.
        MenuItem item = menu.findItem (R.id.action_music);
        musicPlaying = PreferenceManager.getDefaultSharedPreferences (this).getBoolean ("isMusicPlaying", true);
        if (musicPlaying)
        {
            item.setIcon (R.drawable.music_on);
        } else
        {
            item.setIcon (R.drawable.music_off);
        }
        return super.onPrepareOptionsMenu (menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId ()) {
            // The up button finishes this activity and returns to the previous screen on the back
            // stack.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_music:
                try
                {
                    musicPlaying = PreferenceManager.getDefaultSharedPreferences (this).getBoolean ("isMusicPlaying", true);
                    // The icon shows the state being switched to, which is the opposite of the
                    // value just read.
                    if (musicPlaying)
                    {
                        item.setIcon (R.drawable.music_off);
                    } else
                    {
                        item.setIcon (R.drawable.music_on);
                    }
                    // The opposite of the stored flag is saved. commit() writes it synchronously
                    // before isMusicPlayingFor is consulted.
                    PreferenceManager.getDefaultSharedPreferences (getApplicationContext ()).edit ().putBoolean ("isMusicPlaying", !musicPlaying).commit ();
                    // Starting or stopping follows the newly written flag: going from off to on
                    // calls startMusic, and going from on to off calls stopMusic.
                    if (MainActivity.isMusicPlayingFor (getApplicationContext ()))
                    {
                        MusicPlayer.startMusic (getApplicationContext ());
                    } else
                    {
                        MusicPlayer.stopMusic ();
                    }
                    item.setChecked (!item.isChecked());
                } catch (Exception e)
                {
                }
                break;
            default:
                return super.onOptionsItemSelected (item);
        }
        // Returning true marks home and music as handled; any other id goes to the superclass.
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause ();
        // Music pauses whenever this screen leaves the foreground, including when a tap opens
        // StatusShow; onResume restarts it if it is enabled.
        MusicPlayer.pauseMusic ();
    }

    @Override
    protected void onResume()
    {
        super.onResume ();
        // Rebuilds the menu so onPrepareOptionsMenu redraws the music icon after the flag may have
        // changed on another screen.
        invalidateOptionsMenu ();
        if (MainActivity.isMusicPlayingFor (getApplicationContext ()))
        {
            MusicPlayer.resumeMusic (this.getApplicationContext ());
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed ();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart ();
    }
    /**
     * Creates a new InterstitialAd and starts loading it, replacing any earlier one. It is called
     * from onCreate and from taps at count threshold-1. Exceptions are caught, so a failed setup
     * sends the threshold tap to the StartApp path.
     */
    private void loadInterstitialAd()
    {
        try
        {
            AdRequest interRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
            interstitialAd.loadAd(interRequest);

            // The listener is set after loadAd and its callbacks are empty; readiness is judged
            // only by isLoaded in the click handler.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        }catch (Exception e)
        {
        }
    }
}
