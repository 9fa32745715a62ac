package app.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

public final class EventKey implements Parcelable {
    /**
     * Built by the shared creator with argument 15. Its read order must match writeToParcel.
     */
    public static final Parcelable.Creator<EventKey> CREATOR = new ParcelableCreator(15);
    public Long ownerId;
    public long timestamp;
    public boolean selected;

    public EventKey(Long ownerId, long timestamp) {
        this.ownerId = ownerId;
        this.timestamp = timestamp;
        this.selected = false;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventKey)) {
            return false;
        }
        EventKey eventKey = (EventKey) obj;
        eventKey.getClass();
        Long ownerId = this.ownerId;
        Long otherOwnerId = eventKey.ownerId;
        if (ownerId == null ? otherOwnerId != null : !ownerId.equals(otherOwnerId)) {
            return false;
        }
        // Equality covers owner id, timestamp and selected flag, so toggling selection changes
        // both equality and hash.
        return this.timestamp == eventKey.timestamp && this.selected == eventKey.selected;
    }

    public final int hashCode() {
        Long ownerId = this.ownerId;
        int hashCode = ownerId == null ? 43 : ownerId.hashCode();
        long timestamp = this.timestamp;
        // The hash mixes the same three fields with factor 59. A null owner counts as 43, and
        // selection adds 79 or 97.
        return ((((hashCode + 59) * 59) + ((int) (timestamp ^ (timestamp >>> 32)))) * 59) + (this.selected ? 79 : 97);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order is owner, timestamp, selected byte. writeValue keeps a null owner distinct
        // from any number.
        dest.writeValue(this.ownerId);
        dest.writeLong(this.timestamp);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public EventKey() {
    }
}
