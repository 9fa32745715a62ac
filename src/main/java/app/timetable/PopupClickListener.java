/*
 * Runs the action behind each button of an event popup, chosen by actionId. It reads the popup's
 * cell (day) and its shown block (instance). Actions open the day-off dialog, open or add
 * attachments through the host activity, cancel or edit the event, or build the reminder dialog
 * for the shown event instance. The reminder dialog reuses an existing notification for the
 * instance or starts a new one, and both spinners and both buttons are given that one notification
 * object.
 */
package app.timetable;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.action.UiActionHandler;
import app.adapters.ScheduleHelper;
import kotlin.collections.MapsKt;
import app.calendar.db.EventInstance;
import app.calendar.db.EventNotification;
import app.calendar.db.ReminderSource;
import androidx.core.content.ContextCompat;
import ic.CalendarDate;
import app.dayoff.DayOffFragment;
import app.dayoff.DeleteConfirmAction;
import app.dayoff.TimetableEditState;
import dialogs.AlertDialogBuilder;
import helper.DialogHelper;
import app.neo.util.TimetableUtils;
import app.notifications.NotificationDialog;
import app.notifications.ReminderSpinnerListener;
import app.timetable.sync.TimetableSyncManager;
import app.timetable2.CellLayout;
import app.timetable2.EventBlock;
import views.ViewUtils;
import app.widget.util.AppUtils;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.util.Iterator;

/**
 * Handles the clicks of the event popup; the action id selects what a click does.
 */
public final class PopupClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick; any value not listed there falls to the default branch.
	 */
	public final int actionId;
	public final EventPopupView holder;

	public PopupClickListener(EventPopupView eventPopupView, int actionId) {
		this.actionId = actionId;
		this.holder = eventPopupView;
	}

	@Override
	public final void onClick(View view) {
		int action = this.actionId;
		EventPopupView eventPopupView = this.holder;
		switch (action) {
			case 0:
				CellLayout cell = eventPopupView.day;
				// Without a cell the click does nothing.
				if (cell != null) {
					Context context = eventPopupView.getContext();
					TimetableUtils.requireNotNullNamed(context, "getContext(...)");
					TimetableSyncManager timetableSyncManager = new TimetableSyncManager(context, eventPopupView);
					// A cell without a block gets a new day-off dialog for its date; a cell with a
					// block edits the event behind it.
					if (cell.block == null) {
						CalendarDate calendarDate = cell.timetable;
						TimetableUtils.requireNotNullNamed(calendarDate, "day");
						timetableSyncManager.createDayOffDialog(calendarDate);
					} else {
						long eventRowId = cell.block.subject.eventRowId;
						// The event is read from the repository by row id and must exist, as the
						// checkNotNull below requires.
						Event eventByRowId = AppUtils.getRepository(eventPopupView.getContext()).getEventByRowId(eventRowId);
						Context eventContext = eventPopupView.getContext();
						TimetableUtils.requireNotNullNamed(eventContext, "getContext(...)");
						TimetableUtils.checkNotNull(eventByRowId);
						int defaultValue = DayOffFragment.DEFAULT_VALUE;
						// An empty map is passed as extra data; when no edit state comes back, no
						// dialog is shown.
						TimetableEditState editState = ScheduleHelper.buildEventItem(eventContext, eventByRowId, MapsKt.emptyMap());
						if (editState != null) {
							timetableSyncManager.showDayOffDialog(editState);
							return;
						}
						return;
					}
					return;
				}
				return;
			case 1:
				CalendarHost calendarHost = eventPopupView.listener;
				// Attachment actions need a host, and the host is cast to MainActivity, so it must
				// be one; cases 2 and 3 both open kind 2.
				if (calendarHost != null) {
					((MainActivity) calendarHost).openAttachments(1, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			case 2:
				CalendarHost calendarHost2 = eventPopupView.listener;
				if (calendarHost2 != null) {
					((MainActivity) calendarHost2).openAttachments(2, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			case 3:
				CalendarHost calendarHost3 = eventPopupView.listener;
				if (calendarHost3 != null) {
					((MainActivity) calendarHost3).openAttachments(2, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			case 4:
				// Cancelling goes through the popup's own confirmation step.
				EventPopupView.confirmCancelEvent(eventPopupView);
				return;
			case 5:
				// Only a popup that shows an instance can set a reminder.
				EventBlock eventBlock = eventPopupView.instance;
				if (eventBlock != null) {
					// Below API 33 there is no runtime permission for notifications; from 33 on,
					// the dialog opens only when POST_NOTIFICATIONS is granted (0 is
					// PERMISSION_GRANTED).
					if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(eventPopupView.getContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
						Context dialogContext = eventPopupView.getContext();
						TimetableUtils.requireNotNullNamed(dialogContext, "getContext(...)");
						NotificationDialog notificationDialog = new NotificationDialog(dialogContext, eventPopupView);
						EventInstance eventInstance = eventBlock.subject;
						TimetableUtils.requireNotNullNamed(eventInstance, "eventInstance");
						View inflate = View.inflate(dialogContext, R.layout.dialog_notifications, null);
						// The first notification in the reminder source that matches this instance
						// is taken, and later matches are ignored.
						Iterator iterator = ((ReminderSource) ViewUtils.unwrap(notificationDialog.reminderSource)).getNotifications().iterator();
						// look for a notification that already exists for this event instance
						EventNotification notification = null;
						while (iterator.hasNext()) {
							EventNotification next = (EventNotification) iterator.next();
							if (ScheduleHelper.matchesNotification(next, eventInstance)) {
								notification = next;
								break;
							}
						}
						// isNew decides the button labels and is passed to the negative button's
						// action.
						boolean isNew = notification == null;
						if (notification == null) {
							String eventUid = eventInstance.eventUid;
							// A new notification needs the instance's event uid and calendar id,
							// both required to be non-null.
							TimetableUtils.checkNotNull(eventUid);
							String calendarId = eventInstance.calendarId;
							TimetableUtils.checkNotNull(calendarId);
							notification = new EventNotification(null, calendarId, eventUid, false, 0, eventInstance.occurrenceStartTime);
						}
						TimetableUtils.checkNotNull(inflate);
						View findViewById = inflate.findViewById(R.id.spinner_notification_time);
						Spinner spinner = (Spinner) findViewById;
						ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(dialogContext, R.array.notification_time_options, R.layout.spinner_item);
						TimetableUtils.requireNotNullNamed(createFromResource, "createFromResource(...)");
						createFromResource.setDropDownViewResource(R.layout.spinner_dropdown_item);
						spinner.setAdapter(createFromResource);
						// position of the reminder offset (in minutes) within notification_time_options
						int selection;
						// Example: 60 selects position 6, while any value not listed, such as 0 or
						// 45, selects position 0.
						switch (notification.minutesBefore) {
							case 1:
								selection = 1;
								break;
							case 5:
								selection = 2;
								break;
							case 10:
								selection = 3;
								break;
							case 15:
								selection = 4;
								break;
							case 30:
								selection = 5;
								break;
							case 60:
								selection = 6;
								break;
							case 120:
								selection = 7;
								break;
							case 240:
								selection = 8;
								break;
							case 720:
								selection = 9;
								break;
							case 1440:
								selection = 10;
								break;
							case 2880:
								selection = 11;
								break;
							case 10080:
								selection = 12;
								break;
							default:
								selection = 0;
								break;
						}
						spinner.setSelection(selection);
						// This listener gets the same notification object that the dialog buttons
						// receive below.
						spinner.setOnItemSelectedListener(new ReminderSpinnerListener(notification, 1));
						View findViewById2 = inflate.findViewById(R.id.spinner_notification_repetition);
						Spinner spinner2 = (Spinner) findViewById2;
						ArrayAdapter<CharSequence> createFromResource2 = ArrayAdapter.createFromResource(dialogContext, R.array.notification_repeat_modes, R.layout.spinner_item);
						TimetableUtils.requireNotNullNamed(createFromResource2, "createFromResource(...)");
						createFromResource2.setDropDownViewResource(R.layout.spinner_dropdown_item);
						spinner2.setAdapter(createFromResource2);
						// The repeat spinner shows position 1 when the notification repeats, and 0
						// otherwise.
						spinner2.setSelection(notification.repeat ? 1 : 0);
						spinner2.setOnItemSelectedListener(new ReminderSpinnerListener(notification, 0));
						AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(dialogContext);
						DialogHelper.setCustomView(alertDialogBuilder, null, inflate, true, false, true, 41);
						AlertDialogBuilder.setTitle(alertDialogBuilder, R.string.notification, null, 2);
						// An existing notification gets Update and Delete buttons; a new one gets
						// Create and Cancel.
						AlertDialogBuilder.setPositiveButton(alertDialogBuilder, isNew ? R.string.create : R.string.update, new UiActionHandler(22, notificationDialog, notification), 2);
						AlertDialogBuilder.setNegativeButton(alertDialogBuilder, isNew ? R.string.cancel : R.string.delete, new DeleteConfirmAction(1, notificationDialog, notification, isNew), 2);
						// Back or a touch outside closes the dialog without running either button.
						alertDialogBuilder.setCancelable(true);
						alertDialogBuilder.setCanceledOnTouchOutside(true);
						alertDialogBuilder.show();
						return;
					}
					// Without the permission, it is requested when the context is an Activity, and
					// no dialog is shown on this click.
					Context permissionContext = eventPopupView.getContext();
					Activity activity = permissionContext instanceof Activity ? (Activity) permissionContext : null;
					if (activity != null) {
						activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 5134);
						return;
					}
					return;
				}
				return;
			case 6:
				// The clicked view is handed to the popup's edit menu.
				EventPopupView.showEditMenu(eventPopupView, view);
				return;
			case 7:
				CalendarHost calendarHost4 = eventPopupView.listener;
				if (calendarHost4 != null) {
					((MainActivity) calendarHost4).openNewAttachment(3, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			case 8:
				CalendarHost calendarHost5 = eventPopupView.listener;
				if (calendarHost5 != null) {
					((MainActivity) calendarHost5).openNewAttachment(1, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			case 9:
				CalendarHost calendarHost6 = eventPopupView.listener;
				if (calendarHost6 != null) {
					((MainActivity) calendarHost6).openNewAttachment(2, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			case 10:
				CalendarHost calendarHost7 = eventPopupView.listener;
				if (calendarHost7 != null) {
					((MainActivity) calendarHost7).openAttachments(3, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			case 11:
				CalendarHost calendarHost8 = eventPopupView.listener;
				if (calendarHost8 != null) {
					((MainActivity) calendarHost8).openAttachments(3, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
			default:
				CalendarHost calendarHost9 = eventPopupView.listener;
				if (calendarHost9 != null) {
					((MainActivity) calendarHost9).openAttachments(1, eventPopupView.instance, eventPopupView.day);
					return;
				}
				return;
		}
	}
}
