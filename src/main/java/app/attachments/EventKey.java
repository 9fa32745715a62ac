/*
 * Parcelable value holding an optional owner id, a timestamp and a selected flag, with equality
 * and hash over all three fields. It is written as the id value (null allowed), then the long,
 * then one byte for the flag; the shared creator must read them back in that same order.
 */
package app.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

public final class EventKey implements Parcelable {
    public static final Parcelable.Creator<EventKey> CREATOR = new ParcelableCreator(15);
    public Long id;
    public long time;
    public boolean selected;

    public EventKey(Long ownerId, long timestamp) {
        this.id = ownerId;
        this.time = timestamp;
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
        Long ownerId = this.id;
        Long otherOwnerId = eventKey.id;
        // Two null ids count as equal; a null and a non-null id do not.
        if (ownerId == null ? otherOwnerId != null : !ownerId.equals(otherOwnerId)) {
            return false;
        }
        return this.time == eventKey.time && this.selected == eventKey.selected;
    }

    public final int hashCode() {
        Long ownerId = this.id;
        int hashCode = ownerId == null ? 43 : ownerId.hashCode();
        long timestamp = this.time;
        // Example with id null, time 0 and selected false: (43 + 59) * 59 = 6018, then (6018 + 0)
        // * 59 = 355062, then plus 97 gives 355159.
        return ((((hashCode + 59) * 59) + ((int) (timestamp ^ (timestamp >>> 32)))) * 59) + (this.selected ? 79 : 97);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeLong(this.time);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves id null, time 0 and selected false.
     */
    public EventKey() {
    }

    /**
     * A reminder with a stored row that the user removed stays in the list flagged by selected, so
     * a save deletes its row; NewAttachmentActivity reads the flag under this name.
     */
    public final boolean isDeleted() {
        return this.selected;
    }
}
