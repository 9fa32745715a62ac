package app.attachments;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import settings.AppSettings;

/**
 * Where the attached media live: one directory for pictures and one for recordings in the app's
 * internal files directory. Items store a file's name; older entries may hold a whole path,
 * of which only the name counts.
 */
public final class AppDirectories {

    /** The app's internal files directory. */
    public static final String BASE_DIRECTORY =
            AppSettings.getContext().getFilesDir().getAbsolutePath();

    public static final String root = BASE_DIRECTORY;

    public static final String INTERNAL_DIRECTORY_PICTURES =
            BASE_DIRECTORY + File.separator + "pictures";

    public static final String INTERNAL_DIRECTORY_RECORDINGS =
            BASE_DIRECTORY + File.separator + "recordings";

    public static final String picturesDirectory = INTERNAL_DIRECTORY_PICTURES;

    public static final String recordingsDirectory = INTERNAL_DIRECTORY_RECORDINGS;

    public static final String picturesDir = INTERNAL_DIRECTORY_PICTURES;

    public static final String recordingsDir = INTERNAL_DIRECTORY_RECORDINGS;

    private AppDirectories() {
    }

    /** The directory of the kind, created when missing. */
    public static File getDirectory(AttachmentType type) {
        File directory = new File(type == AttachmentType.PICTURE
                ? INTERNAL_DIRECTORY_PICTURES : INTERNAL_DIRECTORY_RECORDINGS);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        return directory;
    }

    /** The stored name of an attachment entry: the last path segment, or null for none. */
    public static String fileName(String storedName, AttachmentType type) {
        if (storedName == null || storedName.isEmpty()) {
            return null;
        }
        return new File(storedName).getName();
    }

    public static String resolveFileName(String storedName, AttachmentType type) {
        return fileName(storedName, type);
    }

    /** The full path of an attachment entry in its directory, or null for none. */
    public static String resolvePath(String storedName, AttachmentType type) {
        String name = fileName(storedName, type);
        return name == null ? null : new File(getDirectory(type), name).getAbsolutePath();
    }

    public static String getFilePath(String storedName, AttachmentType type) {
        return resolvePath(storedName, type);
    }

    /** Whether the entry names a picture file that is present. */
    public static boolean isPictureFile(String storedName) {
        String path = resolvePath(storedName, AttachmentType.PICTURE);
        return path != null && new File(path).isFile();
    }

    /** Whether the entry names a recording file that is present. */
    public static boolean isRecordingFile(String storedName) {
        String path = resolvePath(storedName, AttachmentType.RECORDING);
        return path != null && new File(path).isFile();
    }

    /** A new unique file name keeping the extension (given with or without its dot). */
    public static String newFileName(String extension) {
        String name = UUID.randomUUID().toString();
        if (extension == null || extension.isEmpty()) {
            return name;
        }
        return extension.startsWith(".") ? name + extension : name + "." + extension;
    }

    /** The length of a recording as m:ss (h:mm:ss from an hour on); "" when unreadable. */
    public static String durationText(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value == null) {
                return "";
            }
            long millis = Long.parseLong(value);
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
            return hours > 0
                    ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                    : String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Releasing a retriever that never opened a source can fail; nothing to free.
            }
        }
    }
    public static String getRecordingDuration(Context context, String path) {
        return durationText(context, path);
    }

    /**
     * Copies a recording another app delivered (a content or file uri) into the recordings
     * directory under a new name, keeping its extension; returns that name, or null when
     * nothing could be read.
     */
    public static String importRecording(Context context, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (extension == null) {
            String last = uri.getLastPathSegment();
            int dot = last == null ? -1 : last.lastIndexOf('.');
            extension = dot < 0 ? "" : last.substring(dot + 1);
        }
        String name = newFileName(extension);
        File target = new File(getDirectory(AttachmentType.RECORDING), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        return name;
    }
}
