// Stand-in for the obfuscated outside interface values.ValueInspector (library not served here; the
// shrinker merged an implementation of it into app/adapters/TypeAdapter.java): asks a value whether
// it is set and how many bytes it takes serialized.
package values;

public interface ValueInspector {
    boolean hasValue(Object value);

    int getSerializedSize(Object value);
}
