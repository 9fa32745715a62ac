// Stand-in for Firestore's FieldIndex.Segment (firebase-firestore is not served here): an indexed
// field path and its kind (1 ascending, 2 descending, 3 array-contains).
package app.query;

public final class FilterValue {
    public final String path;
    public final int mask;

    public FilterValue(String path, int mask) {
        this.path = path;
        this.mask = mask;
    }
}
