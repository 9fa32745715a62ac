/*
 * Static file helpers for creating a temporary directory and for splitting a file name at a dot;
 * failures in createTempDirectory come out unchecked through sneakyRethrow.
 */
package util.io;

import app.calendar.ical.CalendarUtils;

import java.io.File;
import java.io.IOException;

import text.StringUtils;

import app.neo.util.TimetableUtils;

public abstract class FileUtils extends CalendarUtils {
    public static File createTempDirectory(File file, String str) {
        try {
            File tmpDir = File.createTempFile(str, null, file);
            // The temp file only reserves a unique name, and deleting it frees that name for
            // mkdir. If mkdir returns false, the IOException thrown below is caught and rethrown
            // unchecked.
            tmpDir.delete();
            if (tmpDir.mkdir()) {
                return tmpDir;
            }
            throw new IOException("Unable to create temporary directory " + tmpDir + '.');
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    public static String getFileName(File file) {
        TimetableUtils.checkParameterNotNull(file, "<this>");
        String fileName = file.getName();
        TimetableUtils.requireNotNullNamed(fileName, "getName(...)");
        // Takes the text after the last dot: "a.tar.gz" gives "gz", "notes" gives "", and
        // ".bashrc" gives "bashrc".
        return fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    public static String getFileNameWithoutExtension(File file) {
        TimetableUtils.checkParameterNotNull(file, "<this>");
        String name = file.getName();
        TimetableUtils.requireNotNullNamed(name, "getName(...)");
        int lastIndexOf = StringUtils.lastIndexOf(name, ".", 6);
        if (lastIndexOf != -1) {
            name = name.substring(0, lastIndexOf);
            TimetableUtils.requireNotNullNamed(name, "substring(...)");
        }
        return name;
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        // Erasure makes this cast unchecked, so th is thrown as it is; the RuntimeException return
        // type only lets callers write throw sneakyRethrow(th).
        throw (T) th;
    }
}
