/*
 * Receives a picked time either for NewAttachmentActivity's event times (kind 0) or for a
 * RepetitionCard's start and end times (kind 1); the constructor used fixes the kind, and isStart
 * tells which end the time belongs to. For the activity, the new value is stored on the item, and
 * the other end is moved when the range would run backwards. For the card, the value goes into its
 * settings model, the card adjusts the other time, remembers the picked minutes and may store a
 * new default event length in shared preferences before refreshing its UI.
 */
package app.attachments;

import android.app.TimePickerDialog;
import android.view.KeyEvent;
import android.widget.TimePicker;

import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;

import java.util.concurrent.TimeUnit;

import app.eventform.RepetitionCard;
import app.eventform.SettingsModel;
import time.TimeOfDay;
import app.ui.EventBinding;
import views.ViewUtils;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, a supertype both hosts share; each branch casts it back to the
     * class its kind implies.
     */
    public final KeyEvent.Callback host;
    public final boolean isStart;

    public TimeSetListener(RepetitionCard host, boolean isStart) {
        // The kind comes from which constructor runs and is never passed in, so kind and host type
        // always agree.
        this.kind = 1;
        this.host = host;
        this.isStart = isStart;
    }

    public TimeSetListener(boolean isStart, NewAttachmentActivity host) {
        this.kind = 0;
        this.isStart = isStart;
        this.host = host;
    }

    @Override
    public final void onTimeSet(TimePicker view, int i, int i2) {
        int kind = this.kind;
        boolean z = this.isStart;
        KeyEvent.Callback obj = this.host;
        switch (kind) {
            case 0:
                // The TimeOfDay is built from the picker's hourOfDay and minute.
                TimeOfDay timeOfDay = new TimeOfDay(i, i2);
                if (z) {
                    Event event = ((NewAttachmentActivity) obj).item;
                    if (event == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    event.setAttachmentEventStartTime(timeOfDay);
                } else {
                    Event event2 = ((NewAttachmentActivity) obj).item;
                    if (event2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    event2.setAttachmentEventEndTime(timeOfDay);
                }
                Event event3 = ((NewAttachmentActivity) obj).item;
                if (event3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                // Both ends must be set by this point; a null start or end makes checkNotNull
                // throw NullPointerException.
                TimeOfDay attachmentEventStartTime = event3.getAttachmentEventStartTime();
                kotlin.jvm.internal.Intrinsics.checkNotNull(attachmentEventStartTime);
                int startMinutes = attachmentEventStartTime.toMinutes();
                Event event4 = ((NewAttachmentActivity) obj).item;
                if (event4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                TimeOfDay attachmentEventEndTime = event4.getAttachmentEventEndTime();
                kotlin.jvm.internal.Intrinsics.checkNotNull(attachmentEventEndTime);
                // Only a backwards range is changed, and equal times are allowed. Picking start
                // 10:30 with end 10:00 moves the end to 10:30; picking end 08:00 with start 09:00
                // moves the start to 08:00.
                if (startMinutes > attachmentEventEndTime.toMinutes()) {
                    if (z) {
                        Event event5 = ((NewAttachmentActivity) obj).item;
                        if (event5 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
                        event5.setAttachmentEventEndTime(event5.getAttachmentEventStartTime());
                    } else {
                        Event event6 = ((NewAttachmentActivity) obj).item;
                        if (event6 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("item");
                            throw null;
                        }
                        event6.setAttachmentEventStartTime(event6.getAttachmentEventEndTime());
                    }
                }
                ((NewAttachmentActivity) obj).refreshTimeViews();
                return;
            default:
                TimeOfDay timeOfDay2 = new TimeOfDay(i, i2);
                SettingsModel repetitionSettings = ((RepetitionCard) obj).getModel();
                kotlin.jvm.internal.Intrinsics.checkNotNull(repetitionSettings);
                // showWeekend is reset to false on every pick, before the time is stored.
                repetitionSettings.showWeekend = false;
                if (z) {
                    SettingsModel repetitionSettings2 = ((RepetitionCard) obj).getModel();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(repetitionSettings2);
                    repetitionSettings2.startTime = timeOfDay2;
                } else {
                    SettingsModel repetitionSettings3 = ((RepetitionCard) obj).getModel();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(repetitionSettings3);
                    repetitionSettings3.endTime = timeOfDay2;
                }
                ((RepetitionCard) obj).adjustTimeByDefaultLength(z);
                // Remembers the picked minutes rather than the model value after
                // adjustTimeByDefaultLength, so picking 09:15 stores 555 as the pending start or
                // end.
                if (z) {
                    ((RepetitionCard) obj).pendingStartMinutes = Integer.valueOf(timeOfDay2.toMinutes());
                    EventBinding eventBinding = ((RepetitionCard) obj).binding;
                    if (eventBinding != null) {
                        ViewUtils.highlight(eventBinding.startTimeView);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                } else {
                    ((RepetitionCard) obj).pendingEndMinutes = Integer.valueOf(timeOfDay2.toMinutes());
                    EventBinding eventBinding2 = ((RepetitionCard) obj).binding;
                    if (eventBinding2 != null) {
                        ViewUtils.highlight(eventBinding2.endTimeView);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                }
                // When both pending values are set, their difference is saved as
                // DEFAULT_EVENT_LENGTH only if it is from 30 to 120 minutes inclusive. 09:00 to
                // 10:15 gives 75 and is saved; 09:00 to 09:20 gives 20 and a reversed pair gives a
                // negative value, and neither is saved.
                if (((RepetitionCard) obj).pendingStartMinutes != null) {
                    Integer num = ((RepetitionCard) obj).pendingEndMinutes;
                    if (num != null) {
                        int endMinutes = num;
                        Integer pendingStart = ((RepetitionCard) obj).pendingStartMinutes;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(pendingStart);
                        int intValue = endMinutes - pendingStart.intValue();
                        if (intValue >= 30 && intValue <= TimeUnit.HOURS.toMinutes(2L)) {
                            // apply updates the preference in memory and writes it to disk
                            // asynchronously.
                            androidx.preference.PreferenceManager.getDefaultSharedPreferences(((RepetitionCard) obj).getContext()).edit().putInt("DEFAULT_EVENT_LENGTH", intValue).apply();
                        }
                    }
                }
                ((RepetitionCard) obj).updateTimeUi();
                return;
        }
    }
}
