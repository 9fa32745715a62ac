/*
 * Checks how often the rating prompt appears, on a real main activity, by writing the counter it
 * reads into default shared preferences and calling RatingPrompt.maybeShowRatingDialog directly.
 * The expected sequence is: hidden with no positive actions, a first showing with a Close button
 * that stores a first timestamp, a second showing with a "don't show anymore" button that stores a
 * second timestamp, and then no new dialog. ShadowDialog.getLatestDialog returns the most recently
 * shown dialog, which is how each step tells whether a new one appeared.
 */
package com.ixlerex.neo.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import app.ui.RatingPrompt;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogHelperTest {

    @Test
    public void promptShowsTwiceAfterPositiveActionsThenNoMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

        // No positive action yet: no prompt.
        RatingPrompt.maybeShowRatingDialog(main);
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no dialog has been shown yet in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // commit writes at once, so the next call already reads a count of 2, which the test
        // expects to be enough for the prompt.
        prefs.edit().putInt("PREF_POSITIVE_ACTIONS_COUNT", 2).commit();
        RatingPrompt.maybeShowRatingDialog(main);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog first = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // 0 is the default for an absent key, so a non-zero value means the first showing stored
        // its timestamp and the second is still unset.
        assertNotEquals(0, prefs.getLong("PREF_RATING_DIALOG_TIMESTAMP_FIRST", 0));
        assertEquals(0, prefs.getLong("PREF_RATING_DIALOG_TIMESTAMP_SECOND", 0));
        assertEquals(main.getString(R.string.close), DialogActionExtKt.getActionButton(first, WhichButton.NEGATIVE).getText().toString());
        // Pressing Close answers the first showing; the next call is expected to produce the
        // second one.
        DialogActionExtKt.getActionButton(first, WhichButton.NEGATIVE).performClick();

        // The second showing offers "don't show again" and stores the second timestamp.
        RatingPrompt.maybeShowRatingDialog(main);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // The negative button's label differs from the first showing, which is how the two
        // showings are told apart.
        assertEquals(main.getString(R.string.dont_show_anymore), DialogActionExtKt.getActionButton(second, WhichButton.NEGATIVE).getText().toString());
        assertNotEquals(0, prefs.getLong("PREF_RATING_DIALOG_TIMESTAMP_SECOND", 0));
        DialogActionExtKt.getActionButton(second, WhichButton.NEGATIVE).performClick();

        // Both timestamps set: never again.
        RatingPrompt.maybeShowRatingDialog(main);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // assertSame passes only if no new dialog was shown, since a third dialog would replace
        // second as the latest.
        assertSame(second, latest);
    }
}
