/*
 * Packs many unrelated callbacks into one Function1: kind picks the action, first and second hold
 * the objects it captured, and invoke's argument is what the caller supplies, such as a dialog or
 * a SQLiteConnection. Kinds 5 to 16 write entities through a DAO's insert or delete helpers on the
 * given connection. Most other kinds answer dialog buttons by deleting, sharing, opening a picker,
 * publishing or refilling a form. Kind 6 returns the inserted row id as a Long, and the other
 * kinds that complete return Unit. Kind 22 builds a kind 10 handler itself and runs it through
 * Room, so one handler can drive another.
 */
package app.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.account.handlers.AccountActivityCallback;
import app.backup.BackupView;
import ic.CalendarDate;
import app.calendar.db.AttachmentDaoImpl;
import app.calendar.db.AttachmentNotification;
import app.calendar.db.EventEntityDao;
import app.calendar.db.EventInstanceRange;
import app.calendar.db.EventNotification;
import app.calendar.db.EventRecurrenceDao;
import app.calendar.db.EventRowDao;
import app.calendar.db.NotificationDaoImpl;
import app.calendar.db.NotificationInstance;
import app.calendar.db.ReminderSource;
import app.calendar.db.Timetable;
import app.calendar.db.TimetableEntryDao;
import app.calendar.db.TimetableQuickSelectTemplate;
import app.calendar.db.TimetableTemplateDao;
import app.calendar.db.TimetableTemplateDeleteDao;
import app.calendar.io.CalendarFileManager;
import app.dayoff.Refreshable;
import app.dayoff.TimetableEditState;
import app.eventform.EventData;
import app.eventform.RepetitionCard;
import app.eventform.SettingsModel;
import app.neo.util.TimetableUtils;
import app.notifications.NotificationDialog;
import app.publish.AccountSession;
import settings.AppSettings;
import app.timetable.CalendarHost;
import app.timetable.EventPopupView;
import app.timetable.sync.TimetableSyncManager;
import app.timetable2.EventBlock;
import app.timetable3.TimetableResultHandler;
import toast.ToastUtils;
import app.ui.EventFormBinding;
import views.ViewUtils;
import app.widget.util.AppUtils;

import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.account.AccountActivity;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;
import com.ixlerex.neo.timetables.TimetablesActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One callback class that runs one of several actions, chosen by {@code kind}.
 */
public final class UiActionHandler implements Function1 {

	/**
	 * Selects the branch of invoke. Any value outside 0 to 24 falls to the default publish branch,
	 * so first and second must have the types that branch casts them to.
	 */
	public final int kind;

	/**
	 * Captured objects for the chosen kind; each branch casts them, so a mismatch with kind shows
	 * up as a ClassCastException when invoke runs, not at construction.
	 */
	public final Object first;
	public final Object second;

	public UiActionHandler(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Runs the action for kind with the callback argument it. The branch decides what that
	 * argument must be: a dialog for button callbacks, or a SQLiteConnection for the database
	 * kinds.
	 */
	@Override
	public final Object invoke(Object it) {
		Unit u = Unit.INSTANCE;
		switch (this.kind) {
			case 0: {
				EventListenerBase listener = (EventListenerBase) first;
				b2.a_2 db = (b2.a_2) it;
				TimetableUtils.checkParameterNotNull(db, "db");
				listener.getClass();
				db.y(null);
				listener.getClass();
				throw null;
			}
			// Kind 1: once the removal dialog is confirmed, prepares the activity first, then asks
			// a new sync manager to delete the remote timetable, reporting back through the
			// activity's kind 5 callback.
			case 1: {
				AccountActivity host = (AccountActivity) first;
				AccountSession archive = (AccountSession) second;
				com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) it;
				int i = AccountActivity.defaultIndex;
				TimetableUtils.checkParameterNotNull(dialog, "it");
				host.prepareRemoval();
				TimetableSyncManager mgr = new TimetableSyncManager(29);
				mgr.deleteRemoteTimetable(host, archive, R.string.timetable_removed, new AccountActivityCallback(host, 5));
				return u;
			}
			// Kind 2: opens the system content picker for any MIME type; the pick returns to the
			// activity's result handling under request code 124, which must match there.
			case 2: {
				CalendarFileManager host = (CalendarFileManager) first;
				Activity activity = (Activity) second;
				TimetableUtils.checkParameterNotNull((com.afollestad.materialdialogs.MaterialDialog) it, "it");
				host.getClass();
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setType("*/*");
				activity.startActivityForResult(intent, 124);
				return u;
			}
			// Kind 3: shares the captured file through the file manager.
			case 3: {
				CalendarFileManager host = (CalendarFileManager) first;
				File sourceFile = (File) second;
				TimetableUtils.checkParameterNotNull((com.afollestad.materialdialogs.MaterialDialog) it, "it");
				host.shareFile(sourceFile);
				return u;
			}
			// Kind 4: the callback argument is not checked. The files go to backupView only when
			// one is attached, and are otherwise dropped.
			case 4: {
				CalendarFileManager host = (CalendarFileManager) first;
				ArrayList files = (ArrayList) second;
				Object dialog = it; // the dismiss callback gets the AlertDialogBuilder
				BackupView toComponent = (BackupView) host.backupView;
				if (toComponent != null) {
					toComponent.showFiles(files);
				}
				return u;
			}
			// Kinds 5 to 16 run inside a database block that supplies the connection. Each passes
			// its captured entity, array or list to a DAO helper, so each must be invoked with a
			// live connection.
			case 5: {
				TimetableTemplateDao dao = (TimetableTemplateDao) first;
				AttachmentNotification[] notifications = (AttachmentNotification[]) second;
				SQLiteConnection conn = (SQLiteConnection) it;
				int i2 = TimetableTemplateDao.version;
				TimetableUtils.checkParameterNotNull(conn, "_connection");
				dao.insertAdapter.insert(conn, notifications);
				return u;
			}
			case 6: {
				EventRowDao dao = (EventRowDao) first;
				Event event = (Event) second;
				SQLiteConnection connection = (SQLiteConnection) it;
				int i3 = EventRowDao.version;
				TimetableUtils.checkParameterNotNull(connection, "_connection");
				app.calendar.db.EntityInsertAdapter adapter = dao.insertAdapter;
				adapter.getClass();
				// Stays -1 when event is null or when the insert changed no rows.
				long eventId = -1L;
				if (event != null) {
					SQLiteStatement stmt = connection.prepare(adapter.insertQuery());
					// On failure the statement is closed with the error and the error is rethrown.
					// On success it is closed with null before the change count is checked.
					try {
						adapter.bind(stmt, event);
						stmt.step();
					} catch (Throwable e) {
						try {
							throw e;
						} finally {
							AppSettings.closeStatement(stmt, e);
						}
					}
					AppSettings.closeStatement(stmt, null);
					// last_insert_rowid is read only after the insert changed a row, since
					// otherwise it would report an earlier insert on this connection.
					if (ViewUtils.changes(connection) != 0) {
						SQLiteStatement stmt2 = connection.prepare("SELECT last_insert_rowid()");
						try {
							stmt2.step();
							eventId = stmt2.getLong(0);
						} catch (Throwable e) {
							try {
								throw e;
							} finally {
								AppSettings.closeStatement(stmt2, e);
							}
						}
						AppSettings.closeStatement(stmt2, null);
					}
				}
				return Long.valueOf(eventId);
			}
			// Kind 7 takes a List rather than an array.
			case 7: {
				TimetableEntryDao attachment = (TimetableEntryDao) first;
				List attachments = (List) second;
				SQLiteConnection local = (SQLiteConnection) it;
				int i4 = TimetableEntryDao.version;
				TimetableUtils.checkParameterNotNull(local, "_connection");
				attachment.insertAdapter.insert(local, attachments);
				return u;
			}
			case 8: {
				EventRecurrenceDao recurrence = (EventRecurrenceDao) first;
				EventInstanceRange[] instances = (EventInstanceRange[]) second;
				SQLiteConnection conn2 = (SQLiteConnection) it;
				int i5 = EventRecurrenceDao.version;
				TimetableUtils.checkParameterNotNull(conn2, "_connection");
				recurrence.insertAdapter.insert(conn2, instances);
				return u;
			}
			// Kinds 9 and 14 insert one entity through insertBinder, while kinds 10 and 13 pass
			// whole arrays to insertAdapter.
			case 9: {
				ReminderSource timetable = (ReminderSource) first;
				EventNotification entity = (EventNotification) second;
				SQLiteConnection conn3 = (SQLiteConnection) it;
				int i6 = ReminderSource.version;
				TimetableUtils.checkParameterNotNull(conn3, "_connection");
				timetable.insertBinder.handle(conn3, entity);
				return u;
			}
			case 10: {
				ReminderSource source2 = (ReminderSource) first;
				EventNotification[] entities = (EventNotification[]) second;
				SQLiteConnection connection = (SQLiteConnection) it;
				int i7 = ReminderSource.version;
				TimetableUtils.checkParameterNotNull(connection, "_connection");
				source2.insertAdapter.insert(connection, entities);
				return u;
			}
			case 11: {
				NotificationDaoImpl eventNotification = (NotificationDaoImpl) first;
				Set eventNotificationToInsert = (Set) second;
				SQLiteConnection writer = (SQLiteConnection) it;
				int i8 = NotificationDaoImpl.version;
				TimetableUtils.checkParameterNotNull(writer, "_connection");
				eventNotification.statements.insert(writer, eventNotificationToInsert);
				return u;
			}
			case 12: {
				AttachmentDaoImpl attachmentDaoImpl = (AttachmentDaoImpl) first;
				NotificationInstance[] notificationInstances = (NotificationInstance[]) second;
				SQLiteConnection connection = (SQLiteConnection) it;
				int i9 = AttachmentDaoImpl.version;
				TimetableUtils.checkParameterNotNull(connection, "_connection");
				attachmentDaoImpl.statements.insert(connection, notificationInstances);
				return u;
			}
			case 13: {
				EventEntityDao eventEntityDao = (EventEntityDao) first;
				Timetable[] timetableArr = (Timetable[]) second;
				SQLiteConnection connection2 = (SQLiteConnection) it;
				int i10 = EventEntityDao.version;
				TimetableUtils.checkParameterNotNull(connection2, "_connection");
				eventEntityDao.insertAdapter.insert(connection2, timetableArr);
				return u;
			}
			case 14: {
				EventEntityDao eventEntityDao = (EventEntityDao) first;
				Timetable timetable = (Timetable) second;
				SQLiteConnection connection = (SQLiteConnection) it;
				int i11 = EventEntityDao.version;
				TimetableUtils.checkParameterNotNull(connection, "_connection");
				eventEntityDao.insertBinder.handle(connection, timetable);
				return u;
			}
			// Kind 15 handles a single template through deleteBinder; kind 16 hands an array to
			// deleteAdapter.
			case 15: {
				TimetableTemplateDeleteDao timetableEntryDao = (TimetableTemplateDeleteDao) first;
				TimetableQuickSelectTemplate template = (TimetableQuickSelectTemplate) second;
				SQLiteConnection connection = (SQLiteConnection) it;
				int i12 = TimetableTemplateDeleteDao.version;
				TimetableUtils.checkParameterNotNull(connection, "_connection");
				timetableEntryDao.deleteBinder.handle(connection, template);
				return u;
			}
			case 16: {
				TimetableTemplateDeleteDao timetableEntryDao = (TimetableTemplateDeleteDao) first;
				TimetableQuickSelectTemplate[] templates = (TimetableQuickSelectTemplate[]) second;
				SQLiteConnection connection2 = (SQLiteConnection) it;
				int i13 = TimetableTemplateDeleteDao.version;
				TimetableUtils.checkParameterNotNull(connection2, "_connection");
				timetableEntryDao.deleteAdapter.insert(connection2, templates);
				return u;
			}
			// Kind 17: marks the captured event deleted through the repository found from the
			// host's context, then toasts and refreshes host.secondary so the view follows the
			// write. A null event stops at checkNotNull before anything is written.
			case 17: {
				TimetableSyncManager host = (TimetableSyncManager) first;
				TimetableEditState timetable = (TimetableEditState) second;
				TimetableUtils.checkParameterNotNull((com.afollestad.materialdialogs.MaterialDialog) it, "it");
				Context ctx = (Context) host.primary;
				TimetableSyncManager repository = AppUtils.getRepository(ctx);
				Event event = timetable.event;
				TimetableUtils.checkNotNull(event);
				repository.markEventsDeleted(TimetableUtils.asSingletonList(event));
				ToastUtils.show((int) R.string.deleted_successfully);
				((Refreshable) host.secondary).refresh();
				return u;
			}
			// Kind 18: copies the chosen event's description, location and organizer into the form
			// model, with null mapped to an empty string, plus its background mode and color
			// unchanged. It then resets four text inputs, refills the form and closes the
			// suggestion dropdown.
			case 18: {
				NewEventActivity activity = (NewEventActivity) first;
				Event event = (Event) second;
				Object dialog = it; // AlertDialogBuilder hands itself to its buttons
				int i14 = NewEventActivity.INITIAL_INDEX;
				TimetableUtils.checkParameterNotNull(dialog, "it");
				EventData eventData = activity.eventModel;
				TimetableUtils.checkNotNull(eventData);
				String str = event.getDescription();
				if (str == null) {
					str = "";
				}
				String fullDesc = str;
				eventData.description = fullDesc;
				EventData eventData2 = activity.eventModel;
				TimetableUtils.checkNotNull(eventData2);
				String eventLocation = event.getEventLocation();
				if (eventLocation == null) {
					eventLocation = "";
				}
				String location = eventLocation;
				eventData2.location = location;
				EventData eventData3 = activity.eventModel;
				TimetableUtils.checkNotNull(eventData3);
				String organizer = event.getOrganizer();
				if (organizer == null) {
					organizer = "";
				}
				String teacherName = organizer;
				eventData3.teacher = teacherName;
				EventData eventData4 = activity.eventModel;
				TimetableUtils.checkNotNull(eventData4);
				eventData4.backgroundMode = event.getBackgroundMode();
				EventData eventData5 = activity.eventModel;
				TimetableUtils.checkNotNull(eventData5);
				eventData5.backgroundColor = event.getBackgroundColor();
				TimetableSyncManager mBinding = activity.binding;
				// A null binding at any of these checks is reported as uninitialized; the throw
				// after the call keeps the branch from going on if that call returns.
				if (mBinding == null) {
					TimetableUtils.throwUninitialized("mBinding");
					throw null;
				}
				ViewUtils.resetView(((EventFormBinding) mBinding.secondary).titleInput);
				TimetableSyncManager mBinding2 = activity.binding;
				if (mBinding2 == null) {
					TimetableUtils.throwUninitialized("mBinding");
					throw null;
				}
				ViewUtils.resetView(((EventFormBinding) mBinding2.secondary).descriptionInput);
				TimetableSyncManager mBinding3 = activity.binding;
				if (mBinding3 == null) {
					TimetableUtils.throwUninitialized("mBinding");
					throw null;
				}
				ViewUtils.resetView(((EventFormBinding) mBinding3.secondary).locationInput);
				TimetableSyncManager mBinding4 = activity.binding;
				if (mBinding4 == null) {
					TimetableUtils.throwUninitialized("mBinding");
					throw null;
				}
				ViewUtils.resetView(((EventFormBinding) mBinding4.secondary).teacherInput);
				// Runs only after the model fields are set and the inputs reset, so the refilled
				// form and color circle use the copied values.
				activity.populateFields();
				activity.updateColorCircle();
				TimetableSyncManager mBinding5 = activity.binding;
				if (mBinding5 != null) {
					((EventFormBinding) mBinding5.secondary).suggestionInput.dismissDropDown();
					TimetableSyncManager mBinding6 = activity.binding;
					if (mBinding6 != null) {
						((EventFormBinding) mBinding6.secondary).suggestionInput.clearFocus();
						return u;
					}
					TimetableUtils.throwUninitialized("mBinding");
					throw null;
				}
				TimetableUtils.throwUninitialized("mBinding");
				throw null;
			}
			// Kind 19: replaces the repetition model's date list with the calendar's selected days
			// converted to CalendarDate, then refreshes the summary text. An empty selection
			// stores an empty list.
			case 19: {
				RepetitionCard host = (RepetitionCard) first;
				MaterialCalendarView calendarView = (MaterialCalendarView) second;
				com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) it;
				TimetableUtils.checkParameterNotNull(dialog, "it");
				SettingsModel repetitionModel = host.getModel();
				TimetableUtils.checkNotNull(repetitionModel);
				Iterable selectedDates = calendarView.getSelectedDates();
				TimetableUtils.requireNotNullNamed(selectedDates, "getSelectedDates(...)");
				// collectionSizeOrDefault gives the collection's size when the selection is a
				// Collection, else 10, and is used only as the initial capacity.
				ArrayList dates = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(selectedDates, 10));
				for (com.prolificinteractive.materialcalendarview.CalendarDay day : (Iterable<com.prolificinteractive.materialcalendarview.CalendarDay>) selectedDates) {
					dates.add(CalendarDate.fromDay(day));
				}
				repetitionModel.events = dates;
				host.updateSelectedDatesText();
				return u;
			}
			// Kind 20: shares the timetable's display name and publish URL as text.
			case 20: {
				Context context = (Context) first;
				Timetable timetable = (Timetable) second;
				TimetableUtils.checkParameterNotNull((com.afollestad.materialdialogs.MaterialDialog) it, "it");
				TimetableUtils.shareText(context, timetable.displayName, timetable.pubUrl);
				return u;
			}
			// Kind 21: removes the flag stored under the prefix plus the captured timetable's uid;
			// for example, uid 7 gives TIMETABLE_MODIFIED_PUBLISH_URL_FLAG_7. apply writes the
			// change to storage asynchronously.
			case 21: {
				SharedPreferences preferences = (SharedPreferences) first;
				Timetable timetable = (Timetable) second;
				Timetable removed = (Timetable) it;
				StringBuilder sb = new StringBuilder("TIMETABLE_MODIFIED_PUBLISH_URL_FLAG_");
				sb.append(timetable.uid);
				preferences.edit().remove(sb.toString()).apply();
				return u;
			}
			// Kind 22: wraps the single notification in a one-element array and inserts it through
			// a nested kind 10 handler.
			case 22: {
				NotificationDialog dialog = (NotificationDialog) first;
				EventNotification[] notifications = {(EventNotification) second};
				TimetableUtils.checkParameterNotNull(it, "it");
				Context context = dialog.context;
				ReminderSource notificationDao = (ReminderSource) dialog.reminderSource.getValue();
				notificationDao.getClass();
				UiActionHandler handler = new UiActionHandler(10, notificationDao, notifications);
				// Blocks until done; the flags false and true ask Room's performBlocking for a
				// writable connection inside a transaction.
				androidx.room.util.DBUtil.performBlocking(notificationDao.name, false, true, handler);
				// The reminder alarms are set again after the insert call, before the popup is
				// handled.
				app.util.NotificationSchedulerKt.rescheduleNotifications(context);
				CalendarHost calBinding = ((EventPopupView) dialog.host).listener;
				// Popup handling runs only when a listener is attached, and that listener must be
				// the MainActivity, which dismisses the popup and refreshes. The success toast
				// shows either way.
				if (calBinding != null) {
					MainActivity mainActivity = (MainActivity) calBinding;
					mainActivity.dismissPopup();
					mainActivity.refreshIfStale();
				}
				ToastUtils.show((int) R.string.created_successfully);
				return u;
			}
			// Kind 23: starts the account request with the captured callback and null as the
			// middle argument.
			case 23: {
				Context context = (Context) first;
				kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) second;
				TimetableUtils.checkParameterNotNull((com.afollestad.materialdialogs.MaterialDialog) it, "it");
				ViewUtils.requestAccount(context, null, callback);
				return u;
			}
			// Kind 24: passes the dialog builder straight to EventPopupView.cancelEvent without a
			// null check.
			case 24:
				EventPopupView.cancelEvent((EventPopupView) first, (EventBlock) second, (dialogs.AlertDialogBuilder) it);
				return u;
			// Any other kind: shows the sync and publish dialog for the timetable with the flag
			// set to true and two result handlers bound to the activity. The activity's import
			// manager must already be set.
			default: {
				TimetablesActivity activity = (TimetablesActivity) first;
				Timetable timetable = (Timetable) second;
				com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) it;
				String[] projection = TimetablesActivity.CALENDAR_PROJECTION;
				TimetableUtils.checkParameterNotNull(dialog, "it");
				activity.getClass();
				TimetableSyncManager manager = new TimetableSyncManager(29);
				CalendarFileManager fileManager = activity.importManager;
				TimetableUtils.checkNotNull(fileManager);
				manager.showSyncPublishDialog(activity, fileManager, timetable, true, new TimetableResultHandler(activity, 20), new TimetableResultHandler(activity, 21));
				return u;
			}
		}
	}
}
