// Stand-in for EasyImage's MediaFile (com.github.jkwiecien:EasyImage, not served here): a picked or
// captured file, as the content uri it came from and the local file that holds its bytes.
package app.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class PickedFile implements Parcelable {
    public static final Parcelable.Creator<PickedFile> CREATOR = new Parcelable.Creator<PickedFile>() {
        @Override
        public PickedFile createFromParcel(Parcel parcel) {
            Uri uri = parcel.readParcelable(Uri.class.getClassLoader());
            File file = (File) parcel.readSerializable();
            return new PickedFile(uri, file);
        }

        @Override
        public PickedFile[] newArray(int size) {
            return new PickedFile[size];
        }
    };

    public final Uri uri;
    public final File file;

    public PickedFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(file);
    }
}
