/*
 * Handles the popup menu on one attached-file row of NewAttachmentActivity: kind 0 treats the file
 * as a recording and any other kind as a picture, and both branches follow the same steps. The
 * view item resolves the stored name to a path and opens it. The delete item removes the row from
 * its layout, hides the layout once it is empty, writes the event's list of file names back
 * without this one, and may record the name in one of the activity's lists. Unrecognised menu ids
 * return false to report the click as not handled, and unset binding or item properties throw
 * UninitializedPropertyAccessException.
 */
package app.attachments;

import android.view.MenuItem;
import android.view.View;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;

import app.timetable.sync.TimetableSyncManager;
import app.ui.ContentBinding;

public final class AttachmentMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final NewAttachmentActivity activity;
    /**
     * Name as stored in the event's list; it is passed to resolvePath before opening and matched
     * by equality when removing.
     */
    public final String fileName;
    /**
     * The row view for this file; delete removes exactly this view from the recordings or pictures
     * layout.
     */
    public final View itemView;

    public AttachmentMenuItemListener(NewAttachmentActivity newAttachmentActivity, String str, View view, int i) {
        this.kind = i;
        this.activity = newAttachmentActivity;
        this.fileName = str;
        this.itemView = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                NewAttachmentActivity newAttachmentActivity = this.activity;
                String str = this.fileName;
                View view = this.itemView;
                int itemId = menuItem.getItemId();
                // Delete is tested first; an id that matches neither delete nor view returns false
                // and changes nothing.
                if (itemId != R.id.delete) {
                    if (itemId != R.id.view) {
                        return false;
                    }
                    String path = AppDirectories.resolvePath(str, AttachmentType.RECORDING);
                    // When resolvePath yields null an empty string is opened instead, so open
                    // always receives a non-null path.
                    AppDirectories.open(newAttachmentActivity, path != null ? path : "", AttachmentType.RECORDING);
                } else {
                    TimetableSyncManager timetableSyncManager = newAttachmentActivity.binding;
                    if (timetableSyncManager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                    ((ContentBinding) timetableSyncManager.secondary).recordingsLayout.removeView(view);
                    TimetableSyncManager timetableSyncManager2 = newAttachmentActivity.binding;
                    if (timetableSyncManager2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    } else if (((ContentBinding) timetableSyncManager2.secondary).recordingsLayout.getChildCount() == 0) {
                        TimetableSyncManager timetableSyncManager3 = newAttachmentActivity.binding;
                        if (timetableSyncManager3 != null) {
                            ((ContentBinding) timetableSyncManager3.secondary).recordingsLayout.setVisibility(8);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    }
                    Event event = newAttachmentActivity.item;
                    if (event == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    // The list is fetched, edited and written back with setRecordings.
                    // remove(Object) drops only the first matching name, so a name stored twice
                    // keeps one copy.
                    ArrayList recordings = AppDirectories.getRecordings(event);
                    recordings.remove(str);
                    Event event2 = newAttachmentActivity.item;
                    if (event2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    AppDirectories.setRecordings(event2, recordings);
                    // A name found in newRecordingFiles is also appended to recordingFiles;
                    // otherwise recordingFiles stays as it was.
                    if (newAttachmentActivity.newRecordingFiles.contains(str)) {
                        newAttachmentActivity.recordingFiles.add(str);
                    }
                }
                // True marks the click as handled after either view or delete.
                return true;
            default:
                NewAttachmentActivity newAttachmentActivity2 = this.activity;
                String str2 = this.fileName;
                View view2 = this.itemView;
                int itemId2 = menuItem.getItemId();
                if (itemId2 != R.id.delete) {
                    if (itemId2 != R.id.view) {
                        return false;
                    }
                    // Same flow as the recording branch, with AttachmentType.PICTURE passed to
                    // both resolvePath and open.
                    String path2 = AppDirectories.resolvePath(str2, AttachmentType.PICTURE);
                    AppDirectories.open(newAttachmentActivity2, path2 != null ? path2 : "", AttachmentType.PICTURE);
                } else {
                    TimetableSyncManager timetableSyncManager4 = newAttachmentActivity2.binding;
                    if (timetableSyncManager4 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                    ((ContentBinding) timetableSyncManager4.secondary).picturesLayout.removeView(view2);
                    TimetableSyncManager timetableSyncManager5 = newAttachmentActivity2.binding;
                    if (timetableSyncManager5 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    } else if (((ContentBinding) timetableSyncManager5.secondary).picturesLayout.getChildCount() == 0) {
                        TimetableSyncManager timetableSyncManager6 = newAttachmentActivity2.binding;
                        if (timetableSyncManager6 != null) {
                            ((ContentBinding) timetableSyncManager6.secondary).picturesLayout.setVisibility(8);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    }
                    Event event3 = newAttachmentActivity2.item;
                    if (event3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    // Same read, remove and write-back on the picture list; a duplicated name
                    // loses one copy per delete.
                    ArrayList pictures = AppDirectories.getPictures(event3);
                    pictures.remove(str2);
                    Event event4 = newAttachmentActivity2.item;
                    if (event4 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    AppDirectories.setPictures(event4, pictures);
                    // Here, membership in attachedPictures decides whether the name is appended to
                    // newPictureFiles.
                    if (newAttachmentActivity2.attachedPictures.contains(str2)) {
                        newAttachmentActivity2.newPictureFiles.add(str2);
                    }
                }
                return true;
        }
    }
}
