package tasks;

import android.content.Intent;

import com.ixlerex.neo.App;
import com.ixlerex.neo.notifications.EventNotificationRescheduleReceiver;

import app.util.AppSettingsKt;

/**
 * Work that follows a change of the events, posted by TypeAdapter.clearEvents one second after the
 * last change (kind 1): the computed occurrences were dropped, so the reminders are armed again
 * (EventNotificationRescheduleReceiver) and the widgets reload their lists. fromSync is the flag
 * clearEvents got: true when the change came in by sync and was not pushed.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final App app;
    public final boolean fromSync;

    public DeferredTask(int kind, App app, boolean fromSync) {
        this.kind = kind;
        this.app = app;
        this.fromSync = fromSync;
    }

    @Override
    public void run() {
        app.sendBroadcast(new Intent(app, EventNotificationRescheduleReceiver.class));
        AppSettingsKt.updateWidgets(app);
    }
}
