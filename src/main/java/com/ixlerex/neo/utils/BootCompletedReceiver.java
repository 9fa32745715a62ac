/*
 * Runs on every broadcast it receives, without checking the intent's action: it starts the app's
 * background work, then reschedules notifications.
 */
package com.ixlerex.neo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import settings.AppSettings;

import app.widget.util.AppUtils;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppUtils.startBackgroundWork(context);

        app.util.NotificationSchedulerKt.rescheduleNotifications(context);
    }
}
