/*
 * Immutable value that wraps a non-null session id. Equality, hash code and string form all come
 * from that id alone.
 */
package session;

import app.neo.util.TimetableUtils;

public final class SessionDetails {

    public final String sessionId;

    public SessionDetails(String sessionId) {
        // Rejects a null id at construction, so hashCode can call sessionId.hashCode() with no
        // null check.
        TimetableUtils.checkParameterNotNull(sessionId, "sessionId");

        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionDetails)) {
            return false;
        }
        SessionDetails details = (SessionDetails) other;

        if (!TimetableUtils.areEqual(this.sessionId, details.sessionId)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash equals the id string's own hash, so equal ids always give equal hashes.
        return (this.sessionId.hashCode());
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId +  ")";
    }

}
