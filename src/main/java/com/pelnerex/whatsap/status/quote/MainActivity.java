package com.pelnerex.whatsap.status.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Home screen: pages through the nine language category lists in CategoryPagerAdapter's order
 * and opens the favourites of the page shown.
 */
public class MainActivity extends FragmentActivity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * The "isMusicPlaying" flag of the default shared preferences; music counts as on until it is
     * turned off.
     */
    public static boolean isMusicPlayingFor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isMusicPlaying", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favourite) {
            // favourite's tableNames follow the adapter's page order, 0 to 8.
            Intent intent = new Intent(this, favourite.class);
            intent.putExtra("favpositionhe", pager.getCurrentItem());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicPlayer.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isMusicPlayingFor(getApplicationContext())) {
            MusicPlayer.resumeMusic(getApplicationContext());
        }
    }
}
