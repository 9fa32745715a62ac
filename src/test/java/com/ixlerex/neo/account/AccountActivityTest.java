/*
 * Tests the account screen's sign-in, sign-out and delete flows, and how sign-in interacts with
 * timetable publications, by tapping through real activities under Robolectric with Firebase Auth.
 * Before each test the device is put online, Remote Config serves its values with subscribing
 * enabled, and any user is signed out, while accounts created by earlier tests remain. Started
 * activities are only recorded, so every step builds the next activity from the last started
 * intent and hands results back with receiveResult. openFromMain is public and static so other
 * tests can reach the account screen the same way.
 */
package com.ixlerex.neo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.timetable3.TimetableMenuListener;
import app.util.AppSettingsKt;

import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.preferences.SettingsActivity;
import com.ixlerex.neo.timetables.TimetablesActivity;
import com.ixlerex.neo.timetables.TimetablesActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Before
    public void signedOut() {
        OnlineTestSupport.online();
        OnlineTestSupport.remoteConfig(false);
        FirebaseAuth.getInstance().signOut();
    }

    /** Management tab › Settings › Account and sync, as a user taps them. */
    public static AccountActivity openFromMain() {
        // Starts the main activity fresh; selecting the management tab in the bottom navigation
        // shows the settings button, which then starts SettingsActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_management);
        idle();
        main.findViewById(R.id.fl_btn_settings).performClick();
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        LinearLayout rows = settings.findViewById(R.id.container_settings_list);
        // Settings rows are tagged with their title's string resource id, which is how the account
        // row is found.
        rows.findViewWithTag(R.string.account_and_sync).performClick();
        Intent accountIntent = shadowOf(settings).getNextStartedActivity();
        // Fails early if the account row started some other screen.
        assertEquals(AccountActivity.class.getName(), accountIntent.getComponent().getClassName());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, accountIntent).setup().get();
        idle();
        return account;
    }

    @Test
    public void signingInFromTheManagementTabShowsTheAccount() {
        AccountActivity account = openFromMain();
        // A signed-out user sees the login teaser.
        assertEquals(View.VISIBLE, account.findViewById(R.id.container_login_teaser).getVisibility());

        ((ViewGroup) account.findViewById(R.id.btn_login)).getChildAt(0).performClick();
        // The tap lands on the login button's first child, not on the button container itself.
        idle();
        // The privacy notice comes first; accepting it starts the sign-in.
        OnlineTestSupport.positive();
        Intent kickoff = shadowOf(account).getNextStartedActivity();
        assertEquals(KickoffActivity.class.getName(), kickoff.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(KickoffActivity.class, kickoff).setup().get();
        // The sign-in screen's form is the content view's first child; its children 0, 1 and 2 are
        // taken as the address field, the password field and the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("reader@example.org");
        ((EditText) form.getChildAt(1)).setText("secret1");
        ((Button) form.getChildAt(2)).performClick();
        idle();
        // A finishing sign-in activity means the credentials were accepted; its result code and
        // data are then delivered to the account screen by hand.
        assertTrue(signIn.isFinishing());
        shadowOf(account).receiveResult(kickoff, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();

        assertEquals(View.VISIBLE, account.findViewById(R.id.container_account).getVisibility());
        assertEquals(OnlineTestSupport.string(R.string.logged_in_as, "reader@example.org"),
                ((TextView) account.findViewById(R.id.tv_logged_in_as)).getText().toString());
    }

    @Test
    public void anAddressWithAPercentSignIsShownAsItIs() {
        // The address is passed as a format argument of logged_in_as, so its percent sign must
        // come out unchanged rather than being read as a format specifier.
        OnlineTestSupport.signIn("100%sure@example.org", "secret1");
        AccountActivity account = openFromMain();
        assertEquals(OnlineTestSupport.string(R.string.logged_in_as, "100%sure@example.org"),
                ((TextView) account.findViewById(R.id.tv_logged_in_as)).getText().toString());
    }

    @Test
    public void signingOutAndDeletingTheAccount() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The account exists and is current before the screen is built, so the screen opens on the
        // account view.
        OnlineTestSupport.signIn("leaver@example.org", "secret1");
        AccountActivity account = openFromMain();
        assertEquals(View.VISIBLE, account.findViewById(R.id.container_account).getVisibility());

        // A sign-in from before this screen is not fresh enough to delete: the user is asked to
        // sign in again, and the dialog's button signs out.
        shadowOf(account).clickMenuItem(R.id.action_delete_account);
        idle();
        assertEquals(OnlineTestSupport.string(R.string.sign_in_again), OnlineTestSupport.message());
        OnlineTestSupport.positive();
        // Confirming signs the user out and brings back the login teaser.
        assertNull(auth.getCurrentUser());
        assertEquals(View.VISIBLE, account.findViewById(R.id.container_login_teaser).getVisibility());

        ((ViewGroup) account.findViewById(R.id.btn_login)).getChildAt(0).performClick();
        idle();
        OnlineTestSupport.positive();
        Intent kickoff = shadowOf(account).getNextStartedActivity();
        // Signs in directly rather than through the form, then reports success with no result
        // data; this fresh sign-in is what lets the second delete go ahead.
        OnlineTestSupport.signIn("leaver@example.org", "secret1");
        shadowOf(account).receiveResult(kickoff, Activity.RESULT_OK, null);
        idle();

        shadowOf(account).clickMenuItem(R.id.action_delete_account);
        idle();
        // Now the delete warning is shown instead of the request to sign in again, and confirming
        // it removes the account.
        assertEquals(OnlineTestSupport.string(R.string.delete_account_warning), OnlineTestSupport.message());
        OnlineTestSupport.positive();
        assertNull(auth.getCurrentUser());
        // The sign-in task is read at once because it is already complete here; an invalid-user
        // error shows the account no longer exists.
        assertTrue(auth.signInWithEmailAndPassword("leaver@example.org", "secret1").getException()
                instanceof FirebaseAuthInvalidUserException);
        assertEquals(View.VISIBLE, account.findViewById(R.id.container_login_teaser).getVisibility());
    }

    @Test
    public void signingInWithAnotherAddressThanThePublicationsIsUndone() {
        // A timetable saved as published under another address than the one used to sign in below.
        Timetable published = new Timetable("uid-pub", "Europe/Berlin", "7b", 0xFF3F51B5, false, true, true, null, null, 0, false, false, false, false, null, null, null, null, null, false, null, true, "class-7b", null, null, null, false, false, null, false, null, null, null, null, null, false, false, null, null, null, null, null, null, null, false, false, null, "teacher@example.org", null);
        CalendarUtils.createEventRepository(RuntimeEnvironment.getApplication(), null).saveTimetable(published);
        AccountActivity account = openFromMain();
        ((ViewGroup) account.findViewById(R.id.btn_login)).getChildAt(0).performClick();
        idle();
        OnlineTestSupport.positive();
        Intent kickoff = shadowOf(account).getNextStartedActivity();
        // Signs in directly and reports success to the pending request, as if the form had been
        // filled.
        OnlineTestSupport.signIn("other@example.org", "secret1");
        shadowOf(account).receiveResult(kickoff, Activity.RESULT_OK, null);
        idle();

        // The screen reports the mismatch with the signed-in address and signs the user out again.
        assertEquals(OnlineTestSupport.string(R.string.email_not_unary, "other@example.org"), OnlineTestSupport.message());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signingInAfterAnAnonymousPublicationKeepsTheUserAndItsPublication() {
        // Creates the account for this address and signs out again, so the later sign-in with it
        // meets an existing account.
        OnlineTestSupport.signIn("taken@example.org", "secret1");
        FirebaseAuth.getInstance().signOut();
        TimetablesActivity timetables = TimetablesActivityTest.openFromMain();
        timetables.findViewById(R.id.btn_create_timetable).performClick(); // a second, local timetable
        TimetablesActivityTest.idle();
        ((EditText) OnlineTestSupport.dialog().findViewById(R.id.et_title)).setText("Local");
        // Saves the second timetable under the title Local.
        OnlineTestSupport.positive();
        // Published with no account yet: the user is signed in anonymously.
        Timetable own = timetables.timetables.get(0);
        // Publishing the first listed timetable walks through its dialogs in order: privacy
        // notice, list choice 0, two text inputs and the options, each confirmed with the positive
        // button.
        shadowOf(timetables).clickMenuItem(R.id.action_publish_timetable);
        idle();
        OnlineTestSupport.positive(); // the privacy notice
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(OnlineTestSupport.dialog())).itemClicked(0);
        idle();
        AppSettingsKt.getInputField(OnlineTestSupport.dialog()).setText("class-7c");
        OnlineTestSupport.positive();
        AppSettingsKt.getInputField(OnlineTestSupport.dialog()).setText("pw-1234");
        OnlineTestSupport.positive();
        OnlineTestSupport.positive(); // publication options
        // The anonymous user's uid, compared after linking to show the same user was kept.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Publishing as URL needs an account: the account screen opens.
        new TimetableMenuListener(TimetablesActivityTest.adapterOf(timetables), own, 0).onMenuItemClick(new RoboMenuItem(R.id.action_publish_url));
        // The publish-as-URL action runs through a menu listener built for the same timetable and
        // adapter; confirming its dialog starts the account screen.
        idle();
        OnlineTestSupport.positive();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(timetables).getNextStartedActivity()).setup().get();
        idle();
        ((ViewGroup) account.findViewById(R.id.btn_login)).getChildAt(0).performClick();
        idle();
        OnlineTestSupport.positive(); // the privacy notice, before the first sign-in

        // An address with an account: a wrong password is refused, the right one is the merge case.
        assertFalse(signIn(account, "taken@example.org", "wrong-1").isFinishing());
        // The right password for an address that already has an account makes the screen report
        // publications_migration_failed.
        signIn(account, "taken@example.org", "secret1");
        assertEquals(OnlineTestSupport.string(R.string.publications_migration_failed), OnlineTestSupport.message());
        // A new address is linked to the anonymous user: same uid, the publication carries the mail.
        signIn(account, "new@example.org", "secret2");
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(OnlineTestSupport.string(R.string.logged_in_as, "new@example.org"),
                ((TextView) account.findViewById(R.id.tv_logged_in_as)).getText().toString());
        // The saved timetable, looked up again by uid, must now carry the linked address as its
        // account mail.
        assertEquals("new@example.org", CalendarUtils.createEventRepository(account, null).findTimetableByUid(own.uid).firebaseUserMail);
    }

    /** Fills the sign-in form the account screen opened, hands back its result, and taps sign-in again. */
    private static Activity signIn(AccountActivity account, String email, String password) {
        // Takes the intent started by the last tap on login, so each call needs that tap first:
        // the test's own tap before the first call, and this helper's closing tap before every
        // later one.
        Intent kickoff = shadowOf(account).getNextStartedActivity();
        Activity signIn = Robolectric.buildActivity(KickoffActivity.class, kickoff).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(email);
        ((EditText) form.getChildAt(1)).setText(password);
        ((Button) form.getChildAt(2)).performClick();
        idle();
        // Only a finished sign-in has a result to hand back; a refused one is left open and
        // ignored.
        if (signIn.isFinishing()) {
            shadowOf(account).receiveResult(kickoff, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
            idle();
        }
        ((ViewGroup) account.findViewById(R.id.btn_login)).getChildAt(0).performClick(); // ready for the next try
        idle();
        return signIn;
    }

    /**
     * Runs the main looper until no work is pending, through the shared support class.
     */
    private static void idle() {
        OnlineTestSupport.idle();
    }
}
