/*
 * Click handler with three actions. Actions 0 and 1 open a DatePickerDialog seeded from the day
 * off's start or end date and hand the picked date to a DatePickedListener in its day-off mode,
 * which updates the state and both date views. Any other action belongs to the timetables screen:
 * it either opens a sync-options dialog or imports a synced calendar directly, and then dismisses
 * the dialog that triggered it. The generic fields are cast per action, so the callback slot holds
 * the end TextView for the date actions and a MaterialDialog for the sync action.
 */
package app.dayoff;

import app.timetable3.DateField;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.timetables.TimetablesActivity;

import app.calendar.ical.CalendarUtils;

import app.calendarsync.GoogleCalendarSync;

import app.timetable.sync.TimetableSyncManager;

import ic.CalendarDate;

import java.util.concurrent.TimeUnit;

import settings.AppSettings;

import app.calendar.db.Timetable;

import toast.ToastUtils;

import app.publish.SyncActionHandler;

public final class TimetableActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object state;
    public final Object view;
    public final KeyEvent.Callback callback;

    public TimetableActionClickListener(Object host, Object state, Object view, KeyEvent.Callback callback, int action) {
        this.action = action;
        this.host = host;
        this.state = state;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                TimetableSyncManager timetableSyncManager = (TimetableSyncManager) this.host;
                TimetableEditState timetableEditState = (TimetableEditState) this.state;
                TextView startView = (TextView) this.view;
                TextView endView = (TextView) this.callback;
                DateField datePickTarget_1 = DateField.DATE_START;
                // The picker opens on the current start date; its year, month and day are passed
                // as stored, matching what DatePickedListener writes back.
                CalendarDate calendarDate_1 = timetableEditState.startDate;
                TimetableUtils.checkNotNull(calendarDate_1);
                int year = calendarDate_1.year;
                CalendarDate calendarDate_2 = timetableEditState.startDate;
                TimetableUtils.checkNotNull(calendarDate_2);
                int month = calendarDate_2.month;
                CalendarDate calendarDate_3 = timetableEditState.startDate;
                TimetableUtils.checkNotNull(calendarDate_3);
                int date = calendarDate_3.day;
                TimetableUtils.checkNotNull(startView);
                TimetableUtils.checkNotNull(endView);
                timetableSyncManager.getClass();
                // Both date actions pass action 0 to DatePickedListener, the mode that expects a
                // TimetableEditState and a TimetableSyncManager.
                new DatePickerDialog(
                    ((Context) timetableSyncManager.primary),
                    new DatePickedListener(datePickTarget_1, timetableEditState, timetableSyncManager, startView, endView, 0)
                    , year, month, date).show();
                return;
            }
            case 1: {
                TimetableSyncManager timetableSyncManager_1 = (TimetableSyncManager) this.host;
                TimetableEditState timetableEditState_1 = (TimetableEditState) this.state;
                TextView startView_1 = (TextView) this.view;
                TextView endView_1 = (TextView) this.callback;
                DateField datePickTarget_2 = DateField.DATE_END;
                // This works like the start picker but is seeded from endDate and tagged DATE_END,
                // so the listener writes the end.
                CalendarDate calendarDate_4 = timetableEditState_1.endDate;
                TimetableUtils.checkNotNull(calendarDate_4);
                int year_1 = calendarDate_4.year;
                CalendarDate calendarDate_5 = timetableEditState_1.endDate;
                TimetableUtils.checkNotNull(calendarDate_5);
                int month_1 = calendarDate_5.month;
                CalendarDate calendarDate_6 = timetableEditState_1.endDate;
                TimetableUtils.checkNotNull(calendarDate_6);
                int date_1 = calendarDate_6.day;
                TimetableUtils.checkNotNull(startView_1);
                TimetableUtils.checkNotNull(endView_1);
                timetableSyncManager_1.getClass();
                new DatePickerDialog(
                    ((Context) timetableSyncManager_1.primary),
                    new DatePickedListener(datePickTarget_2, timetableEditState_1, timetableSyncManager_1, startView_1, endView_1, 0), year_1
                    , month_1, date_1).show();
                return;
            }
            default: {
                TimetablesActivity timetablesActivity = (TimetablesActivity) this.host;
                Timetable timetable = (Timetable) this.state;
                Timetable timetable2 = (Timetable) this.view;
                com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) this.callback;
                String[] arr = TimetablesActivity.CALENDAR_PROJECTION;
                timetablesActivity.getClass();
                // When AppSettings.canSync(false) is false, only the Google sync dialog is shown,
                // and the triggering dialog is still dismissed below.
                if (AppSettings.canSync(false)) {
                    // A non-null second timetable leads to the options dialog; with none, the
                    // first timetable is imported straight away.
                    if (timetable2 != null) {
                        AccountManager accountManager = (AccountManager) timetablesActivity.getSystemService("account");
                        Account account;
                        // getSystemService can return null; in that case no account is found and
                        // the sync setup below is skipped.
                        if (accountManager != null) {
                            Account[] accounts = accountManager.getAccounts();
                            account = null;
                            // The last account named "neo" wins
                            for (Account candidate : accounts) {
                                if ("neo".equals(candidate.name)) {
                                    account = candidate;
                                }
                            }
                        } else {
                            account = null;
                        }
                        if (account != null) {
                            // Keep the app account syncing in the background every 12 hours
                            ContentResolver.setSyncAutomatically(account, "com.ixlerex.neo.provider", true);
                            // Twelve hours is 43200 seconds, and the empty bundle adds no extras
                            // to the periodic sync.
                            ContentResolver.addPeriodicSync(account, "com.ixlerex.neo.provider",
                                    Bundle.EMPTY, TimeUnit.HOURS.toSeconds(12L));
                        }
                        View viewInflated = View.inflate(timetablesActivity, R.layout.dialog_sync_options, null);
                        String name = timetablesActivity.getString(R.string.sync_with);
                        TimetableUtils.requireNotNullNamed(name, "getString(...)");
                        // The title is the sync_with string formatted with the first timetable's
                        // display name.
                        String format = androidx.activity.g_2.r(new Object[]{timetable.displayName}, 1, name, "format(...)");
                        com.afollestad.materialdialogs.MaterialDialog syncDialog = new com.afollestad.materialdialogs.MaterialDialog(timetablesActivity, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                        com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.customView(syncDialog, null
                            , viewInflated, true, false, false, false);
                        syncDialog.title(null, format);
                        // The sync itself starts only from the synchronize button, through
                        // SyncActionHandler with both timetables and the inflated options view.
                        syncDialog.positiveButton(R.string.synchronize, null, (kotlin.jvm.functions.Function1) new SyncActionHandler(viewInflated, timetable2, timetablesActivity
                            , timetable, 1));
                        syncDialog.negativeButton(R.string.cancel, null
                            , null);
                        // Because the dialog is not cancelable, it closes only through its two
                        // buttons.
                        syncDialog.cancelable(false);
                        syncDialog.show();
                    } else {
                        // The imported timetable takes the synced calendar's name and is saved
                        // before the sync runs.
                        timetable.displayName = timetable.syncCalendarName;
                        CalendarUtils.createEventRepository(timetablesActivity
                            , null).saveTimetable(timetable);
                        String s = timetable.syncCalendarId;
                        TimetableUtils.checkNotNull(s);
                        // syncCalendarId is a String parsed with Long.valueOf, so a non-numeric id
                        // throws NumberFormatException here.
                        GoogleCalendarSync.syncCalendar(timetablesActivity
                            , Long.valueOf(s), timetable.syncAccount, timetable, true);
                        timetablesActivity.showTimetable(timetable);
                        ToastUtils.show(R.string.imported_successfully);
                    }
                } else {
                    TimetableUtils.showGoogleSyncDialog(timetablesActivity);
                }
                // This runs on every path of this action, including when sync is unavailable.
                dialog.dismiss();
                return;
            }
        }
    }
}
