package app.publish;

import android.content.Context;
import android.content.SharedPreferences;

import app.action.UiActionHandler;
import app.calendar.db.Timetable;
import app.calendar.ical.CalendarUtils;
import app.calendar.io.CalendarFileManager;
import app.timetable.sync.TimetableSyncManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import prefs.PreferenceKeys;

/**
 * Coroutine body of PublishAsUrlReceiver: every timetable published as a URL with automatic
 * updates whose TIMETABLE_MODIFIED_PUBLISH_URL_FLAG_<uid> is set is exported and uploaded again,
 * silently, by the signed-in user; once its publication is updated (UiActionHandler 21) the flag
 * goes. Without a signed-in user nothing is published. It never suspends.
 */
public final class PublishAsUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public PublishAsUrlCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PublishAsUrlCoroutine(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PublishAsUrlCoroutine coroutine = (PublishAsUrlCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user == null) {
            return Unit.INSTANCE;
        }
        SharedPreferences preferences = PreferenceKeys.getPreferences(context);
        TimetableSyncManager syncManager = CalendarUtils.createEventRepository(context, null);
        for (Object element : syncManager.getTimetables()) {
            Timetable timetable = (Timetable) element;
            if (timetable.pubAsUrl && timetable.pubUrlAutoUpdate
                    && preferences.getBoolean("TIMETABLE_MODIFIED_PUBLISH_URL_FLAG_" + timetable.uid, false)) {
                // No screen shows a loading state for this background update.
                syncManager.exportForSync(context, true, user, new CalendarFileManager(context, (app.backup.BackupView) null),
                        timetable, true, loading -> Unit.INSTANCE, new UiActionHandler(21, preferences, timetable));
            }
        }
        return Unit.INSTANCE;
    }
}
