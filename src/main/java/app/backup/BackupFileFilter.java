/*
 * Accepts a file only when FileUtils.getFileName returns exactly "ics", a case-sensitive match,
 * for use with File.listFiles.
 */
package app.backup;

import app.neo.util.TimetableUtils;

import util.io.FileUtils;

import java.io.File;
import java.io.FileFilter;

public final class BackupFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        TimetableUtils.checkNotNull(file);
        return TimetableUtils.areEqual(FileUtils.getFileName(file), "ics");
    }
}
