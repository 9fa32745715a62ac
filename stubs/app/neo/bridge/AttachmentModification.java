// Stand-in for firebase-sessions' SessionEvent (firebase-sessions is not served here), under the
// name app/neo/bridge/ListenerAdapter.kt uses: a session event with its type.
package app.neo.bridge;

public final class AttachmentModification {
    public enum EventType {
        EVENT_TYPE_UNKNOWN,
        SESSION_START
    }

    public final EventType eventType;

    public AttachmentModification(EventType eventType) {
        this.eventType = eventType;
    }
}
