/*
 * Bundles several NewAttachmentActivity callbacks into one Function1 whose integer kind is fixed
 * at construction and picks the action inside invoke. The argument passed to invoke is ignored.
 * Paths that read the activity's mBinding throw UninitializedPropertyAccessException when it has
 * not been set, so those kinds must only fire after the binding exists.
 */
package app.attachments;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.attachments.NewAttachmentActivity;

import java.util.Date;

import app.adapters.ScheduleHelper;
import app.timetable.sync.TimetableSyncManager;
import app.ui.ContentBinding;

/**
 * One action per kind: 0 opens the Play Store page, 1 saves, 2 finishes, 3 and any unlisted kind
 * set the chip, 4 reapplies the range start, 5 shows the date picker. Every kind returns kotlin.Unit.INSTANCE.
 */
public final class AttachmentActionHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    /**
     * Chosen once by the creator; numbers outside 0 to 5 fall through to the default branch.
     */
    public final int kind;
    public final NewAttachmentActivity activity;

    public AttachmentActionHandler(NewAttachmentActivity newAttachmentActivity, int i) {
        this.kind = i;
        this.activity = newAttachmentActivity;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        int i = this.kind;
        NewAttachmentActivity newAttachmentActivity = this.activity;
        switch (i) {
            case 0:
                // Opens the store listing for a fixed package id rather than for anything derived
                // from the activity.
                ScheduleHelper.openPlayStore(newAttachmentActivity, "com.github.axet.audiorecorder");
                break;
            case 1:
                newAttachmentActivity.saveItem();
                break;
            case 2:
                newAttachmentActivity.finish();
                break;
            case 3:
                TimetableSyncManager timetableSyncManager = newAttachmentActivity.mBinding;
                if (timetableSyncManager != null) {
                    Chip chip = ((ContentBinding) timetableSyncManager.secondary).chip;
                    // Makes the checked state follow close icon visibility: a chip showing its
                    // close icon ends up checked, and one without ends up unchecked.
                    chip.setChecked(chip.isCloseIconVisible());
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            case 4:
                androidx.core.util.Pair dateRange = newAttachmentActivity.dateRange;
                // A null range throws NullPointerException here; a range whose start is null is
                // accepted and leaves the date untouched.
                kotlin.jvm.internal.Intrinsics.checkNotNull(dateRange);
                if (dateRange.first != null) {
                    androidx.core.util.Pair dateRange2 = newAttachmentActivity.dateRange;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(dateRange2);
                    Object start = dateRange2.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(start);
                    // The start Date is handed over as epoch milliseconds.
                    newAttachmentActivity.applyDate(((Date) start).getTime());
                    break;
                }
                break;
            case 5:
                newAttachmentActivity.showDatePicker();
                break;
            default:
                // Same chip sync as kind 3, so any unexpected kind behaves exactly like 3.
                TimetableSyncManager timetableSyncManager2 = newAttachmentActivity.mBinding;
                if (timetableSyncManager2 != null) {
                    Chip chip2 = ((ContentBinding) timetableSyncManager2.secondary).chip;
                    chip2.setChecked(chip2.isCloseIconVisible());
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
