/*
 * A bound service that hands out the binder of one CalendarSyncAdapter kept in a static field.
 * onCreate creates the adapter lazily under a static lock, and onBind returns that adapter's
 * binder. onBind therefore depends on onCreate having set the field, which the framework's
 * lifecycle order ensures.
 */
package com.ixlerex.neo.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.calendarsync.CalendarSyncAdapter;

public class SyncService extends Service {
   public static final Object syncAdapterLock;
   public static CalendarSyncAdapter syncAdapter;

   @Nullable
   @Override
   public final IBinder onBind(@Nullable Intent intent) {
      return syncAdapter.getSyncAdapterBinder();
   }

   @Override
   public final void onCreate() {
      // One adapter instance is shared by every service instance.
      synchronized(syncAdapterLock) {
         if (syncAdapter == null) {
            Context applicationContext = this.getApplicationContext();
            CalendarSyncAdapter adapter = new CalendarSyncAdapter(applicationContext, true);
            applicationContext.getContentResolver();
            syncAdapter = adapter;
         }
      }
   }

   static {
      // The lock is built in the static initializer, so it already exists before any onCreate can
      // synchronize on it.
      syncAdapterLock = new Object();
   }
}
