/*
 * Handles the day-count spinner of a RepetitionCard, and acts only while the card's
 * suppressCallbacks is set. A selection stores position + numberOffset + 1 in the model's firstDay
 * and shows it in summaryText through the pattern format string. Choosing the entry at index
 * getNumberOfOptionsForNumberOfDays instead moves numberOffset ahead by that count and posts a
 * deferred action to the root view. When firstDay ends up as 1 and showWeekend is false, the
 * card's time is adjusted by its default length and the time UI is refreshed.
 */
package app.eventform;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

import app.ui.EventBinding;
import app.neo.util.TimetableUtils;

public final class DaysSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * A format string that receives one argument, the day count.
     */
    public final String pattern;
    public final RepetitionCard owner;

    public DaysSpinnerListener(RepetitionCard repetitionCard, String str) {
        this.owner = repetitionCard;
        this.pattern = str;
    }

    @Override
    public final void onItemSelected(
            AdapterView<?> adapterView,
            View itemSelectedView,
            int position,
            long id
    ) {
        RepetitionCard repetitionCard = this.owner;
        if (repetitionCard.suppressCallbacks) {
            // The last entry extends the list with further day counts
            if (position == repetitionCard.getNumberOfOptionsForNumberOfDays()) {
                // This pages the list forward. With 7 options and offset 0, picking index 7 moves
                // the offset to 7, after which index 0 maps to firstDay 8.
                repetitionCard.numberOffset += repetitionCard.getNumberOfOptionsForNumberOfDays();
                EventBinding eventBinding = repetitionCard.binding;
                if (eventBinding != null) {
                    eventBinding.rootView.post(
                        new DeferredActionRunnable(
                            repetitionCard, 1
                        )
                    );
                    return;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            }
            SettingsModel settingsModel = repetitionCard.getModel();
            TimetableUtils.checkNotNull(settingsModel);
            // Positions are zero-based, hence the +1; offset 7 with position 2 gives 10.
            settingsModel.firstDay = position + repetitionCard.numberOffset + 1;
            EventBinding eventBinding2 = repetitionCard.binding;
            if (eventBinding2 == null) {
                TimetableUtils.throwUninitialized("mBinding");
                throw null;
            }
            SettingsModel settingsModel2 = repetitionCard.getModel();
            TimetableUtils.checkNotNull(settingsModel2);
            String str = this.pattern;
            Object[] objArr = {settingsModel2.firstDay};
            String format = String.format(str, Arrays.copyOf(objArr, 1));
            TimetableUtils.requireNotNullNamed(format, "format(...)");
            eventBinding2.summaryText.setText(format);
            SettingsModel settingsModel3 = repetitionCard.getModel();
            TimetableUtils.checkNotNull(settingsModel3);
            if (settingsModel3.firstDay == 1) {
                SettingsModel settingsModel4 = repetitionCard.getModel();
                TimetableUtils.checkNotNull(settingsModel4);
                // For day 1 without weekend, the same values are written back through the model
                // field directly before the time is adjusted and redrawn.
                if (!settingsModel4.showWeekend) {
                    SettingsModel settingsModel5 = repetitionCard.model;
                    TimetableUtils.checkNotNull(settingsModel5);
                    settingsModel5.firstDay = 1;
                    SettingsModel settingsModel6 = repetitionCard.model;
                    TimetableUtils.checkNotNull(settingsModel6);
                    settingsModel6.showWeekend = false;
                    repetitionCard.adjustTimeByDefaultLength(false);
                    repetitionCard.updateTimeUi();
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
