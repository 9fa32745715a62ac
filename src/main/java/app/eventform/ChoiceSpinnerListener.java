/*
 * Handles the view-mode spinner of a RepetitionCard, and acts only when the card's showAdvanced is
 * set. A selection stores the mode in the card's SettingsModel, shows its label and refreshes
 * repeat-mode visibility. Choosing position 3 while the standard modes are shown switches the card
 * to the alternate set and posts a deferred action to the root view. It then sets suppressNext so
 * that the next selection event is swallowed.
 */
package app.eventform;

import android.view.View;
import android.widget.AdapterView;

import app.ui.EventBinding;
import app.neo.util.TimetableUtils;

public final class ChoiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Set after the mode switch is posted; the next onItemSelected call clears it and returns
     * without touching the model.
     */
    public boolean suppressNext;
    public final RepetitionCard owner;
    public final String[] labelsShort;
    public final String[] labelsLong;

    public ChoiceSpinnerListener(
            RepetitionCard repetitionCard, String[] strArr, String[] strArr2
    ) {
        this.owner = repetitionCard;
        this.labelsShort = strArr;
        this.labelsLong = strArr2;
    }

    @Override
    public final void onItemSelected(
            AdapterView<?> adapterView,
            View itemSelectedView,
            int position,
            long id
    ) {
        if (this.suppressNext) {
            this.suppressNext = false;
            return;
        }
        RepetitionCard repetitionCard = this.owner;
        if (repetitionCard.showAdvanced) {
            // Position 3 switches the spinner to the alternate modes once
            if (position == 3 && !repetitionCard.useAlternateRepeatModes) {
                repetitionCard.useAlternateRepeatModes = true;
                EventBinding eventBinding = repetitionCard.binding;
                if (eventBinding != null) {
                    eventBinding.rootView.post(
                        new DeferredActionRunnable(
                            repetitionCard, 0
                        )
                    );
                    this.suppressNext = true;
                    return;
                } else {
                    // When there is no binding, throwUninitialized is called, and throw null ends
                    // the branch even if that call returns.
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            }
            SettingsModel settingsModel = repetitionCard.getModel();
            TimetableUtils.checkNotNull(settingsModel);
            // Alternate modes are offset by 3, so position 1 in alternate mode stores viewMode 4.
            settingsModel.viewMode =
                (repetitionCard.useAlternateRepeatModes ? 3 : 0) + position;
            EventBinding eventBinding2 = repetitionCard.binding;
            if (eventBinding2 == null) {
                TimetableUtils.throwUninitialized("mBinding");
                throw null;
            }
            SettingsModel settingsModel2 = repetitionCard.getModel();
            TimetableUtils.checkNotNull(settingsModel2);
            int viewMode = settingsModel2.viewMode;
            // Modes 0 to 2 index labelsShort directly; higher modes index labelsLong shifted down
            // by 3, so mode 4 shows labelsLong[1].
            eventBinding2.viewModeText.setText(
                viewMode <= 2 ? this.labelsShort[viewMode] : this.labelsLong[viewMode - 3]
            );
            repetitionCard.updateRepeatModeVisibility();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
