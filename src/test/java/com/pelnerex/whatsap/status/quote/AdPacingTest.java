/*
 * Checks how often interstitial and banner ads are tried on the list, viewer, splash and
 * favourites screens, and which counter each try moves. Screens are opened through Screens, and
 * the counters are read and set through AdFrequencyPrefs and RewardPrefs. Those counts live in
 * preferences, so within one test they carry from screen to screen, and the fourth test depends on
 * that. setUp and tearDown both call Screens.reset, so every test starts with both fill flags off
 * and no music. Turning AdRequest.fill or StartAppSDK.fill on decides which ad network loads.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdPacingTest {
    /**
     * The application context the screens also use, so reads and writes here see the same stored
     * counters they do.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.reset();
    }

    @After
    public void tearDown() {
        Screens.reset();
    }

    @Test
    public void theThresholdTapShowsTheLoadedInterstitial() throws Exception {
        AdRequest.fill = true;
        StatusShowlistEnglish list = (StatusShowlistEnglish) Screens.statusList(0, 1);
        // A fresh count of 2 is one short of the threshold 3, so the screen preloads.
        assertTrue(list.interstitialAd.isLoaded());
        Screens.tap(Screens.list(list), 0);
        // The first tap raises the count to the threshold 3 without showing anything. The second
        // tap, made at 3, shows the preloaded ad, resets the count to 0 and raises rewardG to 1,
        // while mitSplash stays at 0.
        assertEquals(3, AdFrequencyPrefs.getCount(context));
        Screens.tap(Screens.list(list), 0);
        assertEquals(0, AdFrequencyPrefs.getCount(context));
        assertEquals(1, RewardPrefs.getRewardG(context));
        assertEquals(0, RewardPrefs.getMitSplash(context));
    }

    @Test
    public void countCyclePreloadsOneShortAndResetsAtTheThreshold() throws Exception {
        AdFrequencyPrefs.setCount(context, 0);
        StatusShowlistHindi list = (StatusShowlistHindi) Screens.statusList(1, 1);
        // Opened with the count at 0, two short of the threshold, so no ad object is made when the
        // screen opens.
        assertNull(list.interstitialAd);
        Screens.tap(Screens.list(list), 0);
        Screens.tap(Screens.list(list), 0);
        assertNull(list.interstitialAd);
        assertEquals(2, AdFrequencyPrefs.getCount(context));
        Screens.tap(Screens.list(list), 0);
        // Taps one and two raise the count to 2 without making an ad; tap three makes the ad as
        // the count reaches 3.
        assertNotNull(list.interstitialAd);
        assertEquals(3, AdFrequencyPrefs.getCount(context));
        // Nothing fills: the attempt still resets the count, and no counter moves.
        Screens.tap(Screens.list(list), 0);
        assertEquals(0, AdFrequencyPrefs.getCount(context));
        assertEquals(0, RewardPrefs.getRewardG(context));
        assertEquals(0, RewardPrefs.getReward(context));
    }

    @Test
    public void startAppFallbackCountsUntilTheRewardedVideoTurn() throws Exception {
        StartAppSDK.fill = true;
        StatusShow viewer = Screens.viewer(0, 1, 0);
        viewer.nextButton.performClick();
        assertEquals(1, RewardPrefs.getReward(context));
        assertEquals(1, RewardPrefs.getMitSplash(context));

        // A button move counts twice: the tap, then the page change it makes.
        RewardPrefs.setReward(context, 9);
        viewer.prevButton.performClick();
        viewer.nextButton.performClick();
        assertEquals(0, RewardPrefs.getReward(context));
        assertEquals(1, RewardPrefs.getMitSplash(context));
    }

    @Test
    public void splashStartTriesOneAdAndWrapsItsCounters() {
        AdRequest.fill = true;
        RewardPrefs.setRewardG(context, 6);
        // Each run builds a fresh Splash. A counter set to 6 reads 0 after the start tap, so the
        // tap tries the ad of whichever network fills and wraps that network's counter.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.button1).performClick();
        assertEquals(0, RewardPrefs.getRewardG(context));

        AdRequest.fill = false;
        StartAppSDK.fill = true;
        RewardPrefs.setReward(context, 6);
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.button1).performClick();
        assertEquals(0, RewardPrefs.getReward(context));
    }

    @Test
    public void aListScreenReachesItsThresholdAfterTheViewerMovedTheCount() throws Exception {
        AdFrequencyPrefs.setCount(context, 0);
        StartAppSDK.fill = true;
        StatusShowlistGujrati list = (StatusShowlistGujrati) Screens.statusList(4, 1);
        Screens.tap(Screens.list(list), 0);
        // The viewer's button move and its back press add to the same stored count as the list's
        // taps. The list therefore finds 3 when it gets focus again, and its next tap takes the
        // threshold turn.
        StatusShow viewer = Screens.open(Screens.next(list));
        viewer.nextButton.performClick();
        viewer.onBackPressed();
        assertEquals(3, AdFrequencyPrefs.getCount(context));

        Screens.tap(Screens.list(list), 1);
        assertEquals(0, AdFrequencyPrefs.getCount(context));
        // With only StartApp filling, the threshold turn advances reward rather than rewardG.
        assertEquals(1, RewardPrefs.getReward(context));
    }

    /**
     * The banner holder that each of these screens lays out under R.id.mainLayout.
     */
    private static ViewGroup banner(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.mainLayout);
    }

    @Test
    public void bannerFallsBackToBanner3DAndHidesWhenBothFail() throws Exception {
        // With nothing filling, the holder is hidden but keeps the AdView and, after it, the
        // Banner3D that was tried next.
        ViewGroup holder = banner(Screens.viewer(2, 1, 0));
        assertEquals(View.GONE, holder.getVisibility());
        assertTrue(holder.getChildAt(0) instanceof AdView);
        assertTrue(holder.getChildAt(1) instanceof Banner3D);

        StartAppSDK.fill = true;
        Intent toFavourites = new Intent(context, favourite.class).putExtra("favpositionhe", 2);
        holder = banner(Screens.open(toFavourites));
        // With only StartApp filling, the holder shows through the Banner3D in its second slot.
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertTrue(holder.getChildAt(1) instanceof Banner3D);

        AdRequest.fill = true;
        holder = banner(Screens.statusList(5, 2));
        assertEquals(View.VISIBLE, holder.getVisibility());
        // When AdRequest fills, the AdView is the holder's only child, so no Banner3D is added.
        assertEquals(1, holder.getChildCount());
    }
}
