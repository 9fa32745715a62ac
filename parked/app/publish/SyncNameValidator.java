package app.publish;

import android.app.Activity;

import com.ixlerex.neo.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.timetable.sync.TimetableSyncManager;
import app.calendar.db.Timetable;

public final class SyncNameValidator implements kotlin.jvm.functions.Function2 {
    public final TimetableSyncManager store;
    public final Activity activity;
    public final Timetable timetable;
    public final kotlin.jvm.functions.Function1 onValid;
    public final kotlin.jvm.functions.Function1 onInvalid;

    public SyncNameValidator(TimetableSyncManager timetableStore, Activity activity, Timetable timetable, kotlin.jvm.functions.Function1 onValid, kotlin.jvm.functions.Function1 onInvalid) {
        this.store = timetableStore;
        this.activity = activity;
        this.timetable = timetable;
        this.onValid = onValid;
        this.onInvalid = onInvalid;
    }

    @Override
    public final Object invoke(final Object alertDialog, final Object input) {
        final Activity activity = this.activity;
        final Timetable timetable = this.timetable;
        final kotlin.jvm.functions.Function1 onValid = this.onValid;
        final kotlin.jvm.functions.Function1 onInvalid = this.onInvalid;
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) alertDialog;
        CharSequence charSequence = (CharSequence) input;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "<unused var>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "input");
        CharSequence trimmed = kotlin.text.StringsKt.trim((CharSequence) charSequence.toString());
        String name = trimmed.toString();
        TimetableSyncManager syncManager = this.store;
        syncManager.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "<this>");
        String encodedName = null;
        try {
            encodedName = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        if (kotlin.text.StringsKt.isBlank(name) || kotlin.jvm.internal.Intrinsics.areEqual(name, ".")) {
            m3.s_2.c(R.string.no_special_characters);
            syncManager.publishTimetable(activity, timetable, true, name, onValid, onInvalid);
        } else {
            List list = (List) syncManager.primary;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if (kotlin.text.StringsKt.contains(name, (CharSequence) (String) it.next(), false)) {
                        m3.s_2.c(R.string.no_special_characters);
                        syncManager.publishTimetable(activity, timetable, true, name, onValid, onInvalid);
                        return kotlin.Unit.INSTANCE;
                    }
                }
            }
            if (encodedName != null) {
                boolean passwordAlreadySet = timetable.syncWithFirebase;
                com.afollestad.materialdialogs.MaterialDialog confirmDialog = new com.afollestad.materialdialogs.MaterialDialog(activity, com.afollestad.materialdialogs.MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                confirmDialog.positiveButton(R.string.continu, null, null);
                confirmDialog.negativeButton(R.string.cancel, null, null);
                confirmDialog.cancelOnTouchOutside(true);
                confirmDialog.cancelable(false);
                if (passwordAlreadySet) {
                    confirmDialog.message(R.string.password_alredy_set_for_sync, null, null);
                    confirmDialog.positiveButton(R.string.continu, null, new TimetableActionHandler2(syncManager, activity, timetable, name, onValid, onInvalid, 1));
                } else {
                    confirmDialog.positiveButton(R.string.continu, null, null);
                    com.afollestad.materialdialogs.input.DialogInputExtKt.input(confirmDialog, null, R.string.password, null, null, 128, null, true, true, new TimetableInputHandler(syncManager, activity, timetable, name, onValid, onInvalid, 1));
                }
                confirmDialog.show();
            } else {
                m3.s_2.c(R.string.no_special_characters);
                syncManager.publishTimetable(activity, timetable, true, name, onValid, onInvalid);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
