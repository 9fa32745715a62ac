/*
 * Runs the account screen: it binds the account layout and shows one of three states. These are an
 * offline retry panel, a sign-in teaser for no user or an anonymous user, or the signed-in account
 * with its published timetables. Every visible state is rebuilt by updateAccountView, which runs
 * on each resume and after a successful sign-in result. Menu actions lead to confirmation dialogs
 * whose callbacks go back into signOut or deleteTimetableOrAccount. onActivityResult checks the
 * sign-in result: the new user's mail must match the mail stored on published timetables, and on
 * request 6 the local timetables are re-tagged with the signed-in profile.
 */
package com.ixlerex.neo.account;

import com.google.firebase.auth.FirebaseUser;
import auth.ProviderInfo;

import android.accounts.AccountsException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.media.b_2;

import androidx.activity.g_2;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.neo.util.TimetableUtils;

import com.bumptech.glide.c_2;
import com.firebase.ui.auth.FirebaseUiException;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.ixlerex.neo.R;

import app.debug.BaseTimetableActivity;

import databinding.AccountBinding;

import app.account.handlers.AccountActivityCallback;
import app.account.handlers.EventQueryCallback;
import app.account.handlers.AccountTaskListener;

import app.timetable.sync.TimetableSyncManager;

import collect.EmptyLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.calendar.io.CalendarFileManager;

import views.ViewUtils;

import responders.PurchaseHistoryResponder;

import app.calendar.db.BatchWriter;
import app.calendar.db.EventEntityDao;

import app.calendar.db.Timetable;

import network.NetworkUtils;
import toast.ToastUtils;

import results.ResultIgnorer;

import authui.AuthFlowState;
import authui.AuthResponse;

import prefs.PreferenceKeys;

import com.google.firebase.FirebaseApp;

import app.ui.click.ActionClickListener;

import continuation.UserTaskContinuation;

import app.publish.AccountSession;

import app.calendar.ical.CalendarUtils;

import app.adapters.ScheduleHelper;

import dialogs.AlertDialogBuilder;

import buttons.DialogButtons;

import select.internal.CursorUtils;

import views.ViewFinder;

import retry.RetryClickListener;

import logging.ErrorLogger;

import googleauth.GoogleAuthApi;

import settings.AppSettings;

import authimpl.User;
import authimpl.UserProfile;

import text.StringUtils;

/**
 * State shared across callbacks: optionsMenu is null until onCreateOptionsMenu runs, timetables is
 * indexed by deleteTimetableOrAccount, and accountExisting is set only by a successful sign-in
 * result.
 */
public final class AccountActivity extends BaseTimetableActivity {

    public static final int defaultIndex = 0;
    public static final int DEFAULT_INDEX = defaultIndex;
    /**
     * Passed to the TimetableSyncManager constructor both when published timetables are loaded and
     * when a remote timetable is deleted.
     */
    private static final int OFFLINE_DELETE_CODE = 29;
    /**
     * Starts false on every new instance and is set true only in onActivityResult. While it is
     * false, a non-anonymous user choosing delete gets the sign-in-again dialog instead of the
     * delete warning. The value is also written to preferences, but this class never reads it
     * back.
     */
    public boolean accountExisting;

    /**
     * onResume can call updateAccountView before the menu exists, so every lookup on this field is
     * guarded by a null check.
     */
    public Menu optionsMenu;

    public AccountBinding binding;

    /**
     * An index below its size names a timetable to delete; any index at or past its size makes
     * deleteTimetableOrAccount delete the whole account.
     */
    public List timetables = EmptyLists.empty;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, and the views below are looked up inside this tree, not through
        // the activity.
        View inflate = getLayoutInflater().inflate(R.layout.activity_account, null, false);

        int missingId = R.id.loading_overlay;
        View viewFindOptionalViewById = ViewFinder.findOptionalViewById(inflate, R.id.loading_overlay);
        if (viewFindOptionalViewById != null) {
            FrameLayout loadingOverlay = (FrameLayout) viewFindOptionalViewById;
            TimetableSyncManager loading = new TimetableSyncManager(loadingOverlay, loadingOverlay, 27);
            View viewFindOptionalViewById2 = ViewFinder.findOptionalViewById(inflate, R.id.sv_content_account);

            if (viewFindOptionalViewById2 != null) {
                int missingContentId = R.id.btn_login;
                SignInButton btnLogin = (SignInButton) ViewFinder.findOptionalViewById(viewFindOptionalViewById2, R.id.btn_login);

                if (btnLogin != null) {
                    missingContentId = R.id.container_account;
                    LinearLayout containerAccount = (LinearLayout) ViewFinder.findOptionalViewById(viewFindOptionalViewById2, R.id.container_account);

                    if (containerAccount != null) {
                        missingContentId = R.id.container_login_teaser;
                        LinearLayout containerLoginTeaser = (LinearLayout) ViewFinder.findOptionalViewById(viewFindOptionalViewById2, R.id.container_login_teaser);

                        if (containerLoginTeaser != null) {
                            missingContentId = R.id.container_timetables;
                            LinearLayout containerTimetables = (LinearLayout) ViewFinder.findOptionalViewById(viewFindOptionalViewById2, R.id.container_timetables);
                            if (containerTimetables != null) {
                                // The content root is itself the ScrollView, so the same object
                                // goes into the view holder twice.
                                ScrollView scrollView = (ScrollView) viewFindOptionalViewById2;
                                missingContentId = R.id.tv_how_to_sync;
                                TextView tvHowToSync = (TextView) ViewFinder.findOptionalViewById(viewFindOptionalViewById2, R.id.tv_how_to_sync);

                                if (tvHowToSync != null) {
                                    missingContentId = R.id.tv_logged_in_as;
                                    TextView tvLoggedInAs = (TextView) ViewFinder.findOptionalViewById(viewFindOptionalViewById2, R.id.tv_logged_in_as);
                                    if (tvLoggedInAs != null) {
                                        b_2 accountContentViews = new b_2(scrollView, btnLogin, containerAccount, containerLoginTeaser, containerTimetables, scrollView, tvHowToSync, tvLoggedInAs);
                                        // The binding is assigned inline, so this.binding is set
                                        // before the insets and toolbar setup run.
                                        CoordinatorLayout root = (this.binding = new AccountBinding((CoordinatorLayout) inflate, loading, accountContentViews, 8)).getRoot();
                                        TimetableUtils.requireNonNull(root, "getRoot(...)");
                                        ViewUtils.setupInsets(this, root);
                                        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
                                        androidx.appcompat.app.ActionBar myActionBar = getSupportActionBar();
                                        if (myActionBar != null) {
                                            myActionBar.setDisplayHomeAsUpEnabled(true);
                                        }

                                        // The only normal exit; every other path through this
                                        // method ends in one of the two throws.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                // Uses the resource name rather than the raw int, so the message reads as a
                // readable view id.
                throw new NullPointerException("Missing required view with ID: ".concat(viewFindOptionalViewById2.getResources().getResourceName(missingContentId)));
            }
            // Reached only when the overlay exists but the content scroll view does not.
            missingId = R.id.sv_content_account;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateAccountView();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        TimetableUtils.checkParameterNotNull(menu, "menu");

        getMenuInflater().inflate(R.menu.account_context, menu);

        this.optionsMenu = menu;

        // The menu items are shown only for a signed-in user; with no user they keep whatever
        // visibility the menu resource gives them.
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user != null) {
            if (optionsMenu != null) {
                MenuItem itemFindItem = optionsMenu.findItem(
                        R.id.action_delete_account);
                if (itemFindItem != null) {
                    itemFindItem.setVisible(true);
                }
            }
            if (optionsMenu != null) {
                MenuItem itemFindItem2 = optionsMenu.findItem(
                        R.id.action_logout);
                if (itemFindItem2 != null) {
                    // Logout is hidden for an anonymous user; delete stays visible for any
                    // signed-in user.
                    itemFindItem2.setVisible(!user.isAnonymous());
                }
            }
        }
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        TimetableUtils.checkParameterNotNull(menuItem, "item");

        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_delete_account) {

            FirebaseUser user = FirebaseAuth.getInstance().f;
            // A non-anonymous user who has not completed sign-in in this instance is asked to sign
            // in again, and that dialog cannot be dismissed without pressing a button. Every other
            // case, an anonymous user included, gets the cancelable delete warning.
            if (user != null && !user.isAnonymous() && !accountExisting) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(AccountActivity.this);
                AlertDialogBuilder.message(dialog, R.string.sign_in_again, null, null, 6);
                AlertDialogBuilder.positiveButton(dialog, R.string.logout, new AccountActivityCallback(this, 2), 2);
                DialogButtons.negativeButton(R.string.cancel, dialog, null, 6, true);
                dialog.cancelable(false);
                dialog.show();

            } else {
                AlertDialogBuilder dialog = new AlertDialogBuilder(AccountActivity.this);
                AlertDialogBuilder.message(dialog, R.string.delete_account_warning, null, null, 6);
                AlertDialogBuilder.positiveButton(dialog, R.string.delete_account, new AccountActivityCallback(this, 3), 2);
                DialogButtons.negativeButton(R.string.cancel, dialog, null, 6, true);
                dialog.cancelable(true);
                dialog.show();
            }
        } else if (itemId == R.id.action_logout) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(AccountActivity.this);
            AlertDialogBuilder.message(dialog, R.string.logout_warning, null, null, 6);
            AlertDialogBuilder.positiveButton(dialog, R.string.logout, new AccountActivityCallback(this, 1), 2);
            DialogButtons.negativeButton(R.string.cancel, dialog, null, 6, true);
            dialog.cancelable(true);
            dialog.show();
        } else if (itemId == android.R.id.home) {
            // Matches the up arrow enabled in onCreate.
            finish();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        // Every branch handled above consumes the event.
        return true;
    }

    public final void updateAccountView() {
        // The screen is reset to a neutral state first, so a repeated call never leaves panels or
        // menu items from the previous state visible.
        disableContent(true);
        // hide all sub layouts first
        ((LinearLayout) ((b_2) binding.contents).d).setVisibility(View.GONE);
        ((LinearLayout) ((b_2) binding.contents).e).setVisibility(View.GONE);
        // The retry panel is also hidden, so it shows only if the connectivity check below fails
        // again.
        binding.getRoot().findViewById(R.id.container_retry).setVisibility(View.GONE);
        // Both menu items are hidden here and made visible again only on the signed-in path.
        if (optionsMenu != null) {
            MenuItem itemFindItem = optionsMenu.findItem(
                    R.id.action_delete_account);
            if (itemFindItem != null) {
                itemFindItem.setVisible(false);
            }
        }
        if (optionsMenu != null) {
            MenuItem itemFindItem2 = optionsMenu.findItem(
                    R.id.action_logout);
            if (itemFindItem2 != null) {
                itemFindItem2.setVisible(false);
            }
        }

        // The retry button is rewired on each call.
        binding.getRoot().findViewById(R.id.btn_retry).setOnClickListener(new RetryClickListener(this, 5));

        // When offline, only the retry panel and the error text are shown; no auth check runs.
        if (!NetworkUtils.isConnected()) {
            binding.getRoot().findViewById(R.id.container_retry).setVisibility(View.VISIBLE);
            ((TextView) binding.getRoot().findViewById(R.id.tv_error)).setText(R.string.no_internet_connection);
        } else {
            FirebaseUser auth = FirebaseAuth.getInstance().f;
            // A null user and an anonymous user both fall to the else branch and see the sign-in
            // teaser.
            if (auth != null && !auth.isAnonymous()) {
                enableContent();
                ((LinearLayout) ((b_2) binding.contents).d).setVisibility(View.VISIBLE);
                ((LinearLayout) ((b_2) binding.contents).f).setVisibility(View.GONE);
                ((TextView) ((b_2) binding.contents).g).setVisibility(View.GONE);
                if (optionsMenu != null) {
                    MenuItem itemFindItem3 = optionsMenu.findItem(
                            R.id.action_delete_account);
                    if (itemFindItem3 != null) {
                        itemFindItem3.setVisible(true);
                    }
                }
                if (optionsMenu != null) {
                    MenuItem itemFindItem4 = optionsMenu.findItem(
                            R.id.action_logout);
                    if (itemFindItem4 != null) {
                        // isAnonymous is false in this branch, so logout always ends up visible
                        // here.
                        itemFindItem4.setVisible(!auth.isAnonymous());
                    }
                }

                TextView textView = (TextView) ((b_2) binding.contents).h;

                User currentUser = (User) auth;
                String email = currentUser.profile.email;
                // The name falls back from email to display name to the literal "anonymous", and a
                // blank value counts as absent. For example, an email of spaces and a null display
                // name gives "anonymous".
                String shownName = email == null || StringUtils.isBlank(email) ? null : email;
                if (shownName == null) {
                    String displayName = currentUser.profile.displayName;
                    if (displayName == null || StringUtils.isBlank(displayName)) {
                        displayName = null;
                    }
                    shownName = displayName == null
                            ? "anonymous"
                            : displayName;
                }
                String loggedInAsString = getString(R.string.logged_in_as, shownName);

                textView.setText(loggedInAsString);

                // The list of published timetables is loaded asynchronously; its result goes to
                // the activity callback of kind 0.
                new TimetableSyncManager(OFFLINE_DELETE_CODE).loadPublishedTimetables(new AccountActivityCallback(this, 0));

            } else {
                ((LinearLayout) ((b_2) binding.contents).e).setVisibility(View.VISIBLE);
                ((SignInButton) ((b_2) binding.contents).c).setOnClickListener(new ActionClickListener(2, this, auth));
            }
        }
    }

    public final void deleteTimetableOrAccount(int listIdx) {
        // An index inside the list deletes that one remote timetable, and the callback carries the
        // index so it can match the result to its row.
        if (listIdx < timetables.size()) {
            AccountSession timetable = (AccountSession) timetables.get(listIdx);
            new TimetableSyncManager(OFFLINE_DELETE_CODE).deleteRemoteTimetable(AccountActivity.this, timetable, null, new EventQueryCallback(AccountActivity.this, listIdx, 0));
            return;
        }
        Set set = AuthFlowState.supportedProviders;
        AuthFlowState authUI = AuthFlowState.fromOptions(FirebaseApp.getInstance());
        FirebaseUser user = authUI.auth.f;
        Task task;
        if (user == null) {
            task = Tasks.forException(new FirebaseAuthInvalidUserException(String.valueOf(4), "No currently signed in user."));
        } else {
            // The list stays empty when the user has neither an email nor a phone number.
            List<Credential> creds = Collections.emptyList();
            if (!TextUtils.isEmpty(((User) user).profile.email) || !TextUtils.isEmpty(((User) user).profile.phone)) {
                ArrayList credentials = new ArrayList();
                for (ProviderInfo info : (List<ProviderInfo>) ((User) user).providerData) {

                    // Entries for the "firebase" provider id are skipped; one credential is built
                    // for each other provider entry.
                    if (!("firebase".equals(info.getProviderId()))) {

                        String accountType = c_2.e0(info.getProviderId());
                        // A null lookup result builds the credential with the "pass" argument.
                        // Otherwise the returned value is passed as the account type.
                        if (accountType == null) {
                            Credential emailCredential = CalendarUtils.buildCredential(user, "pass", null);
                            if (emailCredential == null) {
                                // A failed build throws before any task is started, so nothing is
                                // signed out or deleted.
                                throw new IllegalStateException("Unable to build credential");
                            }
                            credentials.add(emailCredential);
                        } else {
                            Credential cred = CalendarUtils.buildCredential(user, null, accountType);
                            if (cred == null) {
                                throw new IllegalStateException("Unable to build credential");
                            }
                            credentials.add(cred);
                        }
                    }
                }
                creds = credentials;
            }
            // Each continueWithTask step starts only after the previous task completes. The Google
            // sign-out runs first, then the step that receives the collected credentials, then the
            // step that receives the user.
            task = AuthFlowState.signOutGoogleTask(this).continueWithTask(new PurchaseHistoryResponder(0, this, creds)).continueWithTask(new UserTaskContinuation(user, 2));
        }
        // Both the success and failure outcomes of the chain reach the same listener of kind 1.
        task.addOnCompleteListener(new AccountTaskListener(this, 1));
    }

    public final void signOut() {
        enableContent();
        // Result code 230 is also set after a successful sign-in, so the caller cannot tell a
        // sign-in from a sign-out by this code alone.
        setResult(230);

        Set set = AuthFlowState.supportedProviders;
        AuthFlowState authUI = AuthFlowState.fromOptions(FirebaseApp.getInstance());
        // The Play services check decides only whether auto sign-in is disabled; the Google
        // sign-out task below runs in both cases.
        boolean playServicesAvailable = AppSettings.isGooglePlayServicesAvailable(this);

        if (!playServicesAvailable) {
            Log.w("AuthUI", "Google Play services not available during signOut");
        }
        Task task2;
        if (playServicesAvailable) {
            GoogleApi googleClientHandle = AppSettings.getGoogleClientHandle(this);
            task2 = PendingResultUtil.toVoidTask(GoogleAuthApi.signInApi.disableAutoSignIn(googleClientHandle.asGoogleApiClient()));
        } else {
            // An already completed task stands in when Play services are missing, so whenAll below
            // still gets two tasks and does not wait.
            task2 = Tasks.forResult(null);
        }

        // The task returned here is discarded; whenAll waits on task2 itself, not on this
        // continuation.
        task2.continueWith(new ResultIgnorer(8));
        Task task3 = AuthFlowState.signOutGoogleTask(this);
        // Tasks.whenAll completes once both tasks finish and fails if either fails. The auth-state
        // step runs after that, then the listener of kind 0.
        Tasks.whenAll((Task<?>[]) new Task[]{task3, task2})
                .continueWith(new UserTaskContinuation(authUI, 1))
                .addOnCompleteListener(new AccountTaskListener(this, 0));
    }

    public final void showTimetableContextMenu(View view, final AccountSession timetable) {
        CalendarFileManager popupMenu = new CalendarFileManager(view.getContext(), view);
        // The click handler that carries this timetable is stored in tempBackupFile before the
        // menu is inflated and shown.
        popupMenu.tempBackupFile = new PurchaseHistoryResponder(11, this, timetable);
        // Published timetables get a different menu resource from unpublished ones.
        int menuRes = timetable.isPublished() ? R.menu.firestore_timetable_published_context : R.menu.firestore_timetable_context;
        popupMenu.inflateMenu(menuRes);

        popupMenu.showPopupMenu();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 5 and 6 are handled here; any other code goes to the superclass.
        if (requestCode != 5 && requestCode != 6) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == -1) {
            // The flag is stored in preferences and in the field before any of the checks below,
            // so it stays set even if the user is then signed out.
            getSharedPreferences(PreferenceKeys.accountPrefsName(this), Context.MODE_PRIVATE)
                    .edit().putBoolean("PREF_ACCOUNT_EXISTING", true).apply();
            accountExisting = true;

            // The view is refreshed before the checks, and signOut below can change it again.
            updateAccountView();
            setResult(230);
            FirebaseUser user = FirebaseAuth.getInstance().f;
            if (user != null) {
                String mail = ((User) user).profile.email;
                // A user without a usable email is signed out at once, and the failure is logged
                // as an error.
                if (mail == null || StringUtils.isBlank(mail)) {
                    signOut();
                    ToastUtils.show(R.string.error_occurred);
                    ErrorLogger.log(null, new AccountsException("FirebaseUI login cancelled because mail is "
                            + "missing"));
                    return;
                }

                Timetable publishedTimetableFromExistingUser = null;
                // Finds the first timetable that is published as a file or URL, or synced, and
                // that has a stored mail. Only that first match sets the mail a new sign-in must
                // have.
                Iterator it = CalendarUtils.createEventRepository(this, null).getTimetables().iterator();
                while (it.hasNext()) {
                    Object element = it.next();
                    Timetable it2 = (Timetable) element;
                    if ((it2.pubAsFile || it2.pubAsUrl || it2.syncWithFirebase) && it2.firebaseUserMail != null) {
                        publishedTimetableFromExistingUser = (Timetable) element;
                        break;
                    }
                }
                String requiredEmail = publishedTimetableFromExistingUser == null ? null : publishedTimetableFromExistingUser.firebaseUserMail;
                // Signing in with a different mail from the one stored on a published timetable
                // signs the user out and shows an error naming the rejected mail. When no
                // timetable has a stored mail, any mail is accepted.
                if (requiredEmail != null && !TimetableUtils.areEqual(mail, requiredEmail)) {
                    signOut();
                    String message = getString(R.string.email_not_unary, mail);
                    TimetableUtils.requireNonNull(message, "getString(...)");
                    AlertDialogBuilder dialog = new AlertDialogBuilder(AccountActivity.this);
                    AlertDialogBuilder.title(dialog, R.string.error, null, 2);
                    AlertDialogBuilder.message(dialog, null, message, null, 5);
                    AlertDialogBuilder.positiveButton(dialog, android.R.string.ok, null, 6);
                    dialog.show();
                    return;
                }
                // Request 6 is the path that re-tags local timetables with the signed-in profile.
                if (requestCode == 6) {
                    // An anonymous user here breaks the flow's precondition and throws.
                    if (user.isAnonymous()) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // so get all these local timetables and store them with the logged in firebase-user
                    ArrayList<Timetable> visibleTimetables = getVisibleTimetables(this);
                    Iterator it3 = visibleTimetables.iterator();
                    while (it3.hasNext()) {
                        Timetable timetable = (Timetable) it3.next();
                        // Each collected timetable must already carry the signed-in uid; a single
                        // mismatch throws before anything is written.
                        if (TimetableUtils.areEqual(timetable.firebaseUserId, ((User) user).profile.uid)) {
                            UserProfile profile = ((User) user).profile;
                            timetable.firebaseUserMail = profile.email;
                            timetable.firebaseUserName = profile.displayName;
                        } else {
                            throw new IllegalStateException("Check failed.");
                        }
                    }
                    // The DAO is taken from the second half of the repository pair, and every
                    // changed timetable is written in one blocking batch.
                    EventEntityDao timetableDao = (EventEntityDao) CalendarUtils.createEventRepository(this, null).second;
                    BatchWriter writer = new BatchWriter(timetableDao, visibleTimetables, 1);
                    CursorUtils.performBlocking(timetableDao.database, false, true, writer);
                }
            }
        } else {
            AuthResponse response = AuthResponse.fromIntent(data);
            // A null response or a response without an error leaves nothing to report.
            if (response != null) {
                FirebaseUiException exception = response.error;
                if (exception != null) {
                    int errorCode = exception.a;
                    // Error code 5 on request 6 gets a dedicated migration-failed dialog. Every
                    // other error shows a toast and is logged with its code.
                    if (requestCode == 6 && errorCode == 5) {
                        ScheduleHelper.showErrorDialog(this, R.string.publications_migration_failed);
                    } else {
                        ToastUtils.show(R.string.error_occurred);
                        ErrorLogger.log(null, new AccountsException(g_2.k("FirebaseUI login failed with error ", errorCode)));
                    }
                }
            }
        }
    }

    /** Shows or hides the loading overlay above the account content (enableContent / disableContent). */
    public final void showLoading(boolean show) {
        updateContentState(show);
    }

    /** Before the account and its timetables are deleted: the loading overlay covers the screen. */
    public final void beginDeletion() {
        enableContent();
    }

    /** Before one timetable is removed from the account: the loading overlay covers the screen. */
    public final void prepareRemoval() {
        enableContent();
    }

    /** The loading toggle handed to the remote calls: true while one runs. */
    public final void onResult(boolean loading) {
        showLoading(loading);
    }

    /** The overflow menu of a timetable row (the name the row's click listener uses). */
    public final void showOverflowMenu(View anchor, AccountSession timetable) {
        showTimetableContextMenu(anchor, timetable);
    }

    /**
     * The visible timetables that belong to an online user (published or synced under a uid), in
     * the repository's order: the ones an anonymous user's upgrade moves to the signed-in account.
     */
    public static ArrayList<Timetable> getVisibleTimetables(Context context) {
        ArrayList<Timetable> visible = new ArrayList<>();
        for (Object element : CalendarUtils.createEventRepository(context, null).getTimetables()) {
            Timetable timetable = (Timetable) element;
            // Both conditions are required: a hidden timetable with a uid is left out, and so is a
            // visible timetable without one.
            if (timetable.visible && timetable.firebaseUserId != null) {
                visible.add(timetable);
            }
        }
        // Returns an empty list, never null, when no timetable matches.
        return visible;
    }
}
