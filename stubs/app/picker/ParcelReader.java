// Stand-in for EasyImage's DefaultCallback (not served here): what the picker hands its results
// to. Sources: 0 gallery, 1 documents, 2 chooser, 3 camera image, 4 camera video.
package app.picker;

import app.media.PickedFile;

public abstract class ParcelReader {
    public abstract void addPickedFiles(PickedFile[] pickedFiles, int source);

    public abstract void showError(Throwable throwable, int source);
}
