// Stand-in for the obfuscated storage request runnable com.google.firebase.storage.c_2
// (firebase-storage is not served here): mode 1 asks for the download URL of the reference (a file
// URI in the local object store), mode 0 deletes the object; the outcome goes to the source.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class c_2 implements Runnable {
    private final i_2 reference;
    private final TaskCompletionSource<Object> source;
    private final int mode;

    public c_2(i_2 reference, TaskCompletionSource<Object> source, int mode) {
        this.reference = reference;
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void run() {
        File file = reference.file();
        if (!file.isFile()) {
            source.setException(new FileNotFoundException("Object does not exist at location " + reference.getPath()));
        } else if (mode == 1) {
            source.setResult(Uri.fromFile(file));
        } else if (file.delete()) {
            source.setResult(null);
        } else {
            source.setException(new IOException("cannot delete " + reference.getPath()));
        }
    }
}
