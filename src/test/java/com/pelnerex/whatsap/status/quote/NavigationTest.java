/*
 * Walks the screens in the order a user reaches them: splash, home and its nine category pages, a
 * category's status list, the viewer and the favourites list. Each screen is checked against rows
 * read straight from the database with Screens.column. Screens are built from the intents the
 * previous screen started, so the extras under test are the ones the app itself passes. The last
 * test checks that using the viewer leaves no database object unclosed except the shared handle.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * Collects every item the list's adapter holds, in order, for comparison with a query result.
     */
    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Selecting the page first makes sure its fragment exists, and the tag follows the format
     * FragmentPagerAdapter gives page fragments.
     */
    private static ListView page(MainActivity home, int position) {
        home.pager.setCurrentItem(position);
        Fragment fragment = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return (ListView) fragment.getView().findViewById(R.id.listView1);
    }

    @Test
    public void launchShowsTheSpinningLogoAndStartOpensHome() {
        // Setup alone makes the interstitial and starts the logo animation. The start tap opens
        // home, finishes the splash and sets its enter and exit transitions.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.imageView1)).getAnimation());
        assertNotNull(splash.interstitialAd);

        splash.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), Screens.next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.down_from_top_lodo, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.up_from_bottom_lodo, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void splashCounterAlternatesUntilMitSplashReachesTen() {
        // The first launch leaves the splash counter at 0 and the second sets it to 1. With
        // mitSplash at 10, a third launch leaves it at 1 instead of changing it.
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(0, RewardPrefs.getSplash(org.robolectric.RuntimeEnvironment.getApplication()));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(1, RewardPrefs.getSplash(splash));

        RewardPrefs.setMitSplash(splash, 10);
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(1, RewardPrefs.getSplash(splash));
    }

    @Test
    public void homePagesTheNineLanguagesCategoryLists() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(9, home.pager.getAdapter().getCount());
        // The first category of each language, in pager order; the Hindi and Marathi entries are
        // the same word.
        String[] firstCategories = {"Motivation", "प्रेरणा", "प्रेरणा", "ਪ੍ਰੇਰਨਾ", "પ્રેરણા", "ஊக்கம்",
                "ప్రేరణ", "ಪ್ರೇರಣೆ", "অনুপ্রেরণা"};
        for (int i = 0; i < 9; i++) {
            ListView list = page(home, i);
            // The language prefix names the failing page, and each page lists exactly the rows of
            // that language's _cat table.
            assertEquals(Screens.LANGUAGES[i], firstCategories[i], list.getAdapter().getItem(0));
            assertEquals(Screens.column("SELECT * FROM " + Screens.LANGUAGES[i] + "_cat").size(),
                    list.getAdapter().getCount());
        }
    }

    @Test
    public void categoryTapOpensThatCategorysStatusList() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 9; i++) {
            // Tapping row 1 opens category 2, as the cat_id query below expects, so a category id
            // is its row position plus one.
            Screens.tap(page(home, i), 1);
            Intent intent = Screens.next(home);
            assertEquals(Screens.LIST_SCREENS[i].getName(), intent.getComponent().getClassName());
            Activity list = Screens.open(intent);
            assertEquals(Screens.column("SELECT status FROM " + Screens.LANGUAGES[i] + "_status WHERE cat_id=?", "2"),
                    items(Screens.list(list)));
            // A category with no statuses opens an empty list.
            assertEquals(0, Screens.list(Screens.statusList(i, 99)).getAdapter().getCount());
        }
    }

    @Test
    public void favouritesListShowsTheMarkedStatusesOfThePageShown() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 8 is the last page, bangla; its index travels to favourites as favpositionhe.
        home.pager.setCurrentItem(8);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_favourite));
        Intent toFavourites = Screens.next(home);
        assertEquals(8, toFavourites.getIntExtra("favpositionhe", -1));

        favourite empty = Screens.open(toFavourites);
        TextView message = (TextView) empty.findViewById(R.id.goooo);
        // Before any status is marked, the screen shows the hint text and gives the list no
        // adapter at all.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(empty.getString(R.string.you_can_add_your_favourite_status_here_from_next_activity),
                message.getText().toString());
        assertNull(Screens.list(empty).getAdapter());

        StatusShow viewer = Screens.viewer(8, 2, 1);
        // Row 1 of bangla category 2 is status 5, and marking it makes it the only favourite
        // listed.
        viewer.favButton.performClick();
        favourite favourites = Screens.open(toFavourites);
        assertEquals(View.GONE, favourites.findViewById(R.id.goooo).getVisibility());
        assertEquals(Screens.column("SELECT status FROM bangla_status WHERE status_id=?", "5"),
                items(Screens.list(favourites)));

        Screens.tap(Screens.list(favourites), 0);
        StatusShow shown = Screens.open(Screens.next(favourites));
        // A status opened from favourites hides the heart and is counted only within the
        // favourites list, hence 1/1.
        assertEquals(View.GONE, shown.favButton.getVisibility());
        assertEquals("1/1", shown.counterView.getText().toString());
    }

    @Test
    public void viewerMovesThroughTheListAndHidesPrevAndNextAtTheEnds() throws Exception {
        // Row 1 of english category 1, which holds three statuses, opens as 2/3 with both buttons
        // shown.
        StatusShow viewer = Screens.viewer(0, 1, 1);
        List<String> statuses = Screens.column("SELECT status FROM english_status WHERE cat_id=?", "1");
        assertEquals("2/3", viewer.counterView.getText().toString());
        assertEquals(View.VISIBLE, viewer.prevButton.getVisibility());
        assertEquals(View.VISIBLE, viewer.nextButton.getVisibility());

        viewer.nextButton.performClick();
        assertEquals("3/3", viewer.counterView.getText().toString());
        assertEquals(View.INVISIBLE, viewer.nextButton.getVisibility());
        // A click on the hidden next button at the last page leaves the pager on index 2.
        viewer.nextButton.performClick();
        assertEquals(2, viewer.pager.getCurrentItem());

        viewer.prevButton.performClick();
        viewer.prevButton.performClick();
        assertEquals("1/3", viewer.counterView.getText().toString());
        assertEquals(View.INVISIBLE, viewer.prevButton.getVisibility());
        assertEquals(View.VISIBLE, viewer.nextButton.getVisibility());

        // Setting the page directly, as a swipe would, updates the counter and buttons just as the
        // buttons do.
        viewer.pager.setCurrentItem(1);
        assertEquals("2/3", viewer.counterView.getText().toString());
        assertEquals(View.VISIBLE, viewer.prevButton.getVisibility());
        boolean drawn = false;
        ViewPager pager = viewer.pager;
        // The pager's children are searched for the second status in the engstatus view, which
        // shows that the page was drawn with its own text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            drawn |= ((TextView) pager.getChildAt(i).findViewById(R.id.engstatus)).getText().toString()
                    .equals(statuses.get(1));
        }
        assertTrue(drawn);

        // Every random jump stays within the three rows and keeps the counter at position plus one
        // over 3.
        for (int i = 0; i < 10; i++) {
            viewer.randomButton.performClick();
            int current = viewer.pager.getCurrentItem();
            assertTrue(current >= 0 && current < 3);
            assertEquals((current + 1) + "/3", viewer.counterView.getText().toString());
        }
    }

    @Test
    public void openingAndPagingTheViewerLeavesNoCursorOrDatabaseOpen() throws Exception {
        StatusShow viewer = Screens.viewer(0, 1, 0);
        viewer.nextButton.performClick();
        viewer.favButton.performClick();
        // The shared handle that the viewer works on is the one meant to stay open.
        DatabaseHelper.database.close();
        List<String> leaks = new ArrayList<>();
        // Each close-guard error holds the stack where an unclosed object was opened. Only those
        // from android.database count, so every cursor and database opened while paging and
        // marking must be closed.
        for (Throwable openedAt : ShadowCloseGuard.getErrors()) {
            StringWriter trace = new StringWriter();
            openedAt.printStackTrace(new PrintWriter(trace));
            if (trace.toString().contains("android.database.")) {
                leaks.add(trace.toString());
            }
        }
        assertEquals(new ArrayList<String>(), leaks);
    }
}
