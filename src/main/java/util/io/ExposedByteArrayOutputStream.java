/*
 * Byte stream that exposes its buf array; only the first size() bytes hold written data, and a
 * later write that grows the stream may replace the array.
 */
package util.io;

import java.io.ByteArrayOutputStream;

import app.neo.util.TimetableUtils;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    // Returns the internal buffer without copying it.
    public final byte[] getBuffer() {
        byte[] buffer = this.buf;
        TimetableUtils.requireNotNullNamed(buffer, "buf");
        return buffer;
    }

    public ExposedByteArrayOutputStream(int i) {
        super(i);
    }
}
