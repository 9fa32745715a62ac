// Stand-in for the obfuscated outside type values.SimpleValue (library not served here): a plain
// value that knows whether it is set and its serialized size (read by app/adapters/TypeAdapter.java).
package values;

public interface SimpleValue {
    boolean hasValue();

    int getSerializedSize();
}
