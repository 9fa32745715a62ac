package app.settings;

import androidx.fragment.app.FragmentActivity;

import app.debug.BaseTimetableActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Progress callback of the backup screen's file work: kind 0 for an import, kind 1 for an
 * export. Both hand the state on to the hosting activity's content, as the automatic backups
 * screen does with its own callback.
 */
public final class FileResultCallback implements Function1 {
    public final SettingsFragment target;
    public final int kind;

    public FileResultCallback(final SettingsFragment settingsFragment, final int kind) {
        this.kind = kind;
        this.target = settingsFragment;
    }

    @Override
    public final Object invoke(final Object obj) {
        // Throws if obj is null or not a Boolean.
        final boolean enabled = (Boolean) obj;
        final FragmentActivity activity = this.target.getActivity();
        // Without an attached activity there is no content to update.
        if (activity instanceof BaseTimetableActivity) {
            ((BaseTimetableActivity) activity).updateContentState(enabled);
        }
        return Unit.INSTANCE;
    }
}
