/*
 * Kotlin callback that refreshes MainActivity when a timetable result arrives. actionId picks the
 * variant. 0 only refreshes. Any other value also checks the timetable's subscription and sync
 * flags and may show the Firestore-disabled dialog.
 */
package app.debug;

import app.calendar.db.Timetable;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.MainActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class TimetableResultCallback implements Function1 {
    public final int actionId;
    public final MainActivity activity;

    public TimetableResultCallback(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                {
                    Timetable timetable = (Timetable) obj;
                    int stable = MainActivity.$stable;
                    // A null timetable throws here, before any refresh happens.
                    Intrinsics.checkNotNullParameter(timetable, "it");
                    mainActivity.refreshIfStale();
                    // This branch returns null, while the other branch returns Unit.INSTANCE.
                    return null;
                }
            default:
                {
                    Timetable timetable2 = (Timetable) obj;
                    int stable = MainActivity.$stable;
                    Intrinsics.checkNotNullParameter(timetable2, "timetable");
                    mainActivity.refreshIfStale();
                    com.bumptech.glide.d_2.m();
                    // && binds tighter than ||. The dialog is shown when a subscribed timetable
                    // passes the FIRESTORE_SUB_DISABLED check, or when a Firebase-synced one
                    // passes the FIRESTORE_SYNC_DISABLED check.
                    if (timetable2.subbed && com.bumptech.glide.d_2.r().a("FIRESTORE_SUB_DISABLED")
                            || timetable2.syncWithFirebase && com.bumptech.glide.d_2.r().a("FIRESTORE_SYNC_DISABLED")) {
                        mainActivity.showFirestoreDisabledDialog();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
