// Stand-in for firebase-sessions' event logger (firebase-sessions is not served here), under the
// name app/neo/bridge/ListenerAdapter.kt uses: the owner of the session-event transformer, which
// the transformer only casts to.
package app.neo.bridge;

public final class ChildClickHandler {
}
