// Stand-in for the stream processor of StorageReference.getBytes under its obfuscated name h_2
// (firebase-storage is not served here): reads the whole object and completes the source with its
// bytes.
package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class h_2 {
    private final TaskCompletionSource<Object> source;

    public h_2(TaskCompletionSource<Object> source) {
        this.source = source;
    }

    public void a(s_2 task, InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        for (int read; (read = stream.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        source.trySetResult(out.toByteArray());
    }
}
