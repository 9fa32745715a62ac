package com.ixlerex.neo.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services on the host device (Robolectric has none, so the real check
 * answers SERVICE_MISSING): GoogleApiAvailabilityLight.isGooglePlayServicesAvailable, which
 * GoogleApiAvailability's checks also end in, reports Play services installed, enabled and up to
 * date. Registered for every Robolectric run in src/test/resources/robolectric.properties.
 */
@Implements(value = GoogleApiAvailabilityLight.class, isInAndroidSdk = false)
public class ShadowGoogleApiAvailabilityLight {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
