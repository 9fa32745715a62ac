/*
 * Reads one argument of AttachmentsPagerFragment, chosen by kind. Kind 0 gives the raw
 * "ARG_ITEMS_TYPE" value, 1 the "ARG_TIME" long, 2 the "ARG_EVENT_TITLE" string, and any other
 * kind the "NAV_FROM_EVENTS" flag. With no arguments bundle, every kind returns null.
 */
package app.attachments;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentProvider implements Function0 {
    public final int kind;
    public final AttachmentsPagerFragment fragment;

    public FragmentArgumentProvider(AttachmentsPagerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Object result = null;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int bundleKey = AttachmentsPagerFragment.DEFAULT_TAB;
                BaseBundle arguments = fragment.getArguments();
                // get returns the stored value with whatever type it has; the caller casts it.
                return arguments != null ? arguments.get("ARG_ITEMS_TYPE") : result;
            }
            case 1: {
                int bundleKey = AttachmentsPagerFragment.DEFAULT_TAB;
                BaseBundle arguments = fragment.getArguments();
                if (arguments != null) {
                    // getLong yields 0 for a missing key, so a missing, zero or negative time all
                    // give null; a stored 5 comes back boxed as 5.
                    Number number = arguments.getLong("ARG_TIME");
                    if (number.longValue() > 0) {
                        result = number;
                    }
                }
                return result;
            }
            case 2: {
                int bundleKey = AttachmentsPagerFragment.DEFAULT_TAB;
                BaseBundle arguments = fragment.getArguments();
                return arguments != null ? arguments.getString("ARG_EVENT_TITLE") : result;
            }
            default: {
                int bundleKey = AttachmentsPagerFragment.DEFAULT_TAB;
                BaseBundle arguments = fragment.getArguments();
                // A missing key reads as false, so null comes back only when there is no bundle at
                // all.
                return arguments != null ? Boolean.valueOf(arguments.getBoolean("NAV_FROM_EVENTS")) : result;
            }
        }
    }
}
