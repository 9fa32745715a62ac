// Stand-in for com.google.firebase.storage.StorageReference under its obfuscated name i_2
// (firebase-storage is not served here): a path in the local object store; a(child) is child().
package com.google.firebase.storage;

import java.io.File;

public class i_2 {
    private final d_2 storage;
    private final String path;
    /** The storage this reference belongs to. */
    public final d_2 b;

    i_2(d_2 storage, String path) {
        this.storage = storage;
        this.path = path;
        this.b = storage;
    }

    public i_2 a(String childPath) {
        String child = childPath.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        if (child.isEmpty()) throw new IllegalArgumentException("childName cannot be null or empty");
        for (String segment : child.split("/")) {
            if (segment.equals("..") || segment.equals(".")) throw new IllegalArgumentException("invalid path segment: " + segment);
        }
        return new i_2(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    File file() {
        return new File(storage.root, path);
    }
}
