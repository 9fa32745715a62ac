// Stand-in for firebase-sessions' SessionEvents (firebase-sessions is not served here): the JSON
// encoder of a session event (app/neo/bridge/ListenerAdapter.kt), built on the served
// firebase-encoders-json.
package app.neo.bridge;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class SessionEvents {
    public static final DataEncoder SESSION_EVENT_ENCODER = new JsonDataEncoderBuilder()
            .registerEncoder(AttachmentModification.class,
                    (ObjectEncoder<AttachmentModification>) (event, context) -> context.add("event_type", event.eventType.name()))
            .ignoreNullValues(true)
            .build();

    private SessionEvents() {
    }
}
