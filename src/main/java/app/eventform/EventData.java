/*
 * Holds the event form's fields as a Parcelable value: six strings that must be non-null and two
 * nullable Integers. Both constructors and copy go through the eight-argument constructor, which
 * checks each string. equals and hashCode use the same eight fields, so equal instances hash
 * alike. writeToParcel fixes the parcel layout, and CREATOR has to read it back in the same order.
 */
package app.eventform;

import android.os.Parcel;
import android.os.Parcelable;

import app.neo.util.TimetableUtils;
import app.parcel.BooleanOptionData;

public final class EventData implements Parcelable {
   public String title;
   public String titleShort;
   public String description;
   public String location;
   public String teacher;
   public Integer backgroundColor;
   public Integer backgroundMode;
   public String timetableUid;
   /**
    * Android uses this factory to rebuild instances from a parcel, so it must read fields in the
    * order writeToParcel writes them.
    */
   public static final Parcelable.Creator<EventData> CREATOR = new BooleanOptionData(19);

   /**
    * Fields are stored first and then checked; the two Integers are the only values not passed to
    * checkParameterNotNull, so null is a legal value for them.
    */
   public EventData(String title, String titleShort, String description, String location, String teacher, Integer backgroundColor, Integer backgroundMode, String timetableUid) {
      this.title = title;
      this.titleShort = titleShort;
      this.description = description;
      this.location = location;
      this.teacher = teacher;
      this.backgroundColor = backgroundColor;
      this.backgroundMode = backgroundMode;
      this.timetableUid = timetableUid;
      TimetableUtils.checkParameterNotNull(this.title, "title");
      TimetableUtils.checkParameterNotNull(this.titleShort, "titleShort");
      TimetableUtils.checkParameterNotNull(this.description, "description");
      TimetableUtils.checkParameterNotNull(this.location, "location");
      TimetableUtils.checkParameterNotNull(this.teacher, "teacher");
      TimetableUtils.checkParameterNotNull(this.timetableUid, "timetableUid");
   }

   /**
    * Blank-form instance: empty text in every string field and null for both Integers.
    */
   public EventData() {
      this("", "", "", "", "", (Integer)null, (Integer)null, "");
   }

   @Override
   public final String toString() {
      return "EventDataModel(title=" + this.title + ", titleShort=" + this.titleShort + ", description=" + this.description + ", location=" + this.location + ", teacher=" + this.teacher + ", backgroundColor=" + this.backgroundColor + ", backgroundMode=" + this.backgroundMode + ", timetableUid=" + this.timetableUid + ")";
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order, multiplying the running value by 31 before adding
      // each one; a null Integer contributes 0 at its step.
      int result = this.title.hashCode();
      result = result * 31 + this.titleShort.hashCode();
      result = result * 31 + this.description.hashCode();
      result = result * 31 + this.location.hashCode();
      result = result * 31 + this.teacher.hashCode();
      Integer boxed = this.backgroundColor;
      result = result * 31 + (boxed != null ? boxed.hashCode() : 0);
      boxed = this.backgroundMode;
      result = result * 31 + (boxed != null ? boxed.hashCode() : 0);
      result = result * 31 + this.timetableUid.hashCode();
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EventData)) {
         return false;
      } else {
         // Checks the same eight fields that hashCode uses and stops at the first mismatch.
         EventData that = (EventData)other;
         if (!TimetableUtils.areEqual(this.title, that.title)) {
            return false;
         } else if (!TimetableUtils.areEqual(this.titleShort, that.titleShort)) {
            return false;
         } else if (!TimetableUtils.areEqual(this.description, that.description)) {
            return false;
         } else if (!TimetableUtils.areEqual(this.location, that.location)) {
            return false;
         } else if (!TimetableUtils.areEqual(this.teacher, that.teacher)) {
            return false;
         } else if (!TimetableUtils.areEqual(this.backgroundColor, that.backgroundColor)) {
            return false;
         } else {
            return TimetableUtils.areEqual(this.backgroundMode, that.backgroundMode) && TimetableUtils.areEqual(this.timetableUid, that.timetableUid);
         }
      }
   }

   /**
    * Makes a new instance from source's current values; the strings and Integers are shared, which
    * is harmless since both types are immutable. The constructor checks the strings again.
    */
   public static EventData copy(EventData source) {
      String title = source.title;
      String titleShort = source.titleShort;
      String description = source.description;
      String location = source.location;
      String teacher = source.teacher;
      Integer backgroundColor = source.backgroundColor;
      Integer backgroundMode = source.backgroundMode;
      String timetableUid = source.timetableUid;
      TimetableUtils.checkParameterNotNull(title, "title");
      TimetableUtils.checkParameterNotNull(titleShort, "titleShort");
      TimetableUtils.checkParameterNotNull(description, "description");
      TimetableUtils.checkParameterNotNull(location, "location");
      TimetableUtils.checkParameterNotNull(teacher, "teacher");
      TimetableUtils.checkParameterNotNull(timetableUid, "timetableUid");
      return new EventData(title, titleShort, description, location, teacher, backgroundColor, backgroundMode, timetableUid);
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // Layout: five strings, then each Integer as a presence int (0 absent, 1 present) followed
      // by its value only when present, then timetableUid. With backgroundColor 5 and
      // backgroundMode null, the middle part writes 1, 5, 0.
      TimetableUtils.checkParameterNotNull(dest, "dest");
      dest.writeString(this.title);
      dest.writeString(this.titleShort);
      dest.writeString(this.description);
      dest.writeString(this.location);
      dest.writeString(this.teacher);
      if (this.backgroundColor == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeInt(this.backgroundColor);
      }

      if (this.backgroundMode == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeInt(this.backgroundMode);
      }

      dest.writeString(this.timetableUid);
   }
}
