/*
 * Works like StatusShowlistBangali but lists English status texts for one category and sends
 * whichopen 0 to StatusShow. It reads rows from the english_status table for the category number
 * in the launching intent. A tapped row opens StatusShow with that text and the whole list. A
 * shared click counter in AdFrequencyPrefs decides, on each tap, whether to show an interstitial
 * or a StartApp ad and reset, or to count up and sometimes preload. A Google banner, with a
 * StartApp 3D banner as fallback, sits in mainLayout, and the music state comes from the
 * isMusicPlaying preference.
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

public class StatusShowlistEnglish extends Activity
{
    /**
     * Column 2 of each row in query order; the tapped list index reads this list directly.
     */
    ArrayList<String> statusTexts = new ArrayList<> ();
    /**
     * Column 1 of each row as text; entry 0 becomes firstStatusId.
     */
    ArrayList<String> statusIds = new ArrayList<> ();
    DatabaseHelper dbHelper;
    ListView listView;
    private ActionBar actionBar;
    boolean musicPlaying;
    /**
     * Points at this activity from construction on and serves as the Context for the preference
     * helpers and the 3D banner.
     */
    Context context = this;


    /**
     * The RewardG value at which showing an interstitial puts the count back to 0 rather than
     * adding one.
     */
    int interstitialInterval = 6;
    /**
     * The Reward value at which the StartApp fallback asks for a rewarded video rather than a
     * normal ad.
     */
    int rewardedInterval = 9;
    int spareCounter = 1;

    /**
     * Remains 0 for a category without rows.
     */
    int firstStatusId;




    /**
     * Null until loadInterstitialAd first runs, then replaced on each call; the click handler
     * checks both null and isLoaded.
     */
    InterstitialAd interstitialAd;
    /**
     * One instance, tied to this activity, is reused for every normal StartApp fallback.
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
        // StartApp must be initialised before the 3D banner or a tap can request a StartApp ad.
        StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
        setContentView (R.layout.second_fragment_listdisplay);
        StartAppAd.disableSplash();
        // Loads an interstitial early when the counter is at threshold-1 or threshold. For
        // instance, with threshold 5, counts 4 and 5 trigger a load and count 2 does not.
        if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context) - 1)
        {
            loadInterstitialAd();
        }else if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context))
        {
            loadInterstitialAd();
        }
        // A failure while building the banner is swallowed here, so loadStatuses still runs below.
        try
        {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("" + getString(R.string.Bnr));
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
            // The view is added before the request; a successful load of either banner makes
            // mainLayout visible.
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
                            // Hides mainLayout when neither banner could be loaded.
                            layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // RelativeLayout.LayoutParams takes this height of 110 in pixels, with the
                    // banner centred horizontally at the top of mainLayout.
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
        // Music resumes here when MainActivity reports it enabled, and onResume checks this again
        // on return.
        if (MainActivity.isMusicPlayingFor (getApplicationContext ()))
        {
            MusicPlayer.resumeMusic (getApplicationContext ());
        }
        // Routes the volume keys to the music stream while this screen is shown.
        setVolumeControlStream (AudioManager.STREAM_MUSIC);
        actionBar = getActionBar ();
        actionBar.setDisplayHomeAsUpEnabled (true);
        actionBar.setTitle (Html.fromHtml ("<font color='#ffffff'>" + "New Whatsap Status" + "</font>"));
        loadStatuses ();

    }



    /**
     * Needs listView already assigned, since it installs the adapter and click listener; onCreate
     * calls it last.
     */
    private void loadStatuses()
    {
        //dbhandler
        dbHelper = new DatabaseHelper (this);
        try
        {
            // On an IOException the trace is printed and the database is opened anyway.
            dbHelper.ensureDatabaseCopied ();
        } catch (IOException e)
        {
            e.printStackTrace ();
        }
        DatabaseHelper.openDatabase ();
        Intent intent = getIntent ();
        Bundle bundle = intent.getExtras ();
        // getInt yields 0 if the extras lack MSG POSITION, and the extras bundle itself must be
        // present.
        int position = bundle.getInt ("MSG POSITION");
        // Matches english_status rows on cat_id against the category number in quotes. The loop
        // relies on column 1 holding the id and column 2 the text.
        Cursor cursor = DatabaseHelper.database.rawQuery ("SELECT * FROM english_status " + "WHERE " + "cat_id" + "=" + "'" + position + "'", null);
        while (cursor.moveToNext ())
        {
            statusIds.add (cursor.getString (1));
            statusTexts.add (cursor.getString (2));
        }
        cursor.close ();
        // firstStatusId is read from column 1 of the first row and passed to StatusShow. An empty
        // category has no row to tap, so firstStatusId is left as it is.
        if (!statusIds.isEmpty ())
        {
            firstStatusId = Integer.parseInt(statusIds.get(0));
        }
        // statusTexts itself backs the adapter, keeping list index and text index the same.
        TeluguListAdapter teluguListAdapter = new TeluguListAdapter (this, statusTexts);
        listView.setAdapter (teluguListAdapter);
        listView.setOnItemClickListener (new AdapterView.OnItemClickListener ()
        {
            // Every tap updates ad state first and then opens StatusShow, whether or not an ad
            // appears.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {

                // an ad is shown once the click counter reaches its threshold
                if(AdFrequencyPrefs.getCount(context) == AdFrequencyPrefs.getThreshold(context))
                {
                    // The counter reset below happens immediately, even though any ad here loads
                    // or shows asynchronously.
                    if(interstitialAd != null && interstitialAd.isLoaded())
                    {
                        // RewardG tallies shown interstitials. At 6 (interstitialInterval) the ad
                        // shows and RewardG becomes 0. At 4 the ad shows, MitSplash becomes 0 and
                        // RewardG becomes 5.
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
                            // A new rewarded StartAppAd is created on each request. Receiving it
                            // shows it and zeroes Reward, and a failed load leaves Reward as it
                            // was.
                            final StartAppAd ad = new StartAppAd(StatusShowlistEnglish.this);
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
                            // Both counts rise by one only inside onReceiveAd, so they change only
                            // when an ad actually arrives and is shown.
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
                        // Taking a count of threshold-1 up to threshold, this tap preloads so the
                        // following tap can show. With threshold 5, counts 0 to 3 only increment,
                        // count 4 loads, and count 5 shows and resets.
                        loadInterstitialAd(); //fetching interestial ad
                    }
                    //else counter + 1
                    AdFrequencyPrefs.setCount(context, AdFrequencyPrefs.getCount(context) + 1);
                }


                // The listener's position is the tapped row index, not the category number from
                // loadStatuses, and it goes out as MSG POSITION with the full text list.
                Intent intent = new Intent (StatusShowlistEnglish.this, StatusShow.class);
                intent.putExtra ("item exact", statusTexts.get (position));
                intent.putExtra ("MSG POSITION", position);
                intent.putExtra ("WHOLELIST", statusTexts);
                intent.putExtra("favouritemachw",0);
                intent.putExtra("favouriteni matakute",firstStatusId);
                // StatusShowlistBangali passes 8 for this extra, and this screen passes 0.
                intent.putExtra("whichopen", 0);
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
        // Each menu preparation sets the icon from the stored flag, treating a missing value as
        // on.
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

        switch (item.getItemId()) {
            // Up navigation closes this screen and returns to the one below it.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_music:
                try
                {
                    musicPlaying = PreferenceManager.getDefaultSharedPreferences (this).getBoolean ("isMusicPlaying", true);
                    // Shows the icon for the state about to be saved, the reverse of what was
                    // read.
                    if (musicPlaying)
                    {
                        item.setIcon (R.drawable.music_off);
                    } else
                    {
                        item.setIcon (R.drawable.music_on);
                    }
                    // The opposite of the stored flag is saved. commit() finishes the write before
                    // isMusicPlayingFor is read.
                    PreferenceManager.getDefaultSharedPreferences (getApplicationContext ()).edit ().putBoolean ("isMusicPlaying", !musicPlaying).commit ();
                    // With the flipped flag stored, turning music on calls startMusic and turning
                    // it off calls stopMusic.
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
        // Home and music report true as handled; other ids fall through to the superclass.
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause ();
        // Leaving the foreground, such as opening StatusShow, pauses music until onResume checks
        // the flag again.
        MusicPlayer.pauseMusic ();
    }

    @Override
    protected void onResume()
    {
        super.onResume ();
        // Forces onPrepareOptionsMenu to run again so the icon matches a flag changed elsewhere.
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
     * Each call starts loading a fresh interstitial and overwrites the previous reference.
     * onCreate calls it, as do taps at count threshold-1. Any exception is caught, so the
     * threshold tap then falls back to StartApp.
     */
    private void loadInterstitialAd()
    {
        try
        {
            AdRequest interRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
            interstitialAd.loadAd(interRequest);

            // The callbacks are empty and are set after loadAd; the click handler relies on
            // isLoaded instead.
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
