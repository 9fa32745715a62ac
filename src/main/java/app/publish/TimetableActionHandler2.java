/*
 * Wraps one publishing request as a Function1 callback. When invoked, it passes the timetable,
 * activity and stored callbacks to TimetableSyncManager, calling publishWithAccount,
 * publishWithCode or publishFile depending on mode. The argument given to invoke is ignored, so
 * only state captured at construction counts. The account and code modes read the timetable's
 * syncFirestoreEventsPassword and throw NullPointerException when it is null.
 */
package app.publish;

import android.app.Activity;

import app.calendar.db.Timetable;
import app.calendar.io.CalendarFileManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.timetable.sync.TimetableSyncManager;

/**
 * Runs one of three publish actions chosen by mode. data must be a FirebaseUser for mode 0, a String
 * for mode 1 and a CalendarFileManager otherwise; the first constructor always sets mode 2.
 */
public final class TimetableActionHandler2 implements Function1 {
    /**
     * Only 0 and 1 pick their own branch; any other value, negative ones included, takes the file
     * branch.
     */
    public final int mode;
    public final TimetableSyncManager repository;
    public final Activity activity;
    public final Object data;
    public final Timetable timetable;
    public final Function1 onConfirm;
    public final Function1 onCancel;

    public TimetableActionHandler2(final TimetableSyncManager repository,
            final Activity activity, final CalendarFileManager
            data, final Timetable timetable, final Function1
            onConfirm, final Function1 onCancel) {
        mode = 2;
        this.repository = repository;
        this.activity = activity;
        this.data = data;
        this.timetable = timetable;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    /**
     * In this constructor timetable comes before data, unlike the other one, and mode is stored
     * exactly as given.
     */
    public TimetableActionHandler2(final TimetableSyncManager repository,
            final Activity activity, final Timetable timetable, final Object
            data, final Function1 onConfirm, final Function1 onCancel, final int mode) {
        this.mode = mode;
        this.repository = repository;
        this.activity = activity;
        this.timetable = timetable;
        this.data = data;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public Object invoke(Object sharedPrefs) {
        Unit it = Unit.INSTANCE;
        final Timetable timetable = this.timetable;
        final int i = mode;
        Object data = this.data;
        switch (i) {
            case 0: {
                TimetableSyncManager repository = this.repository;
                Activity activity = this.activity;
                // If data has the wrong type for the mode, the cast fails here with
                // ClassCastException.
                com.google.firebase.auth.FirebaseUser user = (com.google.firebase.auth.FirebaseUser) data;
                Function1 onConfirm = this.onConfirm;
                Function1 onCancel = this.onCancel;

                // A null user throws NullPointerException before anything is published.
                kotlin.jvm.internal.Intrinsics.checkNotNull(user);
                // The timetable's sync password is passed on as the password and must be non-null.
                String shareCode = timetable.syncFirestoreEventsPassword;
                kotlin.jvm.internal.Intrinsics.checkNotNull(shareCode);

                repository.publishWithAccount(activity, timetable, user, shareCode, onConfirm, onCancel);
                return it;
            }
            case 1: {
                TimetableSyncManager repository = this.repository;
                Activity activity = this.activity;
                // A null String passes this cast and is passed on unchanged.
                String shareCode = (String) data;
                Function1 onConfirm = this.onConfirm;
                Function1 onCancel = this.onCancel;

                // Here data is the publication name, and the sync password set before is passed as the password.
                String shareCode2 = timetable.syncFirestoreEventsPassword;
                kotlin.jvm.internal.Intrinsics.checkNotNull(shareCode2);
                repository.publishWithCode(activity, timetable, shareCode, shareCode2, onConfirm, onCancel);
                return it;
            }
            default: {
                TimetableSyncManager repository = this.repository;
                Activity activity = this.activity;
                CalendarFileManager fileManager = (CalendarFileManager) data;
                Function1 onConfirm = this.onConfirm;
                Function1 onCancel = this.onCancel;

                // false is passed as the fourth argument of publishFile; afterwards onConfirm is
                // called directly with FALSE, and invoke returns whatever that call returns.
                repository.publishFile(activity, fileManager, timetable, false, onConfirm, onCancel);
                return onConfirm.invoke(Boolean.FALSE);
            }
        }
    }
}
