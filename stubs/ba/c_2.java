// Stand-in for com.google.firebase.firestore.DocumentChange as the snapshot code builds it (ba.c;
// firebase-firestore is not served here): `a` the type (1 added, 2 modified, 3 removed), `b` the
// document, `c` and `d` its old and new index (-1 when absent).
package ba;

public final class c_2 {
    public final int a;
    public final c0_2 b;
    public final int c;
    public final int d;

    public c_2(c0_2 document, int type, int oldIndex, int newIndex) {
        this.a = type;
        this.b = document;
        this.c = oldIndex;
        this.d = newIndex;
    }
}
