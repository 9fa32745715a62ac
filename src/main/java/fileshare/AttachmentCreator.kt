/*
 * Rebuilds a PickedFile from a parcel.
 */
package fileshare

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import app.media.PickedFile as DatePickTarget

class AttachmentCreator : Parcelable.Creator<DatePickTarget> {
    override fun createFromParcel(parcel: Parcel): DatePickTarget {
        // Reads the Uri first and the serialized File second, so the writer must use that order; a
        // null Uri throws here.
        val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
        val file = parcel.readSerializable() as File
        return DatePickTarget(uri, file)
    }

    override fun newArray(size: Int): Array<DatePickTarget?> {
        return arrayOfNulls(size)
    }
}
