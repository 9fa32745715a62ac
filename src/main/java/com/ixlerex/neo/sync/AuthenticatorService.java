/*
 * A bound service that exposes a StubAccountAuthenticator. onCreate builds the authenticator with
 * this service as its context, and onBind returns that authenticator's binder.
 */
package com.ixlerex.neo.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.calendarsync.StubAccountAuthenticator;

public class AuthenticatorService extends Service {
   public StubAccountAuthenticator authenticator;

   @Nullable
   @Override
   public final IBinder onBind(@Nullable Intent intent) {
      return this.authenticator.getIBinder();
   }

   @Override
   public final void onCreate() {
      this.authenticator = new StubAccountAuthenticator(this);
   }
}
