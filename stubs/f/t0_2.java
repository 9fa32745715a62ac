// Stand-in for com.google.firebase.storage.StorageMetadata.Builder under the name the shrinker left
// (firebase-storage is not served here): `b` is the metadata being built, f(value) wraps a field's
// new value (here the value itself) and a() hands the metadata out.
package f;

import com.google.firebase.storage.f_2;

public final class t0_2 {
    public final int kind;
    public final Object b = new f_2();

    public t0_2(int kind) {
        this.kind = kind;
    }

    public static Object f(String value) {
        return value;
    }

    public f_2 a() {
        return (f_2) b;
    }
}
