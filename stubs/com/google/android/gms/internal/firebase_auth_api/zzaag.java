// Stand-in for firebase-auth's obfuscated API client (firebase-auth is not served here), as far as
// FirebaseAuth's field `e` is used: zza(tenantId, clientType) fetches the project's reCAPTCHA
// configuration. The local project has no server and so no reCAPTCHA configuration: every provider
// is off.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public final class zzaag {
    public Task<zzahk> zza(String tenantId, String clientType) {
        return Tasks.forResult(new zzahk(Collections.<String, String>emptyMap()));
    }
}
