/*
 * Broadcast receiver that starts publishing only when AppSettings.isPublishEnabled(false) returns
 * true, by handing a new PublishAsUrlCoroutine for the received context to
 * TimetableUtils.launchAsyncCoroutine on IoDispatchers.IO.
 */
package com.ixlerex.neo.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.neo.util.TimetableUtils;

import select.internal.IoDispatchers;

import settings.AppSettings;

import app.publish.PublishAsUrlCoroutine;

public class PublishAsUrlReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        TimetableUtils.checkParameterNotNull(context, "context");
        if (AppSettings.isPublishEnabled(false)) {
            TimetableUtils.launchAsyncCoroutine(IoDispatchers.IO, null, new PublishAsUrlCoroutine(context, null), 3);
        }
    }
}
