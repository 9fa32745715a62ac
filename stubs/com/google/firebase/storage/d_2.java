// Stand-in for com.google.firebase.storage.FirebaseStorage under its obfuscated name d_2
// (firebase-storage is not served here): a local object store, one file per object below the
// temporary directory. c() is getInstance, e() getReference (the root).
package com.google.firebase.storage;

import java.io.File;

public class d_2 {
    private static d_2 instance;

    final File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

    public static synchronized d_2 c() {
        if (instance == null) instance = new d_2();
        return instance;
    }

    public i_2 e() {
        return new i_2(this, "");
    }
}
