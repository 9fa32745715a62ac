/*
 * Immutable value holding a nullable id, two required strings and two long times. equals, hashCode
 * and toString all cover the five fields in the same order, so two instances with equal fields
 * count as one key in hash collections.
 */
package app.calendar.db;

import app.neo.util.TimetableUtils;

public final class AttachmentNotification {
    public final long alarmTime;
    public final long attachmentTime;
    public final String calendarId;
    public final String connectedEventUid;
    /**
     * Boxed and never checked, so it may be null; hashCode counts a null id as 0.
     */
    public final Long id;

    /**
     * Only the two strings go through checkParameterNotNull; id is left unchecked, and the longs
     * cannot be null.
     */
    public AttachmentNotification(Long id, String calendarId, String connectedEventUid, long alarmTime, long attachmentTime) {
        TimetableUtils.checkParameterNotNull(calendarId, "calendarId");
        TimetableUtils.checkParameterNotNull(connectedEventUid, "connectedEventUid");
        this.id = id;
        this.calendarId = calendarId;
        this.connectedEventUid = connectedEventUid;
        this.alarmTime = alarmTime;
        this.attachmentTime = attachmentTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AttachmentNotification)) {
            return false;
        }
        AttachmentNotification attachmentNotification = (AttachmentNotification) obj;
        // Compares fields in declaration order and stops at the first mismatch; the boxed id and
        // the strings go through TimetableUtils.areEqual, the longs through ==.
        if (TimetableUtils.areEqual(this.id, attachmentNotification.id)) {
            if (TimetableUtils.areEqual(this.calendarId, attachmentNotification.calendarId)) {
                if (TimetableUtils.areEqual(this.connectedEventUid, attachmentNotification.connectedEventUid)) {
                    if (this.alarmTime == attachmentNotification.alarmTime) {
                        return this.attachmentTime == attachmentNotification.attachmentTime;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Long id = this.id;
        // Folds the fields with factor 31, starting from id; for a null id, both strings "a" (hash
        // 97), alarmTime 1 and attachmentTime 2, the running values are 97, 3007, 3104, 96224,
        // 96225, 2982975, 2982977.
        return Long.hashCode(this.attachmentTime) + (Long.hashCode(this.alarmTime) + (((((id != null ? id.hashCode() : 0) * 31 + this.calendarId.hashCode()) * 31) + this.connectedEventUid.hashCode()) * 31)) * 31;
    }

    @Override
    public final String toString() {
        Long id = this.id;
        String calendarId = this.calendarId;
        String connectedEventUid = this.connectedEventUid;
        long alarmTime = this.alarmTime;
        long attachmentTime = this.attachmentTime;
        StringBuilder sb = new StringBuilder("AttachmentNotification(id=");
        sb.append(id);
        sb.append(", calendarId=");
        sb.append(calendarId);
        sb.append(", connectedEventUid=");
        sb.append(connectedEventUid);
        sb.append(", alarmTime=");
        sb.append(alarmTime);
        sb.append(", attachmentTime=");
        sb.append(attachmentTime);
        sb.append(")");
        return sb.toString();
    }
}
