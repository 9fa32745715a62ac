/*
 * Receives the date from a DatePickerDialog and stores it in the RepetitionCard's SettingsModel.
 * The target field is chosen by the ordinal of the DatePickerType this listener was built with.
 * Ordinals 0 to 2 simply overwrite one field. Ordinals 3 and 4 set the start (headerColor) or the
 * end (todayColor) of a range, mark that bound as enabled, and then move the other bound so the
 * start never lies after the end. Every path ends by asking the card to refresh its date texts.
 */
package app.eventform;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.neo.util.TimetableUtils;

import ic.CalendarDate;

import kotlin.NoWhenBranchMatchedException;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerType pickerType;
    public final RepetitionCard card;

    public DatePickedListener(DatePickerType datePickerType, RepetitionCard repetitionCard) {
        this.pickerType = datePickerType;
        this.card = repetitionCard;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // The three picker values are passed on unchanged, in the order the dialog supplies them.
        CalendarDate calendarDate = new CalendarDate(i, i2, i3);
        // Branches on the ordinal, so reordering the DatePickerType constants changes which field
        // each picker writes.
        int ordinal = this.pickerType.ordinal();
        if (ordinal == 0) {
            SettingsModel settingsModel = this.card.model;
            TimetableUtils.checkNotNull(settingsModel);
            settingsModel.defaultColor = calendarDate;
        } else if (ordinal == 1) {
            SettingsModel settingsModel2 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel2);
            settingsModel2.lineColor = calendarDate;
        } else if (ordinal == 2) {
            SettingsModel settingsModel3 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel3);
            settingsModel3.textColor = calendarDate;
        } else if (ordinal == 3) {
            // The flag is set before the clamp, so the start counts as enabled even when setting
            // it also moves the end.
            this.card.startRangeEnabled = true;
            SettingsModel settingsModel4 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel4);
            settingsModel4.headerColor = calendarDate;
            SettingsModel settingsModel5 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel5);
            CalendarDate calendarDate2 = settingsModel5.headerColor;
            SettingsModel settingsModel6 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel6);
            // Keeps the range start from lying after its end
            if (calendarDate2.isAfter(settingsModel6.todayColor)) {
                SettingsModel settingsModel7 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel7);
                SettingsModel settingsModel8 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel8);
                settingsModel7.todayColor = settingsModel8.headerColor;
            }
        } else {
            // Any ordinal above 4 throws rather than silently dropping the picked date.
            if (ordinal != 4) {
                throw new NoWhenBranchMatchedException();
            }
            // Mirrors the start branch: the end is marked enabled and stored before it is compared
            // with the start.
            this.card.endRangeEnabled = true;
            SettingsModel settingsModel9 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel9);
            settingsModel9.todayColor = calendarDate;
            SettingsModel settingsModel10 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel10);
            CalendarDate calendarDate3 = settingsModel10.headerColor;
            SettingsModel settingsModel11 = this.card.model;
            TimetableUtils.checkNotNull(settingsModel11);
            // If the new end precedes the start, the start is moved back to it. For example, a
            // start on the 10th and a new end on the 5th leave both on the 5th.
            if (calendarDate3.isAfter(settingsModel11.todayColor)) {
                SettingsModel settingsModel12 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel12);
                SettingsModel settingsModel13 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel13);
                settingsModel12.headerColor = settingsModel13.todayColor;
            }
        }
        // Runs after every branch that did not throw, so the texts always reflect the clamped
        // values.
        this.card.updateDateTexts();
    }
}
