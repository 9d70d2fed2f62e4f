/*
 * Checks that MusicPlayer plays while a screen is in front and that the music menu item toggles
 * both the stored isMusicPlaying flag and the player. It also checks that no screen starts music
 * while the flag is off. The player is read by reflection from MusicPlayer's private static field,
 * where null means stopped. The media info provider gives any data source a 100 ms duration so
 * preparing it succeeds. tearDown stops the music so the static player does not reach the next
 * test.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.Activity;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Before
    public void setUp() {
        Screens.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        MusicPlayer.stopMusic();
    }

    private static MediaPlayer player() throws Exception {
        Field field = MusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    /** Taps the music item as a freshly built menu holds it, and returns the item. */
    private static RoboMenuItem tapMusic(Activity activity) {
        // Built from the id alone, so it has no icon; the icon asserted afterwards is the one the
        // screen set on it during the tap.
        RoboMenuItem item = new RoboMenuItem(R.id.action_music);
        activity.onOptionsItemSelected(item);
        return item;
    }

    @Test
    public void musicPlaysInFrontAndTheActionBarItemTogglesIt() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(player().isPlaying());
        // Pausing home pauses the player, and the list screen's resume plays it again because the
        // flag is still on.
        home.pause();
        assertFalse(player().isPlaying());

        Activity list = Screens.statusList(0, 1);
        assertTrue(player().isPlaying());

        RoboMenuItem item = tapMusic(list);
        assertFalse(MainActivity.isMusicPlayingFor(list));
        assertNull(player());
        assertEquals(R.drawable.music_off, shadowOf(item.getIcon()).getCreatedFromResId());

        // Each screen rebuilds its menu in onResume, so the next tap comes from a fresh item.
        item = tapMusic(Screens.viewer(0, 1, 0));
        assertTrue(MainActivity.isMusicPlayingFor(list));
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.music_on, shadowOf(item.getIcon()).getCreatedFromResId());

        // Selecting home as up finishes the list screen.
        list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(list.isFinishing());
    }

    @Test
    public void screensStayQuietWhenMusicIsOff() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("isMusicPlaying", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.viewer(3, 1, 0);
        assertNull(player());
    }
}
