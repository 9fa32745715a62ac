/*
 * Mutable value object holding one timetable's settings: a required uid, display and range values,
 * then groups of fields prefixed sync, pub (file and URL), sub and firebaseUser. The constructor
 * takes all 49 values in one fixed order and copies them straight into public fields, checking
 * only uid for null. equals, hashCode and toString walk the fields in that same constructor order.
 * A field added to the class therefore has to go into the constructor and into all three methods
 * at the matching position to keep equality and hashing consistent.
 */
package app.calendar.db;

import app.neo.util.TimetableUtils;

/**
 * Every field is public and non-final, so callers may change values after construction; because
 * hashCode reads those fields, change them only while the object is not held as a HashMap key or
 * HashSet element, or it lands in a different bucket.
 */
public final class Timetable {
    /**
     * Declarations are not in constructor order; the constructor, equals, hashCode and toString
     * share their own order starting at uid, so match fields across methods by that order, not
     * this one.
     */
    public Integer syncLastResultCode;
    public String subCalendarUrl;
    public boolean subMarkHolidaysAsFreeDays;
    public String syncCalendarId;
    /**
     * Plain int, compared with != in equals and hashed by Integer.hashCode, which returns the
     * value unchanged, so position 3 contributes 3 before the next multiply by 31.
     */
    public int position;
    public Integer pubUrlLastResultCode;
    public boolean firstSyncDone;

    /**
     * Boxed Long and Integer fields such as this one can hold null, which hashCode maps to 0 and
     * toString prints as null; primitive boolean and int fields always carry a value.
     */
    public Long syncLastTimestamp;
    public Integer pubFileLastResultCode;
    public boolean syncWithFirebase;
    public String pubFirestoreEventsPassword;
    /**
     * Like the two other password fields, an ordinary String with no special handling in equals,
     * hashCode or toString, which prints its stored value.
     */
    public String subCalendarPassword;
    public String syncFirestoreEventsPassword;
    public Long startTime;
    public Long pubUrlUpdateTimestamp;
    public Integer calendarColor;
    public boolean syncWithGcal;
    public Long subLastDownloadTimestamp;
    public boolean pubAsUrl;
    public String syncAccount;
    public boolean subAutoUpdates;
    public String firebaseUserMail;
    public String subCalendarName;
    public boolean inFirestoreForSync;
    public boolean syncEnabled;
    public Long pubFileUpdateTimestamp;
    public boolean defaultCalendar;
    public boolean pubFileAutoUpdate;
    public String syncCalendarName;
    public String timeZone;
    public Integer subType;
    public String displayName;
    public boolean pubUrlAutoUpdate;
    public boolean pubFileEventsOnly;

    /**
     * The only field the constructor passes to checkParameterNotNull, and the only object field
     * hashCode reads without a null guard.
     */
    public String uid;
    public String firebaseUserName;
    public String pubUrl;
    public String pubUrlStorageFilename;

    public Long endTime;
    public boolean visible;

    public String subCalendarUid;
    public boolean enabled;
    public boolean subbed;
    public Integer subLastDownloadResultCode;
    public Long pubUrlStartTimestamp;

    public boolean pubAsFile;
    public Long pubFileStartTimestamp;
    public String firebaseUserId;
    public String pubFilePublicationName;

    /**
     * Assigns each argument to the field of the same name in parameter order; only uid is checked,
     * so every other reference parameter may be null.
     */
    public Timetable(String uid, String timeZone, String displayName, Integer calendarColor, boolean defaultCalendar, boolean visible, boolean enabled, Long startTime, Long endTime, int position, boolean syncWithGcal, boolean syncWithFirebase, boolean inFirestoreForSync, boolean syncEnabled, Long syncLastTimestamp, Integer syncLastResultCode, String syncAccount, String syncCalendarId, String syncCalendarName, boolean firstSyncDone, String syncFirestoreEventsPassword, boolean pubAsFile, String pubFilePublicationName, Long pubFileStartTimestamp, Long pubFileUpdateTimestamp, Integer pubFileLastResultCode, boolean pubFileAutoUpdate, boolean pubFileEventsOnly, String pubFirestoreEventsPassword, boolean pubAsUrl, Long pubUrlStartTimestamp, Long pubUrlUpdateTimestamp, Integer pubUrlLastResultCode, String pubUrl, String pubUrlStorageFilename, boolean pubUrlAutoUpdate, boolean subbed, Integer subType, String subCalendarUid, String subCalendarName, String subCalendarUrl, Long subLastDownloadTimestamp, Integer subLastDownloadResultCode, String subCalendarPassword, boolean subAutoUpdates, boolean subMarkHolidaysAsFreeDays, String firebaseUserId, String firebaseUserMail, String firebaseUserName) {
        TimetableUtils.checkParameterNotNull(uid, "uid");
        this.uid = uid;
        this.timeZone = timeZone;
        this.displayName = displayName;
        this.calendarColor = calendarColor;
        this.defaultCalendar = defaultCalendar;
        this.visible = visible;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.position = position;
        this.syncWithGcal = syncWithGcal;
        this.syncWithFirebase = syncWithFirebase;
        this.inFirestoreForSync = inFirestoreForSync;
        this.syncEnabled = syncEnabled;
        this.syncLastTimestamp = syncLastTimestamp;
        this.syncLastResultCode = syncLastResultCode;
        this.syncAccount = syncAccount;
        this.syncCalendarId = syncCalendarId;
        this.syncCalendarName = syncCalendarName;
        this.firstSyncDone = firstSyncDone;
        this.syncFirestoreEventsPassword = syncFirestoreEventsPassword;
        this.pubAsFile = pubAsFile;
        this.pubFilePublicationName = pubFilePublicationName;
        this.pubFileStartTimestamp = pubFileStartTimestamp;
        this.pubFileUpdateTimestamp = pubFileUpdateTimestamp;
        this.pubFileLastResultCode = pubFileLastResultCode;
        this.pubFileAutoUpdate = pubFileAutoUpdate;
        this.pubFileEventsOnly = pubFileEventsOnly;
        this.pubFirestoreEventsPassword = pubFirestoreEventsPassword;
        this.pubAsUrl = pubAsUrl;
        this.pubUrlStartTimestamp = pubUrlStartTimestamp;
        this.pubUrlUpdateTimestamp = pubUrlUpdateTimestamp;
        this.pubUrlLastResultCode = pubUrlLastResultCode;
        this.pubUrl = pubUrl;
        this.pubUrlStorageFilename = pubUrlStorageFilename;
        this.pubUrlAutoUpdate = pubUrlAutoUpdate;
        this.subbed = subbed;
        this.subType = subType;
        this.subCalendarUid = subCalendarUid;
        this.subCalendarName = subCalendarName;
        this.subCalendarUrl = subCalendarUrl;
        this.subLastDownloadTimestamp = subLastDownloadTimestamp;
        this.subLastDownloadResultCode = subLastDownloadResultCode;
        this.subCalendarPassword = subCalendarPassword;
        this.subAutoUpdates = subAutoUpdates;
        this.subMarkHolidaysAsFreeDays = subMarkHolidaysAsFreeDays;
        this.firebaseUserId = firebaseUserId;
        this.firebaseUserMail = firebaseUserMail;
        this.firebaseUserName = firebaseUserName;
    }

    /**
     * Field-by-field comparison in constructor order that returns false at the first difference;
     * boxed and String fields go through TimetableUtils.areEqual, while boolean and int fields use
     * !=, so nullable Integer and Long values are handed to areEqual rather than unboxed.
     */
    @Override
    public final boolean equals(Object obj) {
        // Same reference returns true before any field is read, which also keeps x.equals(x) true.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; since the class is
        // final, no subclass can break symmetry.
        if (!(obj instanceof Timetable)) {
            return false;
        }
        Timetable timetable = (Timetable) obj;
        // uid comes first, matching its place as the first constructor parameter and as the seed
        // of hashCode.
        if (!TimetableUtils.areEqual(this.uid, timetable.uid)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.timeZone, timetable.timeZone)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.displayName, timetable.displayName)) {
            return false;
        }
        // Cheap primitive checks are chained with || after one areEqual call; Java evaluates left
        // to right, so calendarColor is compared first and the three booleans only when it
        // matches.
        if (!TimetableUtils.areEqual(this.calendarColor, timetable.calendarColor) || this.defaultCalendar != timetable.defaultCalendar || this.visible != timetable.visible || this.enabled != timetable.enabled) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.startTime, timetable.startTime)) {
            return false;
        }
        // Checks endTime, then position and the four sync flags in that order; any one mismatch
        // returns false before the sync timestamps are reached.
        if (!TimetableUtils.areEqual(this.endTime, timetable.endTime) || this.position != timetable.position || this.syncWithGcal != timetable.syncWithGcal || this.syncWithFirebase != timetable.syncWithFirebase || this.inFirestoreForSync != timetable.inFirestoreForSync || this.syncEnabled != timetable.syncEnabled) {
            return false;
        }
        // Long and Integer wrappers are compared by areEqual, never by ==, which on boxed values
        // would compare references.
        if (!TimetableUtils.areEqual(this.syncLastTimestamp, timetable.syncLastTimestamp)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.syncLastResultCode, timetable.syncLastResultCode)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.syncAccount, timetable.syncAccount)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.syncCalendarId, timetable.syncCalendarId)) {
            return false;
        }
        // firstSyncDone rides on the syncCalendarName check because it follows it directly in
        // constructor order.
        if (!TimetableUtils.areEqual(this.syncCalendarName, timetable.syncCalendarName) || this.firstSyncDone != timetable.firstSyncDone) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.syncFirestoreEventsPassword, timetable.syncFirestoreEventsPassword)) {
            return false;
        }
        // Start of the publishing fields: pubAsFile, then the file group, then
        // pubFirestoreEventsPassword and pubAsUrl, then the URL group.
        if (this.pubAsFile != timetable.pubAsFile) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.pubFilePublicationName, timetable.pubFilePublicationName)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.pubFileStartTimestamp, timetable.pubFileStartTimestamp)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.pubFileUpdateTimestamp, timetable.pubFileUpdateTimestamp)) {
            return false;
        }
        // pubFileLastResultCode, pubFileAutoUpdate and pubFileEventsOnly share one condition,
        // closing the file-publishing group.
        if (!TimetableUtils.areEqual(this.pubFileLastResultCode, timetable.pubFileLastResultCode) || this.pubFileAutoUpdate != timetable.pubFileAutoUpdate || this.pubFileEventsOnly != timetable.pubFileEventsOnly) {
            return false;
        }
        // pubFirestoreEventsPassword sits between the file and URL groups in constructor order, so
        // it is compared after the file group and before pubAsUrl.
        if (!TimetableUtils.areEqual(this.pubFirestoreEventsPassword, timetable.pubFirestoreEventsPassword) || this.pubAsUrl != timetable.pubAsUrl) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.pubUrlStartTimestamp, timetable.pubUrlStartTimestamp)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.pubUrlUpdateTimestamp, timetable.pubUrlUpdateTimestamp)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.pubUrlLastResultCode, timetable.pubUrlLastResultCode)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.pubUrl, timetable.pubUrl)) {
            return false;
        }
        // Closes the URL group with pubUrlAutoUpdate and opens the subscription group with subbed
        // in one condition.
        if (!TimetableUtils.areEqual(this.pubUrlStorageFilename, timetable.pubUrlStorageFilename) || this.pubUrlAutoUpdate != timetable.pubUrlAutoUpdate || this.subbed != timetable.subbed) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.subType, timetable.subType)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.subCalendarUid, timetable.subCalendarUid)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.subCalendarName, timetable.subCalendarName)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.subCalendarUrl, timetable.subCalendarUrl)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.subLastDownloadTimestamp, timetable.subLastDownloadTimestamp)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.subLastDownloadResultCode, timetable.subLastDownloadResultCode)) {
            return false;
        }
        // subAutoUpdates and subMarkHolidaysAsFreeDays are the last primitive fields compared;
        // only the three firebaseUser strings follow.
        if (!TimetableUtils.areEqual(this.subCalendarPassword, timetable.subCalendarPassword) || this.subAutoUpdates != timetable.subAutoUpdates || this.subMarkHolidaysAsFreeDays != timetable.subMarkHolidaysAsFreeDays) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.firebaseUserId, timetable.firebaseUserId)) {
            return false;
        }
        if (!TimetableUtils.areEqual(this.firebaseUserMail, timetable.firebaseUserMail)) {
            return false;
        }
        // The last field's result is returned directly, so true means all 49 fields matched.
        return TimetableUtils.areEqual(this.firebaseUserName, timetable.firebaseUserName);
    }

    /**
     * Standard 31-multiplier fold over all 49 fields in constructor order: each step adds a
     * field's hash to the running value and multiplies by 31, except the final field, which is
     * only added; null boxed or String fields add 0, and int overflow wraps as Java defines,
     * affecting only the hash value.
     */
    @Override
    public final int hashCode() {
        // uid is read without a null check; with uid "a" (hash 97) the running value becomes 97 *
        // 31 = 3007.
        int uidHash = this.uid.hashCode() * 31;
        String timeZone = this.timeZone;
        // Continuing the example with a null timeZone: (3007 + 0) * 31 = 93217.
        int timeZoneHash = (uidHash + (timeZone != null ? timeZone.hashCode() : 0)) * 31;
        String displayName = this.displayName;
        int displayNameHash = (timeZoneHash + (displayName != null ? displayName.hashCode() : 0)) * 31;
        Integer calendarColor = this.calendarColor;
        // Folds calendarColor and three booleans; Boolean.hashCode gives 1231 for true and 1237
        // for false, so flipping visible alone changes the sum at that step by 6 before later
        // multiplications.
        int enabledHash = (((((((displayNameHash + (calendarColor != null ? calendarColor.hashCode() : 0)) * 31 + Boolean.hashCode(this.defaultCalendar)) * 31) + Boolean.hashCode(this.visible)) * 31) + Boolean.hashCode(this.enabled)) * 31);
        Long startTime = this.startTime;
        // Each nullable step follows one pattern, add the field's hash or 0 and multiply by 31;
        // since every step feeds the next, reordering steps changes the hash of every object even
        // when no field changes.
        int startTimeHash = (enabledHash + (startTime != null ? startTime.hashCode() : 0)) * 31;
        Long endTime = this.endTime;
        // Writes position's hash first and the shifted previous value second; addition is
        // commutative, so this equals the usual (previous * 31 + position) step, followed by the
        // four sync flags.
        int syncEnabledHash = (((((((((Integer.hashCode(this.position) + ((startTimeHash + (endTime != null ? endTime.hashCode() : 0)) * 31)) * 31 + Boolean.hashCode(this.syncWithGcal)) * 31) + Boolean.hashCode(this.syncWithFirebase)) * 31) + Boolean.hashCode(this.inFirestoreForSync)) * 31) + Boolean.hashCode(this.syncEnabled)) * 31);
        Long syncLastTimestamp = this.syncLastTimestamp;
        int syncLastTimestampHash = (syncEnabledHash + (syncLastTimestamp != null ? syncLastTimestamp.hashCode() : 0)) * 31;
        Integer syncLastResultCode = this.syncLastResultCode;
        int syncLastResultCodeHash = (syncLastTimestampHash + (syncLastResultCode != null ? syncLastResultCode.hashCode() : 0)) * 31;
        String syncAccount = this.syncAccount;
        int syncAccountHash = (syncLastResultCodeHash + (syncAccount != null ? syncAccount.hashCode() : 0)) * 31;
        String syncCalendarId = this.syncCalendarId;
        int syncCalendarIdHash = (syncAccountHash + (syncCalendarId != null ? syncCalendarId.hashCode() : 0)) * 31;
        String syncCalendarName = this.syncCalendarName;
        // syncCalendarName and firstSyncDone are folded together, mirroring their shared condition
        // in equals.
        int firstSyncDoneHash = (((syncCalendarIdHash + (syncCalendarName != null ? syncCalendarName.hashCode() : 0)) * 31 + Boolean.hashCode(this.firstSyncDone)) * 31);
        String syncFirestoreEventsPassword = this.syncFirestoreEventsPassword;
        // Password fields contribute their String hash like any other field, so a password change
        // alters equality and, except on a collision, the hash.
        int pubAsFileHash = (((firstSyncDoneHash + (syncFirestoreEventsPassword != null ? syncFirestoreEventsPassword.hashCode() : 0)) * 31 + Boolean.hashCode(this.pubAsFile)) * 31);
        String pubFilePublicationName = this.pubFilePublicationName;
        int pubFilePublicationNameHash = (pubAsFileHash + (pubFilePublicationName != null ? pubFilePublicationName.hashCode() : 0)) * 31;
        Long pubFileStartTimestamp = this.pubFileStartTimestamp;
        int pubFileStartTimestampHash = (pubFilePublicationNameHash + (pubFileStartTimestamp != null ? pubFileStartTimestamp.hashCode() : 0)) * 31;
        Long pubFileUpdateTimestamp = this.pubFileUpdateTimestamp;
        int pubFileUpdateTimestampHash = (pubFileStartTimestampHash + (pubFileUpdateTimestamp != null ? pubFileUpdateTimestamp.hashCode() : 0)) * 31;
        Integer pubFileLastResultCode = this.pubFileLastResultCode;
        // Long timestamps such as pubFileUpdateTimestamp hash through Long.hashCode, the XOR of
        // the value's upper and lower 32 bits; a null one adds 0 just like a zero timestamp, so
        // null and 0L hash the same here and equals decides between them through areEqual.
        int pubFileEventsOnlyHash = (((((pubFileUpdateTimestampHash + (pubFileLastResultCode != null ? pubFileLastResultCode.hashCode() : 0)) * 31 + Boolean.hashCode(this.pubFileAutoUpdate)) * 31) + Boolean.hashCode(this.pubFileEventsOnly)) * 31);
        String pubFirestoreEventsPassword = this.pubFirestoreEventsPassword;
        int pubAsUrlHash = (((pubFileEventsOnlyHash + (pubFirestoreEventsPassword != null ? pubFirestoreEventsPassword.hashCode() : 0)) * 31 + Boolean.hashCode(this.pubAsUrl)) * 31);
        Long pubUrlStartTimestamp = this.pubUrlStartTimestamp;
        int pubUrlStartTimestampHash = (pubAsUrlHash + (pubUrlStartTimestamp != null ? pubUrlStartTimestamp.hashCode() : 0)) * 31;
        Long pubUrlUpdateTimestamp = this.pubUrlUpdateTimestamp;
        int pubUrlUpdateTimestampHash = (pubUrlStartTimestampHash + (pubUrlUpdateTimestamp != null ? pubUrlUpdateTimestamp.hashCode() : 0)) * 31;
        Integer pubUrlLastResultCode = this.pubUrlLastResultCode;
        int pubUrlLastResultCodeHash = (pubUrlUpdateTimestampHash + (pubUrlLastResultCode != null ? pubUrlLastResultCode.hashCode() : 0)) * 31;
        String pubUrl = this.pubUrl;
        int pubUrlHash = (pubUrlLastResultCodeHash + (pubUrl != null ? pubUrl.hashCode() : 0)) * 31;
        String pubUrlStorageFilename = this.pubUrlStorageFilename;
        // Folds pubUrlStorageFilename, pubUrlAutoUpdate and subbed, the same three fields one
        // equals condition checks together.
        int subbedHash = (((((pubUrlHash + (pubUrlStorageFilename != null ? pubUrlStorageFilename.hashCode() : 0)) * 31 + Boolean.hashCode(this.pubUrlAutoUpdate)) * 31) + Boolean.hashCode(this.subbed)) * 31);
        Integer subType = this.subType;
        // subType is an Integer, so a stored 0 and null both contribute 0 here.
        int subTypeHash = (subbedHash + (subType != null ? subType.hashCode() : 0)) * 31;
        String subCalendarUid = this.subCalendarUid;
        int subCalendarUidHash = (subTypeHash + (subCalendarUid != null ? subCalendarUid.hashCode() : 0)) * 31;
        String subCalendarName = this.subCalendarName;
        int subCalendarNameHash = (subCalendarUidHash + (subCalendarName != null ? subCalendarName.hashCode() : 0)) * 31;
        String subCalendarUrl = this.subCalendarUrl;
        int subCalendarUrlHash = (subCalendarNameHash + (subCalendarUrl != null ? subCalendarUrl.hashCode() : 0)) * 31;
        Long subLastDownloadTimestamp = this.subLastDownloadTimestamp;
        int subLastDownloadTimestampHash = (subCalendarUrlHash + (subLastDownloadTimestamp != null ? subLastDownloadTimestamp.hashCode() : 0)) * 31;
        Integer subLastDownloadResultCode = this.subLastDownloadResultCode;
        int subLastDownloadResultCodeHash = (subLastDownloadTimestampHash + (subLastDownloadResultCode != null ? subLastDownloadResultCode.hashCode() : 0)) * 31;
        String subCalendarPassword = this.subCalendarPassword;
        // subCalendarPassword and the two subscription flags close the sub group before the three
        // firebaseUser strings.
        int subMarkHolidaysAsFreeDaysHash = (((((subLastDownloadResultCodeHash + (subCalendarPassword != null ? subCalendarPassword.hashCode() : 0)) * 31 + Boolean.hashCode(this.subAutoUpdates)) * 31) + Boolean.hashCode(this.subMarkHolidaysAsFreeDays)) * 31);
        String firebaseUserId = this.firebaseUserId;
        // firebaseUserId, firebaseUserMail and firebaseUserName are folded last, each with the
        // null-to-0 guard.
        int firebaseUserIdHash = (subMarkHolidaysAsFreeDaysHash + (firebaseUserId != null ? firebaseUserId.hashCode() : 0)) * 31;
        String firebaseUserMail = this.firebaseUserMail;
        int firebaseUserMailHash = (firebaseUserIdHash + (firebaseUserMail != null ? firebaseUserMail.hashCode() : 0)) * 31;
        String firebaseUserName = this.firebaseUserName;
        // No final multiply: the last field is added to a value already multiplied by 31, so the
        // whole method matches the usual form h = 31 * h + f applied over every field.
        return firebaseUserMailHash + (firebaseUserName != null ? firebaseUserName.hashCode() : 0);
    }

    /**
     * Appends name=value pairs in constructor order inside Timetable(...); null boxed or String
     * fields print as null and booleans as true or false.
     */
    @Override
    public final String toString() {
        // Locals mirror the fields one to one; they leave the output unchanged and only shorten
        // the append calls.
        String uid = this.uid;
        String timeZone = this.timeZone;
        String displayName = this.displayName;
        Integer calendarColor = this.calendarColor;
        boolean defaultCalendar = this.defaultCalendar;
        boolean visible = this.visible;
        boolean enabled = this.enabled;
        Long startTime = this.startTime;
        Long endTime = this.endTime;
        int position = this.position;
        boolean syncWithGcal = this.syncWithGcal;
        boolean syncWithFirebase = this.syncWithFirebase;
        boolean inFirestoreForSync = this.inFirestoreForSync;
        boolean syncEnabled = this.syncEnabled;
        Long syncLastTimestamp = this.syncLastTimestamp;
        Integer syncLastResultCode = this.syncLastResultCode;
        String syncAccount = this.syncAccount;
        String syncCalendarId = this.syncCalendarId;
        String syncCalendarName = this.syncCalendarName;
        boolean firstSyncDone = this.firstSyncDone;
        String syncFirestoreEventsPassword = this.syncFirestoreEventsPassword;
        boolean pubAsFile = this.pubAsFile;
        String pubFilePublicationName = this.pubFilePublicationName;
        Long pubFileStartTimestamp = this.pubFileStartTimestamp;
        Long pubFileUpdateTimestamp = this.pubFileUpdateTimestamp;
        Integer pubFileLastResultCode = this.pubFileLastResultCode;
        boolean pubFileAutoUpdate = this.pubFileAutoUpdate;
        boolean pubFileEventsOnly = this.pubFileEventsOnly;
        String pubFirestoreEventsPassword = this.pubFirestoreEventsPassword;
        boolean pubAsUrl = this.pubAsUrl;
        Long pubUrlStartTimestamp = this.pubUrlStartTimestamp;
        Long pubUrlUpdateTimestamp = this.pubUrlUpdateTimestamp;
        Integer pubUrlLastResultCode = this.pubUrlLastResultCode;
        String pubUrl = this.pubUrl;
        String pubUrlStorageFilename = this.pubUrlStorageFilename;
        boolean pubUrlAutoUpdate = this.pubUrlAutoUpdate;
        boolean subbed = this.subbed;
        Integer subType = this.subType;
        String subCalendarUid = this.subCalendarUid;
        String subCalendarName = this.subCalendarName;
        String subCalendarUrl = this.subCalendarUrl;
        Long subLastDownloadTimestamp = this.subLastDownloadTimestamp;
        Integer subLastDownloadResultCode = this.subLastDownloadResultCode;
        String subCalendarPassword = this.subCalendarPassword;
        boolean subAutoUpdates = this.subAutoUpdates;
        boolean subMarkHolidaysAsFreeDays = this.subMarkHolidaysAsFreeDays;
        String firebaseUserId = this.firebaseUserId;
        String firebaseUserMail = this.firebaseUserMail;
        String firebaseUserName = this.firebaseUserName;
        // The first three pairs are chained in one expression; the rest use separate append calls
        // with the same result.
        StringBuilder sb = new StringBuilder("Timetable(uid=").append(uid).append(", timeZone=").append(timeZone).append(", displayName=");
        sb.append(displayName);
        sb.append(", calendarColor=");
        sb.append(calendarColor);
        sb.append(", defaultCalendar=");
        sb.append(defaultCalendar);
        sb.append(", visible=");
        sb.append(visible);
        sb.append(", enabled=");
        sb.append(enabled);
        sb.append(", startTime=");
        sb.append(startTime);
        sb.append(", endTime=");
        sb.append(endTime);
        sb.append(", position=");
        sb.append(position);
        sb.append(", syncWithGcal=");
        sb.append(syncWithGcal);
        sb.append(", syncWithFirebase=");
        sb.append(syncWithFirebase);
        sb.append(", inFirestoreForSync=");
        sb.append(inFirestoreForSync);
        sb.append(", syncEnabled=");
        sb.append(syncEnabled);
        sb.append(", syncLastTimestamp=");
        sb.append(syncLastTimestamp);
        sb.append(", syncLastResultCode=");
        sb.append(syncLastResultCode);
        sb.append(", syncAccount=");
        // syncAccount, syncCalendarId and the label for syncCalendarName are appended in one
        // chain, keeping the same output order.
        sb.append(syncAccount).append(", syncCalendarId=").append(syncCalendarId).append(", syncCalendarName=");
        sb.append(syncCalendarName);
        sb.append(", firstSyncDone=");
        sb.append(firstSyncDone);
        sb.append(", syncFirestoreEventsPassword=");
        sb.append(syncFirestoreEventsPassword);
        sb.append(", pubAsFile=");
        sb.append(pubAsFile);
        sb.append(", pubFilePublicationName=");
        sb.append(pubFilePublicationName);
        sb.append(", pubFileStartTimestamp=");
        sb.append(pubFileStartTimestamp);
        sb.append(", pubFileUpdateTimestamp=");
        sb.append(pubFileUpdateTimestamp);
        sb.append(", pubFileLastResultCode=");
        sb.append(pubFileLastResultCode);
        sb.append(", pubFileAutoUpdate=");
        sb.append(pubFileAutoUpdate);
        sb.append(", pubFileEventsOnly=");
        sb.append(pubFileEventsOnly);
        sb.append(", pubFirestoreEventsPassword=");
        sb.append(pubFirestoreEventsPassword);
        sb.append(", pubAsUrl=");
        sb.append(pubAsUrl);
        sb.append(", pubUrlStartTimestamp=");
        sb.append(pubUrlStartTimestamp);
        sb.append(", pubUrlUpdateTimestamp=");
        sb.append(pubUrlUpdateTimestamp);
        sb.append(", pubUrlLastResultCode=");
        sb.append(pubUrlLastResultCode);
        sb.append(", pubUrl=");
        sb.append(pubUrl);
        sb.append(", pubUrlStorageFilename=");
        sb.append(pubUrlStorageFilename);
        sb.append(", pubUrlAutoUpdate=");
        sb.append(pubUrlAutoUpdate);
        sb.append(", subbed=");
        sb.append(subbed);
        sb.append(", subType=");
        sb.append(subType);
        sb.append(", subCalendarUid=");
        sb.append(subCalendarUid).append(", subCalendarName=").append(subCalendarName).append(", subCalendarUrl=");
        sb.append(subCalendarUrl);
        sb.append(", subLastDownloadTimestamp=");
        sb.append(subLastDownloadTimestamp);
        sb.append(", subLastDownloadResultCode=");
        sb.append(subLastDownloadResultCode);
        sb.append(", subCalendarPassword=");
        sb.append(subCalendarPassword);
        sb.append(", subAutoUpdates=");
        sb.append(subAutoUpdates);
        sb.append(", subMarkHolidaysAsFreeDays=");
        sb.append(subMarkHolidaysAsFreeDays);
        sb.append(", firebaseUserId=");
        sb.append(firebaseUserId).append(", firebaseUserMail=").append(firebaseUserMail).append(", firebaseUserName=");
        // Appends the last field and the closing parenthesis, ending in firebaseUserName=null)
        // when that field is null.
        return sb.append(firebaseUserName).append(")").toString();
    }
}
