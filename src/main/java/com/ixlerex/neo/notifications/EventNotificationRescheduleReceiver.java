/*
 * Broadcast receiver that ignores the intent and, for every broadcast it gets, calls
 * NotificationSchedulerKt.rescheduleNotifications with the received context.
 */
package com.ixlerex.neo.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import settings.AppSettings;

public class EventNotificationRescheduleReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        app.util.NotificationSchedulerKt.rescheduleNotifications(context);
    }
}
