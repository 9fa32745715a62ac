package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.calendar.io.ParcelCreator;

/**
 * Base class for saved view states that wraps the state of the parent class.
 */
public abstract class ViewState implements Parcelable {

    /**
     * Shared instance standing for an empty parent state.
     */
    public static final EmptyState EMPTY_STATE = new EmptyState();

    /**
     * The saved state of the parent class.
     */
    public final Parcelable superState;

    public ViewState() {
        superState = null;
    }

    /**
     * @param superState The state of the super. Must not be {@code null}
     */
    public ViewState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // The shared EMPTY_STATE marker is stored as null, so it is never written out as a real
        // parent state.
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    /**
     * Reads the state of the super from a parcel; a missing state becomes EMPTY_STATE.
     */
    public ViewState(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        // A null read from the parcel becomes EMPTY_STATE, the reverse of the mapping in the
        // constructor above, so subclasses always get a non-null parent state.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the state of the parent class to the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }

    public static final Parcelable.Creator<ViewState> CREATOR
            = new ParcelCreator(3);
}
