// Stand-in for the obfuscated reCAPTCHA configuration of firebase-auth,
// com.google.android.gms.internal.firebase_auth_api.zzahk (firebase-auth is not served here): the
// enforcement state ("OFF", "AUDIT", "ENFORCE") per provider.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;
import java.util.Map;

public final class zzahk {
    private final Map<String, String> enforcementStates;

    public zzahk(Map<String, String> enforcementStates) {
        this.enforcementStates = new HashMap<>(enforcementStates);
    }

    /** The enforcement state of a provider, or null when the configuration has none. */
    public String zzb(String provider) {
        return enforcementStates.get(provider);
    }

    /** Whether reCAPTCHA is on (audited or enforced) for a provider. */
    public boolean zzc(String provider) {
        String state = zzb(provider);
        return "AUDIT".equals(state) || "ENFORCE".equals(state);
    }
}
