// Stand-in for the enum helper the shrinker left as t.h (firebase-firestore is not served here):
// b compares two unboxed enum values (ordinals), as MetadataChanges.equals does.
package t;

public final class h_2 {
    private h_2() {
    }

    public static boolean b(int first, int second) {
        return first == second;
    }
}
