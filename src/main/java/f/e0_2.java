package f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.widget2.DisabledNotificationsService;

/**
 * Receiver registered at run time by a widget's keep-alive service (kind 3): each TIME_TICK and
 * SCREEN_ON becomes the service's "<TYPE>_ACTION_CLOCK_TICK" broadcast (its getChannelId()),
 * sent inside the app to the widget provider.
 */
public final class e0_2 extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public e0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 3: {
                DisabledNotificationsService service = (DisabledNotificationsService) owner;
                Intent tick = new Intent(service.getChannelId());
                tick.setPackage(service.getPackageName());
                service.sendBroadcast(tick);
                return;
            }
            default:
                throw new IllegalStateException("Unknown receiver kind " + kind);
        }
    }
}
