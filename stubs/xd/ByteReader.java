// Stand-in for the obfuscated outside interface xd.ByteReader (library not served here): a source
// of bytes that can skip ahead, fill a buffer up to its limit, or be read byte by byte (the
// merged app/adapters/TypeAdapter.java reads it through readUnsignedByte/readBytes).
package xd;

import java.nio.ByteBuffer;

public interface ByteReader {
    void skipBytes(int count);

    void readInto(ByteBuffer target);

    int readUnsignedByte();

    void readBytes(byte[] dest, int destOffset, int length);
}
