// Stand-in for com.google.firebase.storage.StorageMetadata under its obfuscated name f_2
// (firebase-storage is not served here): `a` is the content type as the callers' metadata builder
// sets it.
package com.google.firebase.storage;

public class f_2 {
    public Object a;
}
