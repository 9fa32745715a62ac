// Stand-in for EasyImage's camera file factory (not served here): the file a camera app writes
// its picture into, below the app's shared temp folder, and its FileProvider uri.
package fileshare;

import java.io.File;
import java.io.IOException;

import app.media.PickedFile;
import views.ViewUtils;

public final class FileUriFactory {
    private FileUriFactory() {
    }

    /** A new, empty file of that name in the temp folder, with the content uri other apps write to. */
    public static PickedFile createUriHolder(String fileName) throws IOException {
        File file = new File(ViewUtils.tempDirectory(), System.currentTimeMillis() + "_" + fileName);
        if (!file.createNewFile() && !file.isFile()) {
            throw new IOException("cannot create " + file);
        }
        return new PickedFile(ViewUtils.createShareUri(file), file);
    }
}
