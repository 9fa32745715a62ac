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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import settings.AppSettings;
import com.ixlerex.neo.database.Event;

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

    /** The stored picture names of an attachment item, in slot order (empty slots left out). */
    public static ArrayList<String> getPictures(Event event) {
        return present(event.getAttachmentPicture0(), event.getAttachmentPicture1(), event.getAttachmentPicture2(),
                event.getAttachmentPicture3(), event.getAttachmentPicture4(), event.getAttachmentPicture5(),
                event.getAttachmentPicture6(), event.getAttachmentPicture7(), event.getAttachmentPicture8(),
                event.getAttachmentPicture9());
    }

    /** The stored recording names of an attachment item, in slot order (empty slots left out). */
    public static ArrayList<String> getRecordings(Event event) {
        return present(event.getAttachmentRecording0(), event.getAttachmentRecording1(),
                event.getAttachmentRecording2());
    }

    /**
     * Stores the picture names in the item's ten picture slots, in list order; the slots past the
     * list's end are cleared. More than ten names throw IllegalArgumentException.
     */
    public static void setPictures(Event event, List<String> pictures) {
        if (pictures.size() > 10) {
            throw new IllegalArgumentException("at most 10 pictures, got " + pictures.size());
        }
        event.setAttachmentPicture0(slot(pictures, 0));
        event.setAttachmentPicture1(slot(pictures, 1));
        event.setAttachmentPicture2(slot(pictures, 2));
        event.setAttachmentPicture3(slot(pictures, 3));
        event.setAttachmentPicture4(slot(pictures, 4));
        event.setAttachmentPicture5(slot(pictures, 5));
        event.setAttachmentPicture6(slot(pictures, 6));
        event.setAttachmentPicture7(slot(pictures, 7));
        event.setAttachmentPicture8(slot(pictures, 8));
        event.setAttachmentPicture9(slot(pictures, 9));
    }

    /**
     * Stores the recording names in the item's three recording slots, in list order; the slots
     * past the list's end are cleared. More than three names throw IllegalArgumentException.
     */
    public static void setRecordings(Event event, List<String> recordings) {
        if (recordings.size() > 3) {
            throw new IllegalArgumentException("at most 3 recordings, got " + recordings.size());
        }
        event.setAttachmentRecording0(slot(recordings, 0));
        event.setAttachmentRecording1(slot(recordings, 1));
        event.setAttachmentRecording2(slot(recordings, 2));
    }

    private static ArrayList<String> present(String... slots) {
        ArrayList<String> names = new ArrayList<>();
        for (String name : slots) {
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    private static String slot(List<String> names, int index) {
        return index < names.size() ? names.get(index) : null;
    }


    /**
     * Opens a stored picture or recording (its full path) in another app that views its kind,
     * through the app's FileProvider; a toast tells when the file is gone or no app can open it.
     */
    public static void openFile(Context context, String path, AttachmentType type) {
        File file = new File(path);
        if (path.isEmpty() || !file.exists()) {
            toast.ToastUtils.show(com.ixlerex.neo.R.string.error_occurred);
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        String mimeType = java.net.URLConnection.guessContentTypeFromName(file.getName());
        if (mimeType == null) {
            mimeType = type == AttachmentType.PICTURE ? "image/*" : "audio/*";
        }
        intent.setDataAndType(views.ViewUtils.createShareUri(file), mimeType);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            toast.ToastUtils.show(com.ixlerex.neo.R.string.error_occurred);
        }
    }

    /** The picture names of an item, as the picker adds to them. */
    public static ArrayList<String> getAttachmentFiles(Event event) {
        return getPictures(event);
    }

    public static void setAttachmentFiles(Event event, List<String> pictures) {
        setPictures(event, pictures);
    }


    /** The attachment row menus' "view" item: the same as openFile. */
    public static void open(Context context, String path, AttachmentType type) {
        openFile(context, path, type);
    }
}
