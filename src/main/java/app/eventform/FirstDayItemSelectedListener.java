/*
 * Turns a weekday spinner position into a day ordinal counted from the user's first day of the
 * week, and stores it in the card's SettingsModel. A which value of 0 writes columnCount, 2 writes
 * timeFormat, and any other value ignores the selection.
 */
package app.eventform;

import android.view.View;
import android.widget.AdapterView;

import app.neo.util.TimetableUtils;

import biweekly.util.DayOfWeek;

public final class FirstDayItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RepetitionCard card;
    public final int which;

    public FirstDayItemSelectedListener(RepetitionCard repetitionCard, int i) {
        this.card = repetitionCard;
        this.which = i;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        int i3 = RepetitionCard.INITIAL_INDEX;
        DayOfWeek weekDay = TimetableUtils.getFirstBiweeklyDayOfWeek(this.card.getContext());
        TimetableUtils.requireNotNullNamed(weekDay, "getFirstBiweeklyDayOfWeek(...)");
        // Position is counted from the first day of the week
        int iOrdinal = (weekDay.ordinal() + i) % 7;
        int i2 = this.which;
        if (i2 == 0) {
            SettingsModel settingsModel = this.card.model;
            TimetableUtils.checkNotNull(settingsModel);
            settingsModel.columnCount = iOrdinal;
        } else if (i2 == 2) {
            SettingsModel settingsModel2 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel2);
            settingsModel2.timeFormat = iOrdinal;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
