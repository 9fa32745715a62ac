package hashing;

/**
 * The step a Kotlin data class's hashCode repeats for each property.
 */
public final class HashUtils {

    private HashUtils() {
    }

    /** Adds the hash of value (0 for null) to the hash so far and multiplies by the multiplier. */
    public static int combine(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
