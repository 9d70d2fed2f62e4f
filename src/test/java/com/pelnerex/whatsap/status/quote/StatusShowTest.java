/*
 * Checks the viewer's copy, share, messaging-app share and heart buttons against the status rows
 * they act on. A share opens a dialog: its first choice appends the app's install link and its
 * second sends the status alone. Both choices end in a chooser, and share() unpacks the intent
 * inside it. The heart test covers all nine languages, so each language's table has its favourite
 * column written and then reset.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusShowTest {
    /**
     * The text appended after the status when the link choice is picked.
     */
    private static final String LINK = "\n\nFor More Status Install Below App"
            + "\nhttps://play.google.com/store/apps/details?id=com.pelnerex.whatsap.status.quote";

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Picks a choice of the share dialog and returns the intent inside the chooser it starts. */
    private static Intent share(StatusShow viewer, int choice) {
        // The dialog opened by the last share or messaging-app share click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        Intent chooser = Screens.next(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void copyPutsTheShownStatusOnTheClipboard() throws Exception {
        // Row 2 of hindi category 1; the clipboard must hold the status the viewer was opened
        // with, passed as the item exact extra.
        StatusShow viewer = Screens.viewer(1, 1, 2);
        viewer.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(viewer.getIntent().getStringExtra("item exact"), clipboard.getText().toString());
    }

    @Test
    public void shareSendsTheStatusWithOrWithoutTheAppLink() throws Exception {
        StatusShow viewer = Screens.viewer(0, 2, 0);
        // Row 0 of english category 2 is status 4.
        String status = Screens.column("SELECT status FROM english_status WHERE status_id=?", "4").get(0);

        viewer.shareButton.performClick();
        Intent withLink = share(viewer, 0);
        assertEquals(Intent.ACTION_SEND, withLink.getAction());
        // The status follows a leading newline. A plain share names no package, so any app that
        // takes text can be picked.
        assertEquals("\n" + status + LINK, withLink.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(withLink.getPackage());

        viewer.shareButton.performClick();
        assertEquals("\n" + status, share(viewer, 1).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsAppShareGoesToWhatsAppOnly() throws Exception {
        StatusShow viewer = Screens.viewer(6, 1, 1);
        // Row 1 of telugu category 1 is status 2.
        String status = Screens.column("SELECT status FROM telugu_status WHERE status_id=?", "2").get(0);

        viewer.whatsappButton.performClick();
        Intent withLink = share(viewer, 0);
        // Both choices limit the intent to the com.whatsapp package.
        assertEquals("com.whatsapp", withLink.getPackage());
        assertEquals("\n" + status + LINK, withLink.getStringExtra(Intent.EXTRA_TEXT));

        viewer.whatsappButton.performClick();
        Intent withoutLink = share(viewer, 1);
        assertEquals("com.whatsapp", withoutLink.getPackage());
        assertEquals("\n" + status, withoutLink.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void heartMarksAndUnmarksTheShownStatusInItsLanguagesTable() throws Exception {
        for (int i = 0; i < 9; i++) {
            String table = Screens.LANGUAGES[i] + "_status";
            // In every language, row 1 of category 2 is status 5, and the viewer opens with the
            // unfav background.
            StatusShow viewer = Screens.viewer(i, 2, 1);
            assertEquals(R.drawable.unfav, shadowOf(viewer.favButton.getBackground()).getCreatedFromResId());

            viewer.favButton.performClick();
            assertEquals(table, "1", Screens.column("SELECT favourite FROM " + table + " WHERE status_id=?", "5").get(0));
            // After one tap, status 5 is the only marked row in the table.
            assertEquals(1, Screens.column("SELECT * FROM " + table + " WHERE favourite='1'").size());
            assertEquals(R.drawable.fav, shadowOf(viewer.favButton.getBackground()).getCreatedFromResId());

            // A second tap writes "0" back and restores the unfav background, so each pass leaves
            // the table as it found it.
            viewer.favButton.performClick();
            assertEquals("0", Screens.column("SELECT favourite FROM " + table + " WHERE status_id=?", "5").get(0));
            assertEquals(R.drawable.unfav, shadowOf(viewer.favButton.getBackground()).getCreatedFromResId());
        }
    }
}
