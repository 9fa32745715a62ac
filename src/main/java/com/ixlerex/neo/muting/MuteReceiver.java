/*
 * Broadcast receiver that checks the context is not null and then mutes through AppUtils.mute; it
 * never reads the intent.
 */
package com.ixlerex.neo.muting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.neo.util.TimetableUtils;

import app.widget.util.AppUtils;

/**
 * Declared in the manifest or registered elsewhere, it holds no state between broadcasts.
 */
public class MuteReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        TimetableUtils.checkParameterNotNull(context, "context");
        AppUtils.mute(context);
    }
}
