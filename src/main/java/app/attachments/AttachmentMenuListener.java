/*
 * Handles the view and share entries of the popup menu for one attachment file. Mode 0 treats the
 * file as a picture and any other mode as a recording. View resolves the stored name to a path and
 * opens it; share passes the name to CalendarFileManager. The method returns true only for those
 * two menu ids.
 */
package app.attachments;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import app.calendar.io.CalendarFileManager;
import androidx.appcompat.widget.PopupMenu;
import app.backup.BackupView;

import com.ixlerex.neo.R;

public final class AttachmentMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 means picture; any other value means recording.
     */
    public final int mode;
    public final View anchorView;
    /**
     * The stored file name as kept on the event, resolved to a full path only for viewing.
     */
    public final String filePath;

    public AttachmentMenuListener(View anchorView, String filePath, int mode) {
        this.mode = mode;
        this.anchorView = anchorView;
        this.filePath = filePath;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Fallback when getFilePath returns null, so openFile never receives a null path.
        String path = "";
        Context context;
        View anchorView;
        String filePath;
        boolean handled = false;

        switch (mode) {
            case 0: {
                AttachmentType type = AttachmentType.PICTURE;
                anchorView = this.anchorView;
                filePath = this.filePath;
                int itemId = item.getItemId();
                if (itemId == R.id.view) {
                    context = anchorView.getContext();
                    String string = AppDirectories.getFilePath(filePath, type);
                    if (string != null) {
                        path = string;
                    }

                    AppDirectories.openFile(context, path, type);
                    handled = true;
                } else if (itemId == R.id.share) {
                    context = anchorView.getContext();
                    // Sharing needs no backup view, so null is passed; the raw file name, not the
                    // resolved path, goes to shareMediaFile.
                    new CalendarFileManager(context, (BackupView) null).shareMediaFile(filePath, type);
                    handled = true;
                }
                break;
            }

            default: {
                AttachmentType type = AttachmentType.RECORDING;
                anchorView = this.anchorView;
                filePath = this.filePath;
                int itemId = item.getItemId();
                if (itemId == R.id.view) {
                    context = anchorView.getContext();
                    String string = AppDirectories.getFilePath(filePath, type);
                    // Same null fallback as for pictures, applied through the local variable.
                    if (string == null) {
                        string = path;
                    }

                    AppDirectories.openFile(context, string, type);
                    handled = true;
                } else if (itemId == R.id.share) {
                    context = anchorView.getContext();
                    new CalendarFileManager(context, (BackupView) null).shareMediaFile(filePath, type);
                    handled = true;
                }
                break;
            }
        }

        // False for any other menu id, which leaves that item to other handlers.
        return handled;
    }
}
