/*
 * Runs one of four follow-up steps for a RepetitionCard, chosen by the action code. Codes 0 and 1
 * rebuild the repeat-mode or number-of-days spinner, then post code 2 or 3. Codes 2 and 3 open
 * that spinner with performClick on a later turn of the view's message queue, not in the same
 * call. Both follow-ups are posted through spinnerRepeatMode, including the one that clicks
 * spinnerNumberOfDays. A missing card binding aborts with the uninitialized-binding error.
 */
package app.eventform;

import app.neo.util.TimetableUtils;
import app.ui.EventBinding;

public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final RepetitionCard card;

    public DeferredActionRunnable(RepetitionCard repetitionCard, int i) {
        this.action = i;
        this.card = repetitionCard;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                this.card.setupRepeatModeSpinner();
                EventBinding eventBinding = this.card.binding;
                if (eventBinding != null) {
                    // Posting instead of clicking directly lets the setup call return before the
                    // dropdown opens.
                    eventBinding.spinnerRepeatMode.post(new DeferredActionRunnable(this.card, 2));
                    break;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            case 1:
                this.card.setupNumberOfDaysSpinner();
                EventBinding eventBinding2 = this.card.binding;
                if (eventBinding2 != null) {
                    eventBinding2.spinnerRepeatMode.post(new DeferredActionRunnable(this.card, 3));
                    break;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            case 2:
                EventBinding eventBinding3 = this.card.binding;
                if (eventBinding3 != null) {
                    eventBinding3.spinnerRepeatMode.performClick();
                    break;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            // Covers code 3 and every other value not matched above.
            default:
                EventBinding eventBinding4 = this.card.binding;
                if (eventBinding4 != null) {
                    eventBinding4.spinnerNumberOfDays.performClick();
                    break;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
        }
    }
}
