/*
 * Writes a switch's checked state into one boolean of the card's SettingsModel, chosen by the
 * action code. Code 0 sets showTimes only. Codes 1 to 4 and every other value set showLabels,
 * showGrid, showTimeline, showNames or showRoom, then call updateSectionVisibility on the card.
 */
package app.eventform;

import android.widget.CompoundButton;

import app.neo.util.TimetableUtils;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final RepetitionCard card;

    public SettingsCheckedListener(RepetitionCard repetitionCard, int i) {
        this.action = i;
        this.card = repetitionCard;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (action) {
            case 0:
                // Throws on a null button, even though the button itself is never read.
                TimetableUtils.checkParameterNotNull(compoundButton, "<unused var>");
                SettingsModel settingsModel = this.card.model;
                TimetableUtils.checkNotNull(settingsModel);
                // showTimes is the only flag here that does not trigger updateSectionVisibility.
                settingsModel.showTimes = z;
                break;
            case 1:
                TimetableUtils.checkParameterNotNull(compoundButton, "<unused var>");
                SettingsModel settingsModel2 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel2);
                settingsModel2.showLabels = z;
                // The card re-evaluates its section visibility right after the flag changes, so
                // the model is already updated when it does.
                this.card.updateSectionVisibility();
                break;
            case 2:
                TimetableUtils.checkParameterNotNull(compoundButton, "<unused var>");
                SettingsModel settingsModel3 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel3);
                settingsModel3.showGrid = z;
                this.card.updateSectionVisibility();
                break;
            case 3:
                TimetableUtils.checkParameterNotNull(compoundButton, "<unused var>");
                SettingsModel settingsModel4 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel4);
                settingsModel4.showTimeline = z;
                this.card.updateSectionVisibility();
                break;
            case 4:
                TimetableUtils.checkParameterNotNull(compoundButton, "<unused var>");
                SettingsModel settingsModel5 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel5);
                settingsModel5.showNames = z;
                this.card.updateSectionVisibility();
                break;
            // Code 5 and any unmatched value set showRoom.
            default:
                TimetableUtils.checkParameterNotNull(compoundButton, "<unused var>");
                SettingsModel settingsModel6 = this.card.model;
                TimetableUtils.checkNotNull(settingsModel6);
                settingsModel6.showRoom = z;
                this.card.updateSectionVisibility();
                break;
        }
    }
}
