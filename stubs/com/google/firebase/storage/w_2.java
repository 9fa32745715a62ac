// Stand-in for com.google.firebase.storage.UploadTask under its obfuscated name w_2
// (firebase-storage is not served here): writes a file or bytes to the reference `k` in the local
// object store; its result is the reference.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class w_2 extends o_2 {
    public final i_2 k;
    private final f_2 metadata;
    private final Uri uri;
    private final byte[] bytes;

    public w_2(i_2 reference, f_2 metadata, Uri uri) {
        this.k = reference;
        this.metadata = metadata;
        this.uri = uri;
        this.bytes = null;
    }

    public w_2(i_2 reference, f_2 metadata, byte[] bytes) {
        this.k = reference;
        this.metadata = metadata;
        this.uri = null;
        this.bytes = bytes;
    }

    @Override
    Object work() throws IOException {
        File target = k.file();
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        try (OutputStream out = new FileOutputStream(target)) {
            if (bytes != null) {
                out.write(bytes);
            } else {
                if (!"file".equals(uri.getScheme())) throw new IOException("only file uris are uploaded: " + uri);
                try (InputStream in = new FileInputStream(uri.getPath())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
        }
        return k;
    }
}
