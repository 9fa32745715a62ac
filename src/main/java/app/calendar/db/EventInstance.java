/*
 * Plain holder for one row of the eventInstances table, which EventInstanceQuery builds column by
 * column. The fields fall into three groups: occurrence times, display data and repetition
 * settings. id is the only final field, so every other field can be changed after construction.
 * equals, hashCode and toString cover all twenty-two fields in constructor order.
 */
package app.calendar.db;

public final class EventInstance {
    /**
     * Nullable because EventInstanceQuery maps a NULL id column to null instead of 0.
     */
    public final Long id;
    /**
     * A plain long, so it cannot hold NULL; the query reads its column with getLong and no isNull
     * check.
     */
    public long eventRowId;
    public String eventUid;
    public String calendarId;
    /**
     * EventInstanceQuery filters rows on this value against its inclusive bounds, so it decides
     * whether an instance is returned at all.
     */
    public long occurrenceStartTime;
    public long occurrenceEndTime;
    public long occurrenceDayStartTime;
    /**
     * Stored as a number in the database; the query turns any nonzero value into true.
     */
    public boolean occurrenceStartedBeforeThisDay;
    public boolean occurrenceEndsAfterThisDay;
    public String dataTitle;
    public String dataTitleShort;
    public String dataDescription;
    public String dataLocation;
    public String dataTeacher;
    /**
     * The only boxed Integer here, so unlike dataBackgroundColor it is null when its column is
     * NULL.
     */
    public Integer dataBackgroundMode;
    public int dataBackgroundColor;
    public boolean repetitionAllDay;
    /**
     * Plain ints, read from the database by narrowing a long with an int cast.
     */
    public int repetitionStartMinuteOfDay;
    public int repetitionEndMinuteOfDay;
    public int repetitionRepeatMode;
    public boolean repetitionDayOff;
    public boolean repetitionUnsupportedRepetition;

    /**
     * Stores each argument as given, with no null or range checks, so null strings and any numbers
     * are accepted.
     */
    public EventInstance(Long id, long eventRowId, String eventUid, String calendarId, long occurrenceStartTime, long occurrenceEndTime, long occurrenceDayStartTime, boolean occurrenceStartedBeforeThisDay, boolean occurrenceEndsAfterThisDay, String dataTitle, String dataTitleShort, String dataDescription, String dataLocation, String dataTeacher, Integer dataBackgroundMode, int dataBackgroundColor, boolean repetitionAllDay, int repetitionStartMinuteOfDay, int repetitionEndMinuteOfDay, int repetitionRepeatMode, boolean repetitionDayOff, boolean repetitionUnsupportedRepetition) {
        this.id = id;
        this.eventRowId = eventRowId;
        this.eventUid = eventUid;
        this.calendarId = calendarId;
        this.occurrenceStartTime = occurrenceStartTime;
        this.occurrenceEndTime = occurrenceEndTime;
        this.occurrenceDayStartTime = occurrenceDayStartTime;
        this.occurrenceStartedBeforeThisDay = occurrenceStartedBeforeThisDay;
        this.occurrenceEndsAfterThisDay = occurrenceEndsAfterThisDay;
        this.dataTitle = dataTitle;
        this.dataTitleShort = dataTitleShort;
        this.dataDescription = dataDescription;
        this.dataLocation = dataLocation;
        this.dataTeacher = dataTeacher;
        this.dataBackgroundMode = dataBackgroundMode;
        this.dataBackgroundColor = dataBackgroundColor;
        this.repetitionAllDay = repetitionAllDay;
        this.repetitionStartMinuteOfDay = repetitionStartMinuteOfDay;
        this.repetitionEndMinuteOfDay = repetitionEndMinuteOfDay;
        this.repetitionRepeatMode = repetitionRepeatMode;
        this.repetitionDayOff = repetitionDayOff;
        this.repetitionUnsupportedRepetition = repetitionUnsupportedRepetition;
    }

    /** Kotlin callers name the uid of the instance's event eventId. */
    public String getEventId() {
        return eventUid;
    }

    /** Kotlin callers name the occurrence's start startTime. */
    public long getStartTime() {
        return occurrenceStartTime;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity shortcut; the field-by-field test below would give the same answer.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof EventInstance)) {
            return false;
        }
        EventInstance eventInstance = (EventInstance) obj;
        // Every field takes part, id included, so two instances that differ only in id (null
        // versus 5) are unequal. Intrinsics.areEqual treats two nulls as equal and otherwise calls
        // equals on the left value. Primitives compare with ==.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.id, eventInstance.id) && this.eventRowId == eventInstance.eventRowId && kotlin.jvm.internal.Intrinsics.areEqual(this.eventUid, eventInstance.eventUid) && kotlin.jvm.internal.Intrinsics.areEqual(this.calendarId, eventInstance.calendarId) && this.occurrenceStartTime == eventInstance.occurrenceStartTime && this.occurrenceEndTime == eventInstance.occurrenceEndTime && this.occurrenceDayStartTime == eventInstance.occurrenceDayStartTime && this.occurrenceStartedBeforeThisDay == eventInstance.occurrenceStartedBeforeThisDay && this.occurrenceEndsAfterThisDay == eventInstance.occurrenceEndsAfterThisDay && kotlin.jvm.internal.Intrinsics.areEqual(this.dataTitle, eventInstance.dataTitle) && kotlin.jvm.internal.Intrinsics.areEqual(this.dataTitleShort, eventInstance.dataTitleShort) && kotlin.jvm.internal.Intrinsics.areEqual(this.dataDescription, eventInstance.dataDescription) && kotlin.jvm.internal.Intrinsics.areEqual(this.dataLocation, eventInstance.dataLocation) && kotlin.jvm.internal.Intrinsics.areEqual(this.dataTeacher, eventInstance.dataTeacher) && kotlin.jvm.internal.Intrinsics.areEqual(this.dataBackgroundMode, eventInstance.dataBackgroundMode) && this.dataBackgroundColor == eventInstance.dataBackgroundColor && this.repetitionAllDay == eventInstance.repetitionAllDay && this.repetitionStartMinuteOfDay == eventInstance.repetitionStartMinuteOfDay && this.repetitionEndMinuteOfDay == eventInstance.repetitionEndMinuteOfDay && this.repetitionRepeatMode == eventInstance.repetitionRepeatMode && this.repetitionDayOff == eventInstance.repetitionDayOff && this.repetitionUnsupportedRepetition == eventInstance.repetitionUnsupportedRepetition;
    }

    @Override
    public final int hashCode() {
        // The hash builds in constructor order: each step adds one field's hash to the running
        // value and multiplies by 31, and a null reference adds 0. Every field except id is
        // mutable, so changing one after the instance is placed in a HashSet or used as a HashMap
        // key changes its hash.
        Long id = this.id;
        int hashCode = (id == null ? 0 : id.hashCode()) * 31;
        int hashCode2 = (Long.hashCode(this.eventRowId) + hashCode) * 31;
        String eventUid = this.eventUid;
        int hashCode3 = (hashCode2 + (eventUid == null ? 0 : eventUid.hashCode())) * 31;
        String calendarId = this.calendarId;
        int hashCode4 = (hashCode3 + (calendarId == null ? 0 : calendarId.hashCode())) * 31;
        int hashCode5 = (Long.hashCode(this.occurrenceStartTime) + hashCode4) * 31;
        int hashCode6 = (Long.hashCode(this.occurrenceEndTime) + hashCode5) * 31;
        int hashCode7 = (Long.hashCode(this.occurrenceDayStartTime) + hashCode6) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two instances that differ
        // only in a flag still hash differently.
        int hashCode8 = ((hashCode7 + Boolean.hashCode(this.occurrenceStartedBeforeThisDay)) * 31);
        int hashCode9 = ((hashCode8 + Boolean.hashCode(this.occurrenceEndsAfterThisDay)) * 31);
        String dataTitle = this.dataTitle;
        int hashCode10 = (hashCode9 + (dataTitle == null ? 0 : dataTitle.hashCode())) * 31;
        String dataTitleShort = this.dataTitleShort;
        int hashCode11 = (hashCode10 + (dataTitleShort == null ? 0 : dataTitleShort.hashCode())) * 31;
        String dataDescription = this.dataDescription;
        int hashCode12 = (hashCode11 + (dataDescription == null ? 0 : dataDescription.hashCode())) * 31;
        String dataLocation = this.dataLocation;
        int hashCode13 = (hashCode12 + (dataLocation == null ? 0 : dataLocation.hashCode())) * 31;
        String dataTeacher = this.dataTeacher;
        int hashCode14 = (hashCode13 + (dataTeacher == null ? 0 : dataTeacher.hashCode())) * 31;
        Integer dataBackgroundMode = this.dataBackgroundMode;
        int hashCode15 = (hashCode14 + (dataBackgroundMode != null ? dataBackgroundMode.hashCode() : 0)) * 31;
        int hashCode16 = (Integer.hashCode(this.dataBackgroundColor) + hashCode15) * 31;
        int hashCode17 = ((hashCode16 + Boolean.hashCode(this.repetitionAllDay)) * 31);
        int hashCode18 = (Integer.hashCode(this.repetitionStartMinuteOfDay) + hashCode17) * 31;
        int hashCode19 = (Integer.hashCode(this.repetitionEndMinuteOfDay) + hashCode18) * 31;
        int hashCode20 = (Integer.hashCode(this.repetitionRepeatMode) + hashCode19) * 31;
        int hashCode21 = ((hashCode20 + Boolean.hashCode(this.repetitionDayOff)) * 31);
        // The last field is added without a final multiply, the same shape as
        // EventInstanceRange.hashCode.
        return Boolean.hashCode(this.repetitionUnsupportedRepetition) + hashCode21;
    }

    @Override
    public final String toString() {
        // Copies every field to a local, then appends them in constructor order.
        Long id = this.id;
        long eventRowId = this.eventRowId;
        String eventUid = this.eventUid;
        String calendarId = this.calendarId;
        long occurrenceStartTime = this.occurrenceStartTime;
        long occurrenceEndTime = this.occurrenceEndTime;
        long occurrenceDayStartTime = this.occurrenceDayStartTime;
        boolean occurrenceStartedBeforeThisDay = this.occurrenceStartedBeforeThisDay;
        boolean occurrenceEndsAfterThisDay = this.occurrenceEndsAfterThisDay;
        String dataTitle = this.dataTitle;
        String dataTitleShort = this.dataTitleShort;
        String dataDescription = this.dataDescription;
        String dataLocation = this.dataLocation;
        String dataTeacher = this.dataTeacher;
        Integer dataBackgroundMode = this.dataBackgroundMode;
        int dataBackgroundColor = this.dataBackgroundColor;
        boolean repetitionAllDay = this.repetitionAllDay;
        int repetitionStartMinuteOfDay = this.repetitionStartMinuteOfDay;
        int repetitionEndMinuteOfDay = this.repetitionEndMinuteOfDay;
        int repetitionRepeatMode = this.repetitionRepeatMode;
        boolean repetitionDayOff = this.repetitionDayOff;
        boolean repetitionUnsupportedRepetition = this.repetitionUnsupportedRepetition;
        // The labels are the database column names that EventInstanceQuery looks up
        // (event_uid2445, occurrence_startTime and so on), not the Java field names. A null field
        // prints as the text null.
        StringBuilder sb = new StringBuilder("EventInstance(id=");
        sb.append(id);
        sb.append(", eventRowId=");
        sb.append(eventRowId);
        sb.append(", event_uid2445=").append(eventUid).append(", event_calendarId=").append(calendarId);
        sb.append(", occurrence_startTime=");
        sb.append(occurrenceStartTime);
        sb.append(", occurrence_endTime=");
        sb.append(occurrenceEndTime);
        sb.append(", occurrence_dayStartTime=");
        sb.append(occurrenceDayStartTime);
        sb.append(", occurrence_eventStartedBeforeThisDay=");
        sb.append(occurrenceStartedBeforeThisDay);
        sb.append(", occurrence_eventEndsAfterThisDay=");
        sb.append(occurrenceEndsAfterThisDay);
        sb.append(", data_title=");
        sb.append(dataTitle).append(", data_titleShort=").append(dataTitleShort).append(", data_description=");
        sb.append(dataDescription).append(", data_location=").append(dataLocation).append(", data_teacher=");
        sb.append(dataTeacher);
        sb.append(", data_backgroundMode=");
        sb.append(dataBackgroundMode);
        sb.append(", data_backgroundColor=");
        sb.append(dataBackgroundColor);
        sb.append(", repetition_allDay=");
        sb.append(repetitionAllDay);
        sb.append(", repetition_startMinuteOfDay=");
        sb.append(repetitionStartMinuteOfDay);
        sb.append(", repetition_endMinuteOfDay=");
        sb.append(repetitionEndMinuteOfDay);
        sb.append(", repetition_repeatMode=");
        sb.append(repetitionRepeatMode);
        sb.append(", repetition_dayOff=");
        sb.append(repetitionDayOff);
        sb.append(", repetition_unsupportedRepetition=");
        sb.append(repetitionUnsupportedRepetition);
        sb.append(")");
        return sb.toString();
    }
}
