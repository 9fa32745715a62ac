/*
 * Rebuilds the app's parcelable objects from a Parcel through one creator class whose int kind
 * picks the type. createFromParcel reads each type's fields straight from the Parcel into a new
 * object, and newArray returns an empty array of the same concrete type. Kinds 21 and 22 rebuild a
 * TimeInterval and a TimeIntervalSet, the set reading its intervals through TimeInterval.CREATOR.
 * Both methods throw IllegalStateException for any other kind.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import app.eventform.EventData;
import app.ui.intervals.TimeInterval;
import app.ui.intervals.TimeIntervalSet;
import com.ixlerex.neo.database.Event;
import time.TimeOfDay;

/**
 * Parcelable creator shared by the app's own parcelable types; kind selects the type. Kind 18
 * reads an Event in the order Event.writeToParcel writes it: a nullable number or Boolean is an
 * int presence flag followed by the value, a Boolean an int 1 or 0, strings and times carry their
 * own null marker. Kind 19 reads an EventData in the order EventData.writeToParcel writes it.
 */
public final class BooleanOptionData<T> implements Parcelable.Creator<T> {
    /**
     * Set once in the constructor; only 18, 19, 21 and 22 are handled, and every other value makes
     * both methods throw.
     */
    public final int kind;

    public BooleanOptionData(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T createFromParcel(Parcel parcel) {
        // A Parcel has no field names, so each case must read the same types in the same order as
        // the writer; one skipped or extra read shifts every later value.
        switch (this.kind) {
            case 18: {
                Event event = new Event();
                // A nullable Long costs a flag int plus, only when the flag is nonzero, a long:
                // flag 0 gives null and no long is read; flag 1 followed by 42 gives 42L.
                event.setEventRowId(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
                event.setEventType(parcel.readInt());
                event.setUid2445(parcel.readString());
                event.setCalendarId(parcel.readString());
                event.setDebugSyncSource(parcel.readString());
                // Any nonzero int reads as true, not just 1.
                event.setTimetableDisabled(parcel.readInt() != 0);
                event.setDirty(parcel.readInt() != 0);
                event.setDeleted(parcel.readInt() != 0);
                event.setExternalId(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
                event.setLastModified(parcel.readLong());
                event.setBackgroundColor(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
                event.setBackgroundMode(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
                event.setTitleShort(parcel.readString());
                event.setCycleId(parcel.readString());
                // A nullable Boolean takes two ints: 0 gives null with no second read; 1 then 0
                // gives false; 1 then 1 gives true.
                event.setEveryTwoWeeks(parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
                event.setOrganizer(parcel.readString());
                event.setDayOff(parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
                event.setAttachmentEventUid(parcel.readString());
                event.setAttachmentEventTitle(parcel.readString());
                event.setAttachmentSchoolGrade(parcel.readString());
                event.setAttachmentSchoolGradeWeight(parcel.readString());
                event.setAttachmentExerciseDone(parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
                event.setAttachmentDate(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
                event.setAttachmentPicture0(parcel.readString());
                event.setAttachmentPicture1(parcel.readString());
                event.setAttachmentPicture2(parcel.readString());
                event.setAttachmentPicture3(parcel.readString());
                event.setAttachmentPicture4(parcel.readString());
                event.setAttachmentPicture5(parcel.readString());
                event.setAttachmentPicture6(parcel.readString());
                event.setAttachmentPicture7(parcel.readString());
                event.setAttachmentPicture8(parcel.readString());
                event.setAttachmentPicture9(parcel.readString());
                event.setAttachmentRecording0(parcel.readString());
                event.setAttachmentRecording1(parcel.readString());
                event.setAttachmentRecording2(parcel.readString());
                event.setTitle(parcel.readString());
                event.setEventLocation(parcel.readString());
                event.setDescription(parcel.readString());
                event.setDtstart(parcel.readString());
                event.setDtend(parcel.readString());
                event.setEventTimezone(parcel.readString());
                event.setDuration(parcel.readString());
                event.setAllDay(parcel.readString());
                event.setRrule(parcel.readString());
                event.setRdate(parcel.readString());
                event.setExrule(parcel.readString());
                event.setExdate(parcel.readString());
                // The class loader lets readParcelable resolve the TimeOfDay class named in the
                // parcel.
                event.setAttachmentEventStartTime((TimeOfDay) parcel.readParcelable(TimeOfDay.class.getClassLoader()));
                event.setAttachmentEventEndTime((TimeOfDay) parcel.readParcelable(TimeOfDay.class.getClassLoader()));
                event.setAttachmentDoCreateEvent(parcel.readInt() != 0);
                // The cast is unchecked, so a creator built with a kind that does not match T
                // fails only where the caller uses the result, with a ClassCastException.
                return (T) event;
            }
            case 19: {
                // The fields are read into locals in parcel order because EventData is built
                // through its constructor rather than by setters.
                String title = parcel.readString();
                String titleShort = parcel.readString();
                String description = parcel.readString();
                String location = parcel.readString();
                String teacher = parcel.readString();
                Integer backgroundColor = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer backgroundMode = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String timetableUid = parcel.readString();
                return (T) new EventData(title, titleShort, description, location, teacher, backgroundColor, backgroundMode, timetableUid);
            }
            case 21: {
                TimeInterval interval = new TimeInterval();
                // id and order are plain values with no presence flag, so a TimeInterval always
                // carries both.
                interval.id = parcel.readLong();
                interval.order = parcel.readInt();
                interval.start = (TimeOfDay) parcel.readParcelable(TimeOfDay.class.getClassLoader());
                interval.end = (TimeOfDay) parcel.readParcelable(TimeOfDay.class.getClassLoader());
                return (T) interval;
            }
            case 22: {
                TimeIntervalSet set = new TimeIntervalSet();
                // readValue reads a type tag before the value, so a null row id costs only the
                // tag, unlike the flag-plus-long scheme of kind 18.
                set.eventRowId = (Long) parcel.readValue(Long.class.getClassLoader());
                set.uid = parcel.readString();
                set.calendarId = parcel.readString();
                // Each element is built by TimeInterval.CREATOR; Android returns null here when
                // the writer stored a null list.
                set.intervals = parcel.createTypedArrayList(TimeInterval.CREATOR);
                return (T) set;
            }
            default:
                throw new IllegalStateException("No parcelable type of kind " + this.kind);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T[] newArray(int size) {
        // Arrays of the concrete class keep the cast to T[] valid at runtime when T matches the
        // kind; every slot starts null.
        switch (this.kind) {
            case 18:
                return (T[]) new Event[size];
            case 19:
                return (T[]) new EventData[size];
            case 21:
                return (T[]) new TimeInterval[size];
            case 22:
                return (T[]) new TimeIntervalSet[size];
            default:
                throw new IllegalStateException("No parcelable type of kind " + this.kind);
        }
    }
}
