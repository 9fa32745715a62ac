// Stand-in for com.google.firebase.firestore.core.DocumentViewChange.Type (da.j; firebase-firestore
// is not served here).
package da;

public enum j_2 {
    REMOVED, ADDED, MODIFIED, METADATA
}
