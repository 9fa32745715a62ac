/*
 * Vetoes edits to a widget setting in WidgetConfigFragment unless AppSettings reports premium or
 * an active subscription. The index chosen at construction selects one of two equivalent branches.
 */
package app.widget.config;

import androidx.preference.Preference;


import settings.AppSettings;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Preference change listener: the change is accepted only when one of the AppSettings checks passes,
 * otherwise the fragment shows its dialog. Both variants behave the same.
 */
public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int index;
    public final WidgetConfigFragment fragment;
    
    public PreferenceChangeListener(final WidgetConfigFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object serializable) {
        final WidgetConfigFragment fragment = this.fragment;
        final int index = this.index;
        // Returning false makes the Preference framework discard the new value, so a refused edit
        // leaves the stored setting unchanged.
        boolean b2 = false;
        switch (index) {
            case 0: {
                final int initial_VALUE = WidgetConfigFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(preference, "<unused var>");
                // Both checks are asked with false. Subscription is only checked when premium is
                // false, and the dialog is shown only when both are false.
                if (!AppSettings.isPremium(false) && !AppSettings.isSubscribed(false)) {
                    fragment.showMoreInfoDialog();
                    return b2;
                }
                b2 = true;
                return b2;
            }
            default: {
                final int initial_VALUE2 = WidgetConfigFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(preference, "<unused var>");
                // Trace for a user who is not premium but is subscribed: u is true, the inner
                // block is skipped and true is returned.
                if (!AppSettings.isPremium(false)) {
                    final boolean u = AppSettings.isSubscribed(false);

                    if (true != u) {
                        fragment.showMoreInfoDialog();
                        return b2;
                    }
                }
                b2 = true;
                return b2;
            }
        }
    }
}
