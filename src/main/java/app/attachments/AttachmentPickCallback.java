/*
 * Receives files picked through ParcelReader and attaches them to the item being edited in
 * NewAttachmentActivity. Each picked file is copied into the picture directory under a freshly
 * generated name. When the copy succeeds, the name is appended to the item's stored attachment
 * list, added to attachedPictures and shown as a picture view. An error only shows a generic
 * toast.
 */
package app.attachments;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;

import java.io.File;
import java.util.ArrayList;

import app.media.PickedFile;
import app.neo.util.TimetableUtils;
import app.picker.ParcelReader;
import app.files.FileUtils;
import toast.ToastUtils;

public final class AttachmentPickCallback extends ParcelReader {
    public final NewAttachmentActivity activity;

    public AttachmentPickCallback(NewAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override // app.picker.ParcelReader
    public final void showError(Throwable throwable, int source) {
        TimetableUtils.checkNotNullParameter(source, "source");
        int defaultType = NewAttachmentActivity.defaultType;
        activity.getClass();
        ToastUtils.showToast(R.string.error_occurred);
    }

    @Override // app.picker.ParcelReader
    public final void addPickedFiles(PickedFile[] pickedFiles, int source) {
        TimetableUtils.checkNotNullParameter(source, "source");
        // Reading the first element means an empty array ends the call with
        // ArrayIndexOutOfBoundsException before anything is copied.
        pickedFiles[0].getClass();
        ArrayList list = new ArrayList<>(pickedFiles.length);
        for (PickedFile pickedFile : pickedFiles) {
            list.add(pickedFile.file);
        }
        int defaultType = NewAttachmentActivity.defaultType;
        NewAttachmentActivity activity = this.activity;
        activity.getClass();
        // Copy every picked file into the picture directory and attach it to the item
        for (File file : (ArrayList<File>) list) {
            AttachmentType type = AttachmentType.PICTURE;
            String root = AppDirectories.BASE_DIRECTORY;
            // The new name keeps the source's extension taken from its path. A null entry gets an
            // empty extension and is dropped at the next step.
            String fileName = AppDirectories.newFileName(file == null ? "" : FileUtils.getExtension(file.getPath()));
            File destination = new File(AppDirectories.getDirectory(type), fileName);
            // A directory is copied with copyDirectory and a plain file with copyFile. A null
            // source or a copy that returns false clears fileName, so that file is skipped without
            // error and the loop goes on with the next one.
            if (file == null || (file.isDirectory() ? !FileUtils.copyDirectory(file, destination) : !FileUtils.copyFile(file, destination))) {
                fileName = null;
            }
            if (fileName != null) {
                Event event = activity.item;
                if (event == null) {
                    TimetableUtils.throwUninitializedProperty("item");
                    throw null;
                }
                // Read-modify-write: the item's current attachment names plus the new one are
                // stored back on the item, then the activity's own list and view are updated to
                // match.
                ArrayList attachments = AppDirectories.getAttachmentFiles(event);
                attachments.add(fileName);
                Event event1 = activity.item;
                if (event1 == null) {
                    TimetableUtils.throwUninitializedProperty("item");
                    throw null;
                }
                AppDirectories.setAttachmentFiles(event1, attachments);
                activity.attachedPictures.add(fileName);
                activity.addPictureView(fileName);
            }
        }
    }
}
