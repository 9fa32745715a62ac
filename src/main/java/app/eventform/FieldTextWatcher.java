/*
 * Copies one of three inputs from a RepetitionCard's binding into its SettingsModel whenever the
 * text changes. Kind 0 copies the time-zone input, kind 1 the locale input, and any other kind the
 * date-format input. Only onTextChanged writes; the other two callbacks just null-check their
 * argument. The value is read from the bound input widget, not from the callback's CharSequence.
 */
package app.eventform;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.EventBinding;
import app.neo.util.TimetableUtils;

public final class FieldTextWatcher implements TextWatcher {
    /**
     * Selects which input and model field this watcher serves; any value other than 0 or 1 selects
     * the date-format pair.
     */
    public final int kind;
    public final RepetitionCard owner;

    public FieldTextWatcher(RepetitionCard repetitionCard, int i) {
        this.kind = i;
        this.owner = repetitionCard;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // All three branches run the same null check, so the kind has no effect here.
        switch (this.kind) {
            case 0:
                TimetableUtils.checkParameterNotNull(s, "s");
                return;
            case 1:
                TimetableUtils.checkParameterNotNull(s, "s");
                return;
            default:
                TimetableUtils.checkParameterNotNull(s, "s");
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                TimetableUtils.checkParameterNotNull(s, "s");
                return;
            case 1:
                TimetableUtils.checkParameterNotNull(s, "s");
                return;
            default:
                TimetableUtils.checkParameterNotNull(s, "s");
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each branch needs the card's binding. Without it, throwUninitialized is called and throw
        // null ends the branch, leaving the model field as it was.
        switch (this.kind) {
            case 0:
                TimetableUtils.checkParameterNotNull(s, "s");
                RepetitionCard repetitionCard = this.owner;
                SettingsModel settingsModel = repetitionCard.getModel();
                TimetableUtils.checkNotNull(settingsModel);
                EventBinding eventBinding = repetitionCard.binding;
                if (eventBinding != null) {
                    // The full input text replaces the model value on each change, so the model
                    // tracks the widget's current contents.
                    settingsModel.timeZone = eventBinding.timeZoneInput.getText().toString();
                    return;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            case 1:
                TimetableUtils.checkParameterNotNull(s, "s");
                RepetitionCard repetitionCard2 = this.owner;
                SettingsModel settingsModel2 = repetitionCard2.getModel();
                TimetableUtils.checkNotNull(settingsModel2);
                EventBinding eventBinding2 = repetitionCard2.binding;
                if (eventBinding2 != null) {
                    settingsModel2.locale = eventBinding2.localeInput.getText().toString();
                    return;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            default:
                TimetableUtils.checkParameterNotNull(s, "s");
                RepetitionCard repetitionCard3 = this.owner;
                SettingsModel settingsModel3 = repetitionCard3.getModel();
                TimetableUtils.checkNotNull(settingsModel3);
                EventBinding eventBinding3 = repetitionCard3.binding;
                if (eventBinding3 != null) {
                    // Any kind other than 0 or 1 lands here and sets the date format.
                    settingsModel3.dateFormat = eventBinding3.dateFormatInput.getText().toString();
                    return;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
        }
    }
}
