// Stand-in for the obfuscated outside interface xd.ByteReader (library not served here): a source
// of bytes that can skip ahead or fill a buffer up to its limit.
package xd;

import java.nio.ByteBuffer;

public interface ByteReader {
    void skipBytes(int count);

    void readInto(ByteBuffer target);
}
