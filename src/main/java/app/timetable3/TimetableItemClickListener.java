/*
 * A click listener that turns taps on a timetable row's buttons into actions, chosen by an action
 * code fixed at construction. The actions cover the tools menu, choosing the default calendar,
 * starting URL import and sync fetches through the TimetablesActivity, sharing or copying the
 * subscription and publication URLs, and opening dialogs for publication and Google sync settings.
 * The dialogs hand their button results to ClientResponseData and TimetableActionHandler2, which
 * save the timetable through the same adapter. Any code above 12 falls through to the adapter's
 * normal timetable click.
 */
package app.timetable3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ixlerex.neo.R;
import com.ixlerex.neo.timetables.TimetablesActivity;

import java.util.List;

import subscription.AccountBinding;
import app.calendar.ShareType;
import app.calendar.db.Timetable;
import app.calendar.io.CalendarFileManager;
import app.calendarsync.GoogleCalendarSync;
import app.adapters.ScheduleHelper;
import dialogs.AlertDialogBuilder;
import helper.DialogHelper;
import app.neo.util.TimetableUtils;
import settings.AppSettings;
import app.timetable.sync.TimetableSyncManager;
import toast.ToastUtils;

public final class TimetableItemClickListener implements View.OnClickListener {
    public final int action;
    public final TimetablesAdapter adapter;
    public final Timetable timetable;

    public TimetableItemClickListener(TimetablesAdapter timetablesAdapter, Timetable timetable, int action) {
        this.action = action;
        this.adapter = timetablesAdapter;
        this.timetable = timetable;
    }

    @Override
    public final void onClick(View view) {
        // It stays null unless case 6 finds a real ClipboardManager; this is how that case tells a
        // missing clipboard service from a working one.
        ClipboardManager clipboardManager = null;
        switch (this.action) {
            case 0: {
                TimetableUtils.checkNotNull(view);
                this.adapter.showToolsMenu(view, this.timetable);
                return;
            }
            case 1: {
                // Every timetable in the adapter is persisted, even one that was not the default.
                // For example, with A, B (default) and C, tapping C saves A unchanged, saves B
                // cleared, and then saves C twice: once cleared in the loop and once set below.
                // Afterwards only C is the default in the list.
                for (Timetable timetable : (List<Timetable>) this.adapter.timetables) {
                    if (timetable.defaultCalendar) {
                        timetable.defaultCalendar = false;
                    }
                    this.adapter.persistTimetable(timetable);
                }
                // Setting the flag after the loop keeps this timetable the default, even when it
                // is also an entry in the list that was just cleared.
                this.timetable.defaultCalendar = true;
                this.adapter.persistTimetable(this.timetable);
                return;
            }
            case 2: {
                TimetablesActivity timetablesActivity = (TimetablesActivity) this.adapter.listener;
                timetablesActivity.getClass();
                TimetableUtils.checkParameterNotNull(this.timetable, "timetable");
                // The new importer is stored on the activity's urlImporter as well as used here.
                // The activity's importManager must already exist, or the check below throws.
                // Results come back through handler codes 8 and 9.
                AccountBinding accountBinding = timetablesActivity.urlImporter = new AccountBinding(14, null);
                CalendarFileManager importManager = timetablesActivity.importManager;
                TimetableUtils.checkNotNull(importManager);
                accountBinding.startAccountFlow(timetablesActivity, importManager, this.timetable, new TimetableResultHandler(timetablesActivity, 8), new TimetableResultHandler(timetablesActivity, 9), false);
                return;
            }
            case 3: {
                TimetableUtils.shareText(this.adapter.context, this.timetable.displayName, this.timetable.subCalendarUrl);
                return;
            }
            case 4: {
                TimetablesActivity timetablesActivity = (TimetablesActivity) this.adapter.listener;
                timetablesActivity.getClass();
                TimetableUtils.checkParameterNotNull(this.timetable, "timetable");
                // The sharing handler runs only through the SHARE_SYNC feature gate.
                premium.FeatureGate.runWithFeature(timetablesActivity, ShareType.SHARE_SYNC, new TimetableActionHandler(timetablesActivity, this.timetable, 1));
                return;
            }
            case 5: {
                TimetableUtils.shareText(this.adapter.context, this.timetable.displayName, this.timetable.pubUrl);
                return;
            }
            case 6: {
                Object systemService = this.adapter.context.getSystemService("clipboard");
                // The instanceof test also rejects a null service, so a missing clipboard ends in
                // the error toast instead of a crash.
                if (systemService instanceof ClipboardManager) {
                    clipboardManager = (ClipboardManager) systemService;
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("URL", this.timetable.pubUrl));
                    ToastUtils.showToast(R.string.copied_url);
                    return;
                }
                ToastUtils.showToast(R.string.error_occurred);
                return;
            }
            case 7: {
                TimetablesActivity timetablesActivity = (TimetablesActivity) this.adapter.listener;
                timetablesActivity.getClass();
                TimetableUtils.checkParameterNotNull(this.timetable, "timetable");
                TimetableSyncManager syncManager = new TimetableSyncManager(29);
                CalendarFileManager importManager = timetablesActivity.importManager;
                TimetableUtils.checkNotNull(importManager);
                TimetableResultHandler onSuccess = new TimetableResultHandler(timetablesActivity, 11);
                TimetableResultHandler onError = new TimetableResultHandler(timetablesActivity, 12);
                // If the sync manager refuses the sync, the method returns here with no feedback
                // of its own. Otherwise the fetch reports through handler codes 11 and 12.
                if (!syncManager.checkSyncAllowed(timetablesActivity, false, false, false, null, null, false, false)) return;
                syncManager.fetchTimetableIfLoggedIn(timetablesActivity, importManager, this.timetable, onSuccess, onError, false);
                return;
            }
            case 8: {
                Context context = this.adapter.context;
                View dialogView = View.inflate(context, R.layout.dialog_sync_options, null);
                String string = context.getString(R.string.published_as_filename);
                TimetableUtils.requireNotNullNamed(string, "getString(...)");
                // The localized template takes the publication file name as its single format
                // argument.
                String title = String.format(string, this.timetable.pubFilePublicationName);
                CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cb_auto_update);
                // The checkbox only shows pubFileAutoUpdate and cannot be changed, so this dialog
                // has no Save button. Its only action is revoking the publication (handler code
                // 3).
                checkBox.setEnabled(false);
                checkBox.setText(R.string.publish_timetable_updates_automatically);
                checkBox.setChecked(this.timetable.pubFileAutoUpdate);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                DialogHelper.setCustomView(alertDialogBuilder, null, dialogView, true, false, false, 57);
                AlertDialogBuilder.setHeader(alertDialogBuilder, null, title, 1);
                AlertDialogBuilder.setNegativeButton(alertDialogBuilder, R.string.close, null, 6);
                AlertDialogBuilder.setPositiveButton(alertDialogBuilder, R.string.revoke_publication, new TimetableActionHandler2(this.adapter, this.timetable, 3), 2);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setCanceledOnTouchOutside(true);
                alertDialogBuilder.show();
                return;
            }
            case 9: {
                Context context = this.adapter.context;
                View dialogView = View.inflate(context, R.layout.dialog_sync_options, null);
                CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cb_auto_update);
                checkBox.setText(R.string.publish_timetable_updates_automatically);
                // Here the checkbox can be edited. Save passes it to ClientResponseData action 0,
                // which writes pubUrlAutoUpdate only if it changed. The negative button revokes
                // the URL publication (handler code 0).
                checkBox.setChecked(this.timetable.pubUrlAutoUpdate);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                DialogHelper.setCustomView(alertDialogBuilder, null, dialogView, true, false, false, 57);
                AlertDialogBuilder.setHeader(alertDialogBuilder, R.string.published_as_url, null, 2);
                AlertDialogBuilder.setPositiveButton(alertDialogBuilder, R.string.save, new ClientResponseData(checkBox, this.timetable, this.adapter, 0), 2);
                AlertDialogBuilder.setNegativeButton(alertDialogBuilder, R.string.revoke_publication, new TimetableActionHandler2(this.adapter, this.timetable, 0), 2);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setCanceledOnTouchOutside(true);
                alertDialogBuilder.show();
                return;
            }
            case 10: {
                TimetableUtils.checkNotNull(view);
                this.adapter.getClass();
                // CalendarFileManager serves as the popup menu here, and its tempBackupFile field
                // holds the menu-item listener. That listener (TimetableMenuListener code 1) must
                // be set before the menu is shown for taps to reach it.
                CalendarFileManager popupMenu = new CalendarFileManager(view.getContext(), view);
                popupMenu.tempBackupFile = new TimetableMenuListener(this.adapter, this.timetable, 1);
                popupMenu.inflateMenu(R.menu.timetable_init_sync);
                popupMenu.showPopupMenu();
                return;
            }
            case 11: {
                this.adapter.getClass();
                // The progress toast appears before the availability check, so it also shows when
                // sync is unavailable and the Google sync dialog opens instead.
                ToastUtils.showToast(R.string.sync_in_progress);
                boolean syncAvailable = AppSettings.isSyncAvailable(false);
                Context context = this.adapter.context;
                if (syncAvailable) {
                    String calendarId = this.timetable.syncCalendarId;
                    // syncCalendarId must be set and must parse as a long. Otherwise the null
                    // check or Long.valueOf throws before any sync starts.
                    TimetableUtils.checkNotNull(calendarId);
                    GoogleCalendarSync.syncCalendar(context, Long.valueOf(calendarId), this.timetable.syncAccount, this.timetable, false);
                    ((TimetablesActivity) this.adapter.listener).updateTimetable(this.timetable);
                    ScheduleHelper.showMessageDialog(context, R.string.google_sync_delay_hint);
                    return;
                }
                TimetableUtils.showGoogleSyncDialog(context);
                return;
            }
            case 12: {
                Context context = this.adapter.context;
                View dialogView = View.inflate(context, R.layout.dialog_sync_options, null);
                String string = context.getString(R.string.synced_with);
                TimetableUtils.requireNotNullNamed(string, "getString(...)");
                String title = String.format(string, this.timetable.displayName);
                CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cb_auto_update);
                // Timetables synced with Firebase lock the checkbox and offer only Close and
                // Remove sync. Others get Save, which goes to ClientResponseData action 2 and
                // writes syncEnabled, and Remove sync as the negative button. onSave is built in
                // both cases but is used only in the second.
                if (this.timetable.syncWithFirebase) {
                    checkBox.setEnabled(false);
                }
                checkBox.setChecked(this.timetable.syncEnabled);
                ClientResponseData onSave = new ClientResponseData(checkBox, this.timetable, this.adapter, 2);
                TimetableActionHandler2 onRemove = new TimetableActionHandler2(this.timetable, this.adapter, 4);
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                DialogHelper.setCustomView(alertDialogBuilder, null, dialogView, true, false, false, 57);
                AlertDialogBuilder.setHeader(alertDialogBuilder, null, title, 1);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setCanceledOnTouchOutside(true);
                if (this.timetable.syncWithFirebase) {
                    AlertDialogBuilder.setNegativeButton(alertDialogBuilder, R.string.close, null, 6);
                    AlertDialogBuilder.setPositiveButton(alertDialogBuilder, R.string.remove_sync, onRemove, 2);
                } else {
                    AlertDialogBuilder.setPositiveButton(alertDialogBuilder, R.string.save, onSave, 2);
                    AlertDialogBuilder.setNegativeButton(alertDialogBuilder, R.string.remove_sync, onRemove, 2);
                }
                alertDialogBuilder.show();
                return;
            }
            default: {
                // Action codes that no case matches, including negative ones, open the timetable
                // through the adapter.
                this.adapter.onTimetableClick(this.timetable);
                return;
            }
        }
    }
}
