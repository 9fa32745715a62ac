/*
 * Spinner listener with two uses, chosen by the constructor called. One sets a TimeInterval's
 * order from the chosen position. The other opens the chosen event block from a timetable column.
 * Both use selectedOnce so that the selection callback fired when the spinner is first set up is
 * not taken as a user choice.
 */
package app.ui.intervals;

import android.view.View;
import android.widget.AdapterView;

import app.timetable.Refreshable;
import app.timetable.TimetableFragment;

import app.timetable2.ColumnLayout;
import app.timetable2.EventBlock;
import app.timetable2.TimetableHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int actionId;
    /**
     * data and owner are typed Object because their meaning depends on actionId: the adapter and
     * interval for 0, and the column layout and holder for 1.
     */
    public final Object data;
    public final Object owner;
    /**
     * This flag starts as false in both constructors.
     */
    public boolean selectedOnce;

    public SpinnerSelectionListener(TimetableHolder timetableHolder, ColumnLayout columnLayout) {
        this.actionId = 1;
        this.owner = timetableHolder;
        this.data = columnLayout;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        boolean z = true;
        switch (this.actionId) {
            case 0:
                // ignore the initial selection callback unless a later item is chosen
                if (!this.selectedOnce && i <= 0) {
                    // For example, a first callback at position 0 is skipped, while a first
                    // callback at position 2 is applied. Once selectedOnce is set, every later
                    // position applies, 0 included.
                    z = false;
                }
                if (z) {
                    ((TimeInterval) this.owner).order = i;
                    ((TimeIntervalAdapter) this.data).notifyDataSetChanged();
                }
                // This flag is set even when the callback was ignored.
                this.selectedOnce = true;
                break;
            default:
                // A null view throws here, even on the skipped first call.
                Intrinsics.checkNotNullParameter(view, "view");
                // In this mode the first callback is always skipped, whatever its position.
                if (this.selectedOnce) {
                    Refreshable refreshable = ((TimetableHolder) this.owner).refreshable;
                    if (refreshable != null) {
                        // Position i indexes the column's items directly, so the spinner entries
                        // must be in the same order as items.
                        EventBlock eventBlock = (EventBlock) ((ColumnLayout) this.data).items.get(i);
                        ((TimetableFragment) refreshable).openCanvasEvent(eventBlock);
                    }
                }
                this.selectedOnce = true;
                break;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }

    public SpinnerSelectionListener(TimeIntervalAdapter timeIntervalAdapter, TimeInterval timeInterval) {
        this.actionId = 0;
        this.data = timeIntervalAdapter;
        this.owner = timeInterval;
        this.selectedOnce = false;
    }
}
