// Stand-in for Firestore's OrderBy as the index matcher reads it (firebase-firestore is not served
// here): the field path and its direction kind (1 ascending, 2 descending).
package app.calendar.ical;

public final class AttachmentStore {
    public final String path;
    public final int flags;

    public AttachmentStore(String path, int flags) {
        this.path = path;
        this.flags = flags;
    }
}
