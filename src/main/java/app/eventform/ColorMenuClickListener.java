/*
 * Handles taps on the three rows of the colour popup that NewEventClickListener builds, and
 * changes the event model held by NewEventActivity. Action 0 toggles backgroundMode between 1 and
 * null, and action 1 toggles it between 2 and null. Any other action toggles backgroundColor
 * between null and the colour stored for the event's timetable. Every branch first dismisses the
 * shared popup. Unless a branch returns early, it then flashes the colour circle and asks the
 * activity to redraw it. Both modes live in one field, so choosing mode 2 while mode 1 is set
 * replaces it.
 */
package app.eventform;

import android.view.View;
import android.widget.PopupWindow;

import app.calendar.ical.CalendarUtils;
import app.neo.util.TimetableUtils;
import app.timetable.sync.TimetableSyncManager;
import app.ui.EventFormBinding;

import settings.AppSettings;

import views.ViewUtils;

import com.ixlerex.neo.events.NewEventActivity;

import java.util.LinkedHashMap;

public final class ColorMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch. 0 and 1 pick the mode value, and every other value means the
     * default-colour row.
     */
    public final int action;
    public final NewEventActivity activity;
    /**
     * All three rows share this popup instance, so whichever row is tapped can close the menu.
     */
    public final PopupWindow popup;

    public ColorMenuClickListener(PopupWindow popupWindow, NewEventActivity newEventActivity, int i) {
        this.action = i;
        this.popup = popupWindow;
        this.activity = newEventActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int i = NewEventActivity.INITIAL_INDEX;
                // The popup is dismissed before the unlock check, so the menu closes even when the
                // colour-package dialog is shown instead.
                this.popup.dismiss();
                EventData eventData = this.activity.eventModel;
                TimetableUtils.checkNotNull(eventData);
                Integer num = eventData.backgroundMode;
                // If the mode is already 1, the tap turns it off. Otherwise the tap is switching
                // it on.
                if (num == null || num.intValue() != 1) {
                    // Only switching a mode on is gated. Turning it off in the else branch is
                    // always allowed.
                    if (AppSettings.isUnlocked(false)) {
                        EventData eventData2 = this.activity.eventModel;
                        TimetableUtils.checkNotNull(eventData2);
                        eventData2.backgroundMode = 1;
                    } else {
                        // Returns without touching the model or the colour circle, so the event
                        // keeps its previous mode.
                        this.activity.showColorPackageDialog();
                        return;
                    }
                } else {
                    EventData eventData3 = this.activity.eventModel;
                    TimetableUtils.checkNotNull(eventData3);
                    eventData3.backgroundMode = null;
                }
                TimetableSyncManager timetableSyncManager = this.activity.binding;
                if (timetableSyncManager == null) {
                    // A missing binding aborts the click before any view is highlighted or
                    // redrawn.
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ViewUtils.highlight(((EventFormBinding) timetableSyncManager.second).colorCircle);
                this.activity.updateColorCircle();
                break;
            case 1:
                int i2 = NewEventActivity.INITIAL_INDEX;
                this.popup.dismiss();
                EventData eventData4 = this.activity.eventModel;
                TimetableUtils.checkNotNull(eventData4);
                Integer num2 = eventData4.backgroundMode;
                // The same toggle as action 0, but for mode 2. A current mode of 1 counts as "not
                // 2", so it is replaced by 2.
                if (num2 == null || num2.intValue() != 2) {
                    if (AppSettings.isUnlocked(false)) {
                        EventData eventData5 = this.activity.eventModel;
                        TimetableUtils.checkNotNull(eventData5);
                        eventData5.backgroundMode = 2;
                    } else {
                        this.activity.showColorPackageDialog();
                        return;
                    }
                } else {
                    EventData eventData6 = this.activity.eventModel;
                    TimetableUtils.checkNotNull(eventData6);
                    eventData6.backgroundMode = null;
                }
                TimetableSyncManager timetableSyncManager2 = this.activity.binding;
                if (timetableSyncManager2 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ViewUtils.highlight(((EventFormBinding) timetableSyncManager2.second).colorCircle);
                this.activity.updateColorCircle();
                break;
            default:
                int i3 = NewEventActivity.INITIAL_INDEX;
                this.popup.dismiss();
                EventData eventData7 = this.activity.eventModel;
                TimetableUtils.checkNotNull(eventData7);
                // A colour that is set gets cleared. A missing colour is filled from the
                // per-timetable colour map.
                if (eventData7.backgroundColor != null) {
                    EventData eventData8 = this.activity.eventModel;
                    TimetableUtils.checkNotNull(eventData8);
                    eventData8.backgroundColor = null;
                } else {
                    EventData eventData9 = this.activity.eventModel;
                    TimetableUtils.checkNotNull(eventData9);
                    LinkedHashMap linkedHashMapI = CalendarUtils.createEventRepository(this.activity, null).getColorsByTimetable();
                    EventData eventData10 = this.activity.eventModel;
                    TimetableUtils.checkNotNull(eventData10);
                    // If the map has no entry for timetableUid, get returns null and
                    // backgroundColor stays null, so the next tap tries the lookup again.
                    eventData9.backgroundColor = (Integer) linkedHashMapI.get(eventData10.timetableUid);
                }
                TimetableSyncManager timetableSyncManager3 = this.activity.binding;
                if (timetableSyncManager3 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ViewUtils.highlight(((EventFormBinding) timetableSyncManager3.second).colorCircle);
                this.activity.updateColorCircle();
                break;
        }
    }
}
