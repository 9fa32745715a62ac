/*
 * Describes one backup entry, made of a title, UID, timestamp and file, as a value type. equals
 * and hashCode both use all four fields, so equal entries hash alike, and compareTo orders entries
 * by timestamp.
 */
package app.backup;

import app.neo.util.TimetableUtils;

import hashing.HashUtils;

import java.io.File;

public final class TimetableBackupFile implements Comparable {
    public final String title;
    public final String uid;
    public final long timestamp;
    public final File file;

    /**
     * title and uid must be non-null, and hashCode calls title.hashCode() without a guard; file
     * may be null.
     */
    public TimetableBackupFile(String title, String uid, long timestamp, File file) {
        TimetableUtils.checkParameterNotNull(title, "title");
        TimetableUtils.checkParameterNotNull(uid, "uid");
        this.title = title;
        this.uid = uid;
        this.timestamp = timestamp;
        this.file = file;
    }

    @Override
    public int compareTo(Object obj) {
        TimetableBackupFile timetableBackupFile = (TimetableBackupFile) obj;
        TimetableUtils.checkParameterNotNull(timetableBackupFile, "other");
        // The other entry's timestamp is passed first, reversing the usual this-versus-other
        // order. With a Long.compare-style result, entries stamped 200 and 100 sort as 200 then
        // 100, newest first.
        return TimetableUtils.compareLongs(timetableBackupFile.timestamp, this.timestamp);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimetableBackupFile)) {
            return false;
        }
        
        TimetableBackupFile backupFile = (TimetableBackupFile) obj;
        if (!TimetableUtils.areEqual(this.title, backupFile.title)) {
            return false;
        }
        
        if (!TimetableUtils.areEqual(this.uid, backupFile.uid)) {
            return false;
        }
        
        if (this.timestamp != backupFile.timestamp) {
            return false;
        }
        
        if (!TimetableUtils.areEqual(this.file, backupFile.file)) {
            return false;
        }
        
        return true;
    }

    @Override
    public int hashCode() {
		// A null file contributes 0, which matches equals treating two null files as equal.
		var num = (file == null ? 0 : file.hashCode()) + (Long.hashCode(timestamp) + HashUtils.combine(uid, title.hashCode() * 31, 31)) * 31;
        return num;
    }

    @Override
    public String toString() {
        return "TimetableBackupFile(title=" + title + ", uid=" + uid + ", timestamp=" + timestamp + ", file=" + file + ")";
    }
}
