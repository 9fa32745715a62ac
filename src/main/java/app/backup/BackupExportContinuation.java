/*
 * Runs as a coroutine body that exports the selected calendars and hands the result to the user.
 * create copies the captured manager, UID list, activity, sharing flag and callback into a fresh
 * instance bound to a new continuation, and invoke builds that instance and runs invokeSuspend
 * with Unit. invokeSuspend stores the exported file in the manager's tempBackupFile and reports
 * completion through onFinish. It then shows an error toast, shares the file, or opens a
 * document-creation picker.
 */
package app.backup;

import android.app.Activity;
import android.content.Intent;

import app.neo.util.TimetableUtils;

import kotlinx.coroutines.CoroutineScope;

import com.ixlerex.neo.R;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

import app.calendar.io.CalendarFileManager;

import toast.ToastUtils;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class BackupExportContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;
    public final boolean $isSharing;
    public final Function1 $onFinish;
    /**
     * Calendar UIDs to export; they are copied into a String[], so any non-String element makes
     * toArray throw ArrayStoreException.
     */
    public final List $selectedUids;
    public final CalendarFileManager this$0;

    public BackupExportContinuation(CalendarFileManager calendarFileManager, List list, Activity activity, boolean z, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.this$0 = calendarFileManager;
        this.$selectedUids = list;
        this.$activity = activity;
        this.$isSharing = z;
        this.$onFinish = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackupExportContinuation(this.this$0, this.$selectedUids, this.$activity, this.$isSharing, this.$onFinish, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BackupExportContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(obj);
        CalendarFileManager calendarFileManager = this.this$0;
        // The trailing ints are the default-argument masks.
        calendarFileManager.tempBackupFile = calendarFileManager.exportCalendars((String[]) this.$selectedUids.toArray(new String[0]), false, false, null, null);
        // onFinish gets false before the file is checked, so the caller is notified on success and
        // on failure alike.
        this.$onFinish.invoke(false);
        File file = (File) calendarFileManager.tempBackupFile;
        // A null file from exportCalendars is the only failure signal here; the user sees a
        // generic error toast and nothing is shared or saved.
        if (file == null) {
            ToastUtils.showToast(R.string.error_occurred);
        } else if (this.$isSharing) {
            calendarFileManager.shareFile(file);
        } else {
            // The system picker lets the user choose where to save, offering the file name as the
            // title and a MIME type guessed from its extension. The answer returns to the activity
            // under request code 125, while tempBackupFile still holds the exported file.
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType(URLConnection.guessContentTypeFromName(file.getName()));
            intent.putExtra("android.intent.extra.TITLE", file.getName());
            this.$activity.startActivityForResult(intent, 125);
        }
        return Unit.INSTANCE;
    }
}
