// Stand-in for the class the shrinker left as com.bumptech.glide.manager.u (no Glide class; written
// from its caller): Firestore's WriteBatch (see the local WriteBatch stand-in); B0 is its set().
package com.bumptech.glide.manager;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import java.util.Map;

public final class u_2 extends WriteBatch {
    public u_2(FirebaseFirestore firestore) {
        super(firestore);
    }

    public u_2 B0(DocumentReference reference, Map<String, Object> data) {
        set(reference, data);
        return this;
    }
}
