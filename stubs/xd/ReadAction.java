// Stand-in for the obfuscated outside interface xd.ReadAction (the shrinker merged an
// implementation of it into app/adapters/ScheduleHelper.kt; the library is not served here): reads
// length bytes from the reader into target at offset, returning a status code.
package xd;

public interface ReadAction {
    int read(ByteReader reader, int length, Object target, int offset);
}
