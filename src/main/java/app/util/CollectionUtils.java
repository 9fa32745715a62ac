package app.util;

/**
 * The step a Kotlin data class's hashCode repeats for a Boolean property.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Adds the hash of value (Boolean.hashCode) to the hash so far and multiplies by the multiplier. */
    public static int combineHash(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
