// Stand-in for com.google.firebase.firestore.model.Document (ga.g; firebase-firestore is not served
// here): a document of a view.
package ga;

public interface g_2 {
}
