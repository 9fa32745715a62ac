// Stand-in for com.google.firebase.storage.StreamDownloadTask under its obfuscated name s_2
// (firebase-storage is not served here): reads the object of reference `k` from the local object
// store through the retry sender `l` and hands the stream to the processor `o`. `b` and `c` take
// the success and failure listeners; m() queues the task.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import backoff.RetrySender;

public class s_2 extends o_2 {
    /** The open stream while the processor reads it. */
    public InputStream m;
    /** Bytes of the object, once opened. */
    public long n;
    public i_2 k;
    public RetrySender l;
    public h_2 o;
    public final ListenerQueue b = new ListenerQueue(this, true);
    public final ListenerQueue c = new ListenerQueue(this, false);

    public void m() {
        p();
    }

    @Override
    Object work() throws Exception {
        File file = k.file();
        InputStream stream = l.send(() -> {
            if (!file.isFile()) {
                throw new IllegalStateException(new FileNotFoundException("Object does not exist at location " + k.getPath()));
            }
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        m = stream;
        n = file.length();
        try {
            if (o != null) {
                o.a(this, stream);
            }
        } finally {
            stream.close();
            m = null;
        }
        return this;
    }
}
