/*
 * Bundles five unrelated callbacks into one Function1, chosen by caseIndex, with three captured
 * objects whose types depend on the case. Case 0 removes a backup row view and deletes its file
 * after a dialog. Case 1 decrypts downloaded bytes with a timetable's sync password and writes
 * them to a file. Case 2 stamps a stored timetable's download time and result code. Case 3 deletes
 * a quick-select template in a transaction and reports it. Any other index records that a privacy
 * policy was accepted.
 */
package app.backup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.neo.util.TimetableUtils;

import select.internal.CursorUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.backup.AutoBackupActivity;

import bindings.AccountBinding;

import java.io.File;

import app.calendar.BlowfishCrypto;

import app.calendar.db.Timetable;
import app.calendar.db.TimetableQuickSelectTemplate;
import app.calendar.db.TimetableTemplateDeleteDao;

import toast.ToastUtils;

import prefs.PreferenceKeys;

import dialogs.AlertDialogBuilder;

import app.calendar.ical.CalendarUtils;

import app.timetable.sync.TimetableSyncManager;

import app.widget.util.AppUtils;

import logging.ErrorLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.action.UiActionHandler;

import kotlin.Unit;

public final class BackupActionLambda implements Function1<Object, Unit> {
    // Selects which of the bundled callbacks this instance runs.
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;

    public BackupActionLambda(Object first, Object second, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Unit invoke(Object obj) {
        byte[] decryptBytes;
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0:
                int i = AutoBackupActivity.DEFAULT_INDEX;
                TimetableUtils.checkParameterNotNull((AlertDialogBuilder) obj, "it");
                ((LinearLayout) ((AccountBinding) ((AutoBackupActivity) first).mBinding.container).container).removeView((View) second);
                ((TimetableBackupFile) third).file.delete();
                return unit;
            case 1:
                Timetable timetable = (Timetable) third;
                TimetableSyncManager timetableSyncManager = (TimetableSyncManager) first;
                // obj is the downloaded payload; null or empty input writes nothing and just
                // returns Unit.
                byte[] encrypted = (byte[]) obj;
                timetableSyncManager.getClass();
                if (!(encrypted == null || encrypted.length == 0)) {
                    try {
                        String password = timetable.syncFirestoreEventsPassword;
                        TimetableUtils.checkNotNull(password);
                        // Any exception in this block, including from the password check, is
                        // logged and leaves decryptBytes null, so no file is written.
                        decryptBytes = BlowfishCrypto.decryptBytes(password, encrypted);
                    } catch (Exception e) {
                        ErrorLogger.log(null, e);
                        decryptBytes = null;
                    }
                    if (decryptBytes != null) {
                        File file = (File) second;
                        File parentFile = file.getParentFile();
                        TimetableUtils.checkNotNull(parentFile);
                        // Parent directories are made before writing so writeBytes has a folder to
                        // write into; the result of mkdirs is not checked.
                        parentFile.mkdirs();
                        CalendarUtils.writeBytes(file, decryptBytes);
                        return unit;
                    }
                }
                return unit;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Activity activity = (Activity) first;
                Timetable timetable2 = (Timetable) second;
                // obj is a Boolean, and false leaves everything untouched. The timetable is
                // reloaded by uid so the save starts from the stored row, not the captured object.
                if (booleanValue) {
                    Timetable storedTimetable = CalendarUtils.createEventRepository(activity, null).findTimetableByUid(timetable2.uid);
                    if (storedTimetable != null) {
                        storedTimetable.subLastDownloadTimestamp = System.currentTimeMillis();
                        storedTimetable.subLastDownloadResultCode = 7;
                        CalendarUtils.createEventRepository(activity, null).saveTimetable(storedTimetable);
                    }
                }
                return unit;
            case 3:
                Context context = (Context) first;
                TimetableQuickSelectTemplate timetableQuickSelectTemplate = (TimetableQuickSelectTemplate) second;
                Function0 onDeleted = (Function0) third;
                TimetableUtils.checkParameterNotNull((AlertDialogBuilder) obj, "it");
                // A null template skips only the delete; the success toast and onDeleted still
                // run.
                if (timetableQuickSelectTemplate != null) {
                    TimetableTemplateDeleteDao dao = (TimetableTemplateDeleteDao) AppUtils.getDao(context);
                    dao.getClass();
                    UiActionHandler handler = new UiActionHandler(15, dao, timetableQuickSelectTemplate);
                    CursorUtils.runInTransaction(dao.database, false, true, handler);
                }
                ToastUtils.showToast(R.string.deleted_successfully);
                onDeleted.invoke();
                return unit;
            default:
                Context context2 = (Context) first;
                Enum<?> privacyPolicy = (Enum<?>) second;
                Function0 provider = (Function0) third;
                TimetableUtils.checkParameterNotNull(obj, "it");
                // The key is the prefix plus the enum constant's name; for a constant named X it
                // is "PRIVACY_POLICY_ACCEPTED_PREFIX_X". apply stores it asynchronously.
                context2.getSharedPreferences(PreferenceKeys.getPreferencesName(context2), 0).edit().putBoolean("PRIVACY_POLICY_ACCEPTED_PREFIX_" + privacyPolicy.name(), true).apply();
                // provider runs only after the flag has been queued for storage.
                provider.invoke();
                return unit;
        }
    }
}
