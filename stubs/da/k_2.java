// Stand-in for com.google.firebase.firestore.core.DocumentViewChange (da.k; firebase-firestore is
// not served here): how one document of a view changed.
package da;

import ga.g_2;

public final class k_2 {
    public final j_2 a;
    public final g_2 b;

    public k_2(j_2 type, g_2 document) {
        this.a = type;
        this.b = document;
    }
}
