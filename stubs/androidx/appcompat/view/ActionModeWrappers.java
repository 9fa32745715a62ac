// Reads the wrapped mode of appcompat's SupportActionModeWrapper (its field is package-private),
// as appcompat's own CallbackWrapper does to match wrappers by identity.
package androidx.appcompat.view;

public final class ActionModeWrappers {
    private ActionModeWrappers() {
    }

    public static ActionMode wrappedOf(SupportActionModeWrapper wrapper) {
        return wrapper.mWrappedObject;
    }
}
