/*
 * Holds one event record, with its attachment data and iCalendar text fields, and moves it between
 * Android components as a Parcel and to and from JSON through Gson. Properties with a FieldKey
 * alias use the given two-letter JSON key, and the rest use their property names under Gson's
 * default naming. writeToParcel writes every property in one fixed sequence, and the CREATOR must
 * read them back in exactly that sequence, so adding, removing or reordering a property means
 * changing both sides together.
 */
package com.ixlerex.neo.database

import app.parcel.BooleanOptionData
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import time.TimeOfDay
import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Keep stops code shrinking from dropping this class, which Gson and the Parcel machinery reach by
 * reflection.
 */
@Keep
data class Event(
    var eventRowId: Long? = null,
    @FieldKey("aa")
    var eventType: Int = 0,
    @FieldKey("ab")
    var uid2445: String? = null,
    @FieldKey("ac")
    var calendarId: String? = null,
    var debugSyncSource: String? = null,
    var timetableDisabled: Boolean = false,  // local only field
    var dirty: Boolean = false,

    @FieldKey("bq")
    var deleted: Boolean = false,
    var externalId: Long? = null,
    @FieldKey("ad")
    var lastModified: Long = 0,
    @FieldKey("ae")
    var backgroundColor: Int? = null,
    @FieldKey("af")
    var backgroundMode: Int? = null,
    @FieldKey("ag")
    var titleShort: String? = null,
    @FieldKey("ah")
    var cycleId: String? = null,
    @FieldKey("ai")
    var everyTwoWeeks: Boolean? = null,
    @FieldKey("aj")
    var organizer: String? = null,
    @FieldKey("ak")
    var dayOff: Boolean? = null,
    @FieldKey("al")
    var attachmentEventUid: String? = null,
    @FieldKey("am")
    var attachmentEventTitle: String? = null,
    @FieldKey("an")
    var attachmentSchoolGrade: String? = null,
    @FieldKey("ao")
    var attachmentSchoolGradeWeight: String? = null,
    @FieldKey("ap")
    var attachmentExerciseDone: Boolean? = null,
    @FieldKey("aq")
    var attachmentDate: Long? = null,
    @FieldKey("ar")
    var attachmentPicture0: String? = null,
    @FieldKey("as")
    var attachmentPicture1: String? = null,
    @FieldKey("at")
    var attachmentPicture2: String? = null,
    @FieldKey("au")
    var attachmentPicture3: String? = null,
    @FieldKey("av")
    var attachmentPicture4: String? = null,
    @FieldKey("aw")
    var attachmentPicture5: String? = null,
    @FieldKey("ax")
    var attachmentPicture6: String? = null,
    @FieldKey("ay")
    var attachmentPicture7: String? = null,
    @FieldKey("az")
    var attachmentPicture8: String? = null,
    @FieldKey("ba")
    var attachmentPicture9: String? = null,
    @FieldKey("bb")
    var attachmentRecording0: String? = null,
    @FieldKey("bc")
    var attachmentRecording1: String? = null,
    @FieldKey("bd")
    var attachmentRecording2: String? = null,

    // ical fields
    @FieldKey("be")
    var title: String? = null,
    @FieldKey("bf")
    var eventLocation: String? = null,
    @FieldKey("bg")
    var description: String? = null,
    @FieldKey("bh")
    var dtstart: String? = null,
    @FieldKey("bi")
    var dtend: String? = null,
    @FieldKey("bj")
    var eventTimezone: String? = null,
    @FieldKey("bk")
    var duration: String? = null,
    @FieldKey("bl")
    var allDay: String? = null,
    @FieldKey("bm")
    var rrule: String? = null,
    @FieldKey("bn")
    var rdate: String? = null,
    @FieldKey("bo")
    var exrule: String? = null,
    @FieldKey("bp")
    var exdate: String? = null,

    var attachmentEventStartTime: TimeOfDay? = null,
    var attachmentEventEndTime: TimeOfDay? = null,
    var attachmentDoCreateEvent: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Android finds this static field by name, so JvmField is needed to expose it as a real
         * field rather than a companion getter. The object assigned here decodes the layout that
         * writeToParcel produces.
         */
        @JvmField val CREATOR : Parcelable.Creator<Event> = BooleanOptionData(18)
    }

    override fun describeContents(): Int
    {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    // Each nullable Long, Int or Boolean is written as an Int presence flag, followed by the value
    // only when it is present. For example, eventRowId = 42 writes 1 then 42L, while null writes a
    // single 0, so the reader must check the flag before it reads a value.
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        if (eventRowId == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeLong(eventRowId!!)
        }
        // eventType cannot be null, so it is written without a presence flag, and lastModified
        // below is written the same way.
        dest.writeInt(eventType)
        dest.writeString(uid2445)
        dest.writeString(calendarId)
        dest.writeString(debugSyncSource)
        dest.writeInt(if (timetableDisabled) { 1 } else { 0 })
        dest.writeInt(if (dirty) { 1 } else { 0 })
        dest.writeInt(if (deleted) { 1 } else { 0 })
        if (externalId == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeLong(externalId!!)
        }
        dest.writeLong(lastModified)
        if (backgroundColor == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeInt(backgroundColor!!)
        }
        if (backgroundMode == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeInt(backgroundMode!!)
        }
        dest.writeString(titleShort)
        dest.writeString(cycleId)
        if (everyTwoWeeks == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            // A nullable Boolean becomes two Ints: false gives 1, 0 and true gives 1, 1, while
            // null gives only 0.
            dest.writeInt(if (everyTwoWeeks!!) { 1 } else { 0 })
        }
        dest.writeString(organizer)
        if (dayOff == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeInt(if (dayOff!!) { 1 } else { 0 })
        }
        dest.writeString(attachmentEventUid)
        dest.writeString(attachmentEventTitle)
        dest.writeString(attachmentSchoolGrade)
        dest.writeString(attachmentSchoolGradeWeight)
        if (attachmentExerciseDone == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeInt(if (attachmentExerciseDone!!) { 1 } else { 0 })
        }
        if (attachmentDate == null)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeLong(attachmentDate!!)
        }
        // writeString accepts null, so nullable Strings need no separate flag, and readString
        // returns the null on the reading side.
        dest.writeString(attachmentPicture0)
        dest.writeString(attachmentPicture1)
        dest.writeString(attachmentPicture2)
        dest.writeString(attachmentPicture3)
        dest.writeString(attachmentPicture4)
        dest.writeString(attachmentPicture5)
        dest.writeString(attachmentPicture6)
        dest.writeString(attachmentPicture7)
        dest.writeString(attachmentPicture8)
        dest.writeString(attachmentPicture9)
        dest.writeString(attachmentRecording0)
        dest.writeString(attachmentRecording1)
        dest.writeString(attachmentRecording2)
        // The iCalendar values such as dtstart and rrule are passed on as raw strings and are not
        // parsed here.
        dest.writeString(title)
        dest.writeString(eventLocation)
        dest.writeString(description)
        dest.writeString(dtstart)
        dest.writeString(dtend)
        dest.writeString(eventTimezone)
        dest.writeString(duration)
        dest.writeString(allDay)
        dest.writeString(rrule)
        dest.writeString(rdate)
        dest.writeString(exrule)
        dest.writeString(exdate)
        // writeParcelable records the TimeOfDay class name before its contents, or a null marker
        // when the value is null, so the reader needs a class loader that can resolve TimeOfDay.
        dest.writeParcelable(attachmentEventStartTime, flags)
        dest.writeParcelable(attachmentEventEndTime, flags)
        // This flag is the last value in the layout, and any property appended after it must also
        // be read last when the parcel is decoded.
        dest.writeInt(if (attachmentDoCreateEvent) { 1 } else { 0 })
    }
}
