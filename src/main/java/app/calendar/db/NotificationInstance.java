/*
 * Immutable wrapper around an int id whose equality and hash depend on that id alone;
 * Integer.hashCode returns the value itself, so NotificationInstance(5) hashes to 5 and equals any
 * other instance with id 5.
 */
package app.calendar.db;


public final class NotificationInstance {
    public final int id;

    public NotificationInstance(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationInstance)) {
            return false;
        }
        return this.id == ((NotificationInstance) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return new StringBuilder("NotificationInstance(id=").append(this.id).append(")").toString();
    }
}
