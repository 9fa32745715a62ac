/*
 * Callbacks a backup screen provides for showing backup files and starting activities.
 */
package app.backup;

import android.content.Intent;

import java.util.List;

public interface BackupView {
    public abstract void showFiles(List list);

    public abstract void startActivityForResult(Intent intent, int i);
}
