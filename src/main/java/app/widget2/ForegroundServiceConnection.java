/*
 * Single-use connection that promotes a bound DisabledNotificationsService to the foreground and
 * then unbinds. On connect it starts the service with startForegroundService and at once calls
 * startForeground on the bound instance with its notification, which Android requires shortly
 * after such a start. The binder cast only works when the service runs in the same process and
 * returns a ServiceBinder.
 */
package app.widget2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import logging.ErrorLogger;

import androidx.core.app.ServiceCompat;

public final class ForegroundServiceConnection implements ServiceConnection {


    public final Intent intent;
    public final Context context;

    public ForegroundServiceConnection(Context context, Intent intent) {
        super();
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onBindingDied(ComponentName name) {
    }

    @Override
    public void onNullBinding(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Context ctx = context;
        DisabledNotificationsService disabledNotificationsService = ((ServiceBinder) service).service;
        try {
            // If this throws, startForeground is not tried and the error is dropped silently.
            ctx.startForegroundService(intent);
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 29 the plain Service call is used; from 29 on, ServiceCompat passes
                // FOREGROUND_SERVICE_TYPE_MANIFEST, meaning all types declared in the manifest.
                if (sdkInt < 29) {
                    disabledNotificationsService.startForeground(disabledNotificationsService.getNotificationId(), disabledNotificationsService.buildNotification());
                } else if (sdkInt < 34) {
                    ServiceCompat.startForeground(disabledNotificationsService, disabledNotificationsService.getNotificationId(), disabledNotificationsService.buildNotification(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
                } else {
                    ServiceCompat.startForeground(disabledNotificationsService, disabledNotificationsService.getNotificationId(), disabledNotificationsService.buildNotification(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
                }
            } catch (Throwable e) {
                // startForeground failures are logged but do not stop the unbind below.
                ErrorLogger.log(null, e);
            }
        } catch (Throwable th) {
            // Ignored
        }
        try {
            // Runs whatever happened above, so the binding is dropped after each connect.
            ctx.unbindService(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
