/*
 * Runnable posted for a CustomCheckBox. Mode 0 only requests a redraw. Any other mode first sets
 * tickVisible to true, then requests the redraw that draws the box with the new flag.
 */
package app.attachments;

import com.ixlerex.neo.attachments.CustomCheckBox;

public final class CheckBoxRefreshTask implements Runnable {
    public final int mode;
    public final CustomCheckBox checkBox;

    public CheckBoxRefreshTask(CustomCheckBox checkBox, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        CustomCheckBox checkBox = this.checkBox;
        switch (mode) {
            case 0:
                checkBox.postInvalidate();
                return;
            default:
                checkBox.tickVisible = true;
                checkBox.postInvalidate();
                return;
        }
    }
}
