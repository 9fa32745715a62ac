/*
 * Validates a trimmed publication name typed into a dialog and, if it passes, opens a follow-up
 * dialog to confirm or set a password. Each of the three rejection checks shows a toast and calls
 * publishTimetable again with true and the rejected name. An accepted name goes to
 * TimetableActionHandler2 when the timetable already syncs with Firebase. Otherwise it goes to
 * TimetableInputHandler behind a password field.
 */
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

public final class SyncNameValidator implements kotlin.jvm.functions.Function2<com.afollestad.materialdialogs.MaterialDialog, CharSequence, kotlin.Unit> {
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
    public final kotlin.Unit invoke(final com.afollestad.materialdialogs.MaterialDialog alertDialog, final CharSequence input) {
        final Activity activity = this.activity;
        final Timetable timetable = this.timetable;
        final kotlin.jvm.functions.Function1 onValid = this.onValid;
        final kotlin.jvm.functions.Function1 onInvalid = this.onInvalid;
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) alertDialog;
        CharSequence charSequence = (CharSequence) input;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "<unused var>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "input");
        // Surrounding whitespace is dropped before any check, so ' Math ' is validated and passed
        // on as 'Math'.
        CharSequence trimmed = kotlin.text.StringsKt.trim((CharSequence) charSequence.toString());
        String name = trimmed.toString();
        TimetableSyncManager syncManager = this.store;
        syncManager.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "<this>");
        String encodedName = null;
        // The encoded value is only tested for null: a caught encoding exception leaves it null
        // and leads to the rejection branch below, while the plain trimmed name is what gets
        // passed on.
        try {
            encodedName = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // Blank names and a lone dot are rejected; '..' or '.x' pass this particular check.
        if (kotlin.text.StringsKt.isBlank(name) || kotlin.jvm.internal.Intrinsics.areEqual(name, ".")) {
            toast.ToastUtils.show(R.string.no_special_characters);
            syncManager.publishTimetable(activity, timetable, true, name, onValid, onInvalid);
        } else {
            // Any string in syncManager.first that occurs in the name, compared case-sensitively,
            // rejects it and returns at once; an empty list rejects nothing here.
            Collection list = (Collection) syncManager.first;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if (kotlin.text.StringsKt.contains(name, (CharSequence) (String) it.next(), false)) {
                        toast.ToastUtils.show(R.string.no_special_characters);
                        syncManager.publishTimetable(activity, timetable, true, name, onValid, onInvalid);
                        return kotlin.Unit.INSTANCE;
                    }
                }
            }
            if (encodedName != null) {
                // syncWithFirebase picks the path. True shows the password-already-set message and
                // puts TimetableActionHandler2 on continue; false shows a password field handled
                // by TimetableInputHandler. Both handlers get the trimmed name plus onValid and
                // onInvalid.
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
                    app.util.AppSettingsKt.input(confirmDialog, R.string.password, null, 128, null, (kotlin.jvm.functions.Function2) new TimetableInputHandler(syncManager, activity, timetable, name, onValid, onInvalid, 1), 0x40);
                }
                confirmDialog.show();
            } else {
                toast.ToastUtils.show(R.string.no_special_characters);
                syncManager.publishTimetable(activity, timetable, true, name, onValid, onInvalid);
            }
        }
        // Returns Unit on every path, as does the early return from the fragment check.
        return kotlin.Unit.INSTANCE;
    }
}
