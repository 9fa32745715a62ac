// Stand-in for the failure listener of StorageReference.getBytes under its obfuscated name g_2
// (firebase-storage is not served here): a failed download fails the source.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public class g_2 implements OnFailureListener {
    private final TaskCompletionSource<Object> source;

    public g_2(TaskCompletionSource<Object> source) {
        this.source = source;
    }

    @Override
    public void onFailure(Exception e) {
        source.trySetException(e);
    }
}
