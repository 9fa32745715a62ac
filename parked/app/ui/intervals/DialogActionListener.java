package app.ui.intervals;

import b3.d_2;

import app.neo.util.t_2;

import com.ixlerex.neo.timeintervals.TimeIntervalsActivity;

import he.k_2;

import ue.l_2;

/**
 * One listener class serves two dialog buttons. Index 0 saves the intervals; any other index
 * finishes the activity. Both return the unit value.
 */
public final class DialogActionListener implements l_2 {
    public final int index;
    public final TimeIntervalsActivity activity;

    public DialogActionListener(TimeIntervalsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        k_2 unit = k_2.a;
        int index = this.index;
        TimeIntervalsActivity timeIntervalsActivity = this.activity;
        switch (index) {
            case 0:
                d_2 dialog = (d_2) obj;
                int defaultIndex = TimeIntervalsActivity.DEFAULT_INDEX;
                t_2.q(dialog, "it");
                timeIntervalsActivity.saveTimeIntervals();
                return unit;
            default:
                d_2 dialog2 = (d_2) obj;
                int defaultIndex2 = TimeIntervalsActivity.DEFAULT_INDEX;
                t_2.q(dialog2, "it");
                timeIntervalsActivity.finish();
                return unit;
        }
    }
}
