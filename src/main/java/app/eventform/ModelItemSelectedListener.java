/*
 * Stores the selected spinner position in the card's gridSize. Positions are offset by 2, except
 * the list's last entry, which maps to the fixed value pos.
 */
package app.eventform;

import android.view.View;
import android.widget.AdapterView;

import app.neo.util.TimetableUtils;

public final class ModelItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RepetitionCard card;
    public final String[] listItems;
    public final int pos;

    public ModelItemSelectedListener(int i, String[] strArr, RepetitionCard repetitionCard) {
        this.pos = i;
        this.listItems = strArr;
        this.card = repetitionCard;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.pos;
        // With 5 items and pos 9, positions 0 to 3 give 2 to 5 and position 4 gives 9. With pos
        // -1, position 4 gives 6 instead.
        if (i2 == -1 || i != this.listItems.length - 1) {
            SettingsModel model = this.card.getModel();
            TimetableUtils.checkNotNull(model);
            model.gridSize = i + 2;
            return;
        }
        SettingsModel model2 = this.card.getModel();
        TimetableUtils.checkNotNull(model2);
        model2.gridSize = i2;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
