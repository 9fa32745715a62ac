package app.menus;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import app.action.UiActionHandler;
import app.calendar.ical.CalendarUtils;
import app.cancellations.CancellationItem;
import app.cancellations.EventClusterAdapter;
import app.dayoff.Refreshable;
import app.dayoff.TimetableEditState;
import app.neo.util.TimetableUtils;
import app.timetable.sync.TimetableSyncManager;
import app.widget.util.AppUtils;
import biweekly.component.VEvent;
import toast.ToastUtils;

/**
 * The overflow menu of a row of the events tabs (ActionClickListener 8/9). Kind 14, a cancelled
 * occurrence (menu cancellation_context): delete takes the date out of the event's exception dates,
 * so the lesson takes place again. Kind 15, a day off (menu edit_context): edit opens the day-off
 * dialog, delete asks and then deletes the day off. The adapter's listener is the fragment that
 * shows the list; it is refreshed after a change.
 */
public final class EventCountHeaderView implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final EventClusterAdapter adapter;
    public final Object item;

    public EventCountHeaderView(int kind, EventClusterAdapter adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Fragment fragment = (Fragment) adapter.listener;
        Context context = fragment.requireContext();
        int id = menuItem.getItemId();
        if (kind == 14) {
            if (id != R.id.action_delete) {
                return false;
            }
            restoreOccurrence(context, (CancellationItem) item);
            return true;
        }
        TimetableEditState dayOff = (TimetableEditState) item;
        TimetableSyncManager manager = new TimetableSyncManager(context, (Refreshable) adapter.listener);
        if (id == R.id.action_edit) {
            manager.showDayOffDialog(dayOff);
            return true;
        }
        if (id == R.id.action_delete) {
            MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.message(null, context.getString(R.string.delete_item_warning, dayOff.label), null);
            dialog.positiveButton(R.string.delete, null, new UiActionHandler(17, manager, dayOff));
            dialog.negativeButton(R.string.cancel, null, null);
            dialog.show();
            return true;
        }
        return false;
    }

    /** Writes the event again from its parsed model, without the cancelled occurrence. */
    private void restoreOccurrence(Context context, CancellationItem cancellation) {
        cancellation.instance.hiddenPeriods.remove(cancellation.occurrence);
        VEvent ical = CalendarUtils.atomicModelToIcal(cancellation.instance, cancellation.calendar,
                TimetableUtils.getFirstBiweeklyDayOfWeek(context), TimetableUtils.getFirstDayOfWeek2(context));
        Event event = ical == null ? null : TimetableUtils.createEventFromICal(ical, cancellation.calendar.timetableUid);
        if (event == null) {
            ToastUtils.show(R.string.error_occurred);
            return;
        }
        // The row id and UID are kept, so the row is updated rather than copied.
        event.setEventRowId(cancellation.event.getEventRowId());
        event.setUid2445(cancellation.event.getUid2445());
        AppUtils.markDirty(event);
        AppUtils.getRepository(context).saveEvent(event);
        ToastUtils.show(R.string.saved_successfully);
        ((Refreshable) adapter.listener).refresh();
    }
}
