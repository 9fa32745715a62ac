package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.attachments.EventKey;

/**
 * The creator its parcelables share, chosen by kind. Kind 15 builds an EventKey, read in the
 * order EventKey.writeToParcel writes: owner (writeValue, may be null), timestamp, selected byte.
 */
public final class ParcelableCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 15:
                EventKey key = new EventKey((Long) parcel.readValue(Long.class.getClassLoader()), parcel.readLong());
                key.selected = parcel.readByte() != 0;
                return key;
            default:
                throw new IllegalStateException("no parcelable of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 15:
                return new EventKey[size];
            default:
                throw new IllegalStateException("no parcelable of kind " + kind);
        }
    }
}
