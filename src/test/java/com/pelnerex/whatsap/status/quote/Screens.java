package com.pelnerex.whatsap.status.quote;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the app's screens the way the app itself does, for the tests. */
final class Screens {
    /** Table prefixes and list screens in the home pager's order. */
    static final String[] LANGUAGES = {"english", "hindi", "marathi", "punjabi", "gujarati", "tamil",
            "telugu", "kannad", "bangla"};
    static final Class<?>[] LIST_SCREENS = {StatusShowlistEnglish.class, StatusShowlistHindi.class,
            StatusShowlistMarathi.class, StatusShowlistPunjabi.class, StatusShowlistGujrati.class,
            StatusShowlistTamil.class, StatusShowlistTelugu.class, StatusShowlistKannad.class,
            StatusShowlistBangali.class};

    /** Stand-ins back at "no fill" and no music left from an earlier test. */
    static void reset() {
        AdRequest.fill = false;
        StartAppSDK.fill = false;
        MusicPlayer.stopMusic();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView1);
    }

    /** The list screen of one language and category, opened as its category fragment does. */
    static Activity statusList(int language, int category) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LIST_SCREENS[language]);
        intent.putExtra("MSG POSITION", category);
        return open(intent);
    }

    /** StatusShow opened by tapping row position of a category's list screen. */
    static StatusShow viewer(int language, int category, int position) throws Exception {
        Activity list = statusList(language, category);
        tap(list(list), position);
        return open(next(list));
    }

    static List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        Cursor cursor = DatabaseHelper.database.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
