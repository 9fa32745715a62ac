// Stand-in for com.google.firebase.storage.FirebaseStorage under its obfuscated name d_2
// (firebase-storage is not served here): a local object store, one file per object below the
// temporary directory. c() is getInstance, e() getReference (the root).
package com.google.firebase.storage;

import java.io.File;

public class d_2 {
    private static d_2 instance;

    final File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    /** The app this storage belongs to. */
    public final firebasecore.AppRoot a = firebasecore.AppRoot.instance();

    public static synchronized d_2 c() {
        if (instance == null) instance = new d_2();
        return instance;
    }

    /** The auth token source of requests (b() of getAuthProvider). */
    public authimpl.TokenSource b() {
        return new authimpl.TokenSource();
    }

    /** The App Check token source of requests. */
    public appcheck.AppCheckSource a() {
        return new appcheck.AppCheckSource();
    }

    public i_2 e() {
        return new i_2(this, "");
    }
}
