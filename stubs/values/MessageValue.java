// Stand-in for the obfuscated outside type values.MessageValue (library not served here): a message
// value that knows whether it is set and its serialized size (read by app/adapters/TypeAdapter.java).
package values;

public interface MessageValue {
    boolean hasValue();

    int getSerializedSize();
}
