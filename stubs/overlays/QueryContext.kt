// Stand-in for firebase-firestore's QueryContext (not served here): counts the documents a query
// read.
package overlays

class QueryContext {
    @JvmField
    var documentReadCount: Int = 0
}
