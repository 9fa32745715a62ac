/*
 * Runs a foreground service for one widget type; its notification opens the system settings page
 * of the widget_notifications channel, where the user can turn that channel off. While running, it
 * keeps one receiver registered for TIME_TICK and SCREEN_ON broadcasts. A start intent carrying
 * the widget type's all-disabled flag unregisters that receiver and stops the service. Binding
 * returns a ServiceBinder, so a caller in the same process can reach the instance and call
 * startForeground with buildNotification.
 */
package app.widget2;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.activity.g_2;

import androidx.core.app.NotificationCompat;

import com.ixlerex.neo.R;

import f.e0_2;

import app.widget.config.WidgetType;

public abstract class DisabledNotificationsService extends Service {

    /**
     * Returned by onBind; carries this instance to ForegroundServiceConnection.
     */
    public final ServiceBinder binder = new ServiceBinder(this);
    public e0_2 receiver;

    public abstract WidgetType getWidgetKey();
    public abstract int getNotificationId();
    public abstract String getChannelId();

    public final Notification buildNotification() {
        Intent notificationSettingsIntent = new Intent();
        notificationSettingsIntent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
        notificationSettingsIntent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName());
        notificationSettingsIntent.putExtra("android.provider.extra.CHANNEL_ID", "widget_notifications");
        // FLAG_IMMUTABLE is required for PendingIntents from API 31; FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing intent with the same request code.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this.getBaseContext(), 172, notificationSettingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews layout = new RemoteViews(this.getPackageName(), R.layout.notification_disble_notifications);
        String notificationMessage = this.getString(R.string.notification_disable_widget_notifications);
        if (Build.VERSION.SDK_INT < 31) {
            notificationMessage = this.getString(R.string.app_name) + ": " + notificationMessage;
        }
        layout.setTextViewText(R.id.tv_notification_text, notificationMessage);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "widget_notifications");
        // The custom layout and the small icon go on the notification the builder holds.
        builder.setContent(layout);
        builder.setSmallIcon(R.drawable.ic_access_time_black_24dp);
        builder.setContentTitle(this.getString(R.string.widgets));
        // -1 is VISIBILITY_SECRET, so nothing shows on a secure lock screen; the -1 on the next
        // line is PRIORITY_LOW.
        builder.setVisibility(-1);
        builder.setPriority(-1);
        builder.setContentIntent(pendingNotificationIntent);
        Notification builtNotification = builder.build();
        return builtNotification;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onDestroy() {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignore) { /* Ignored */ }
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String intentExtra = "ALL_WIDGETS_DISABLED_BROADCAST_PREFIX_" + getWidgetKey();
        // Each widget type has its own flag key: the prefix plus the string form of
        // getWidgetKey().
        if (intent != null && intent.getBooleanExtra(intentExtra, false)) {
            if (receiver != null) {
                try {
                    unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignore) { /* Ignored */ }
                receiver = null;
            }
            stopSelf();
            // NOT_STICKY keeps the system from recreating the service after it stops itself.
            return START_NOT_STICKY;
        } else {
            // The null check keeps repeated start commands from registering a second receiver.
            if (receiver == null) {
                receiver = new e0_2(this, 3);
                IntentFilter filter = new IntentFilter();
                // TIME_TICK is only delivered to receivers registered at runtime, as this one is.
                filter.addAction("android.intent.action.TIME_TICK");
                filter.addAction("android.intent.action.SCREEN_ON");
                this.registerReceiver(receiver, filter);
            }
            // STICKY asks the system to recreate the service after killing it; the restart comes
            // with a null intent, which takes this branch and registers the receiver again.
            return START_STICKY;
        }
    }
}
