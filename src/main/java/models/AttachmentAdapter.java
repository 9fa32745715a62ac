package models;

import java.util.List;

import app.backup.TimetableBackupFile;

/**
 * The backups of one timetable, as the automatic-backups screen lists them under one title row
 * (the title of the first file).
 */
public final class AttachmentAdapter {
    public final List<TimetableBackupFile> files;

    public AttachmentAdapter(List<TimetableBackupFile> files) {
        this.files = files;
    }
}
