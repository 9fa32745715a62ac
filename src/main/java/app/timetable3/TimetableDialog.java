/*
 * Builds and shows the dialog that creates or edits a timetable. createDialog records the given
 * timetable as originalTimetable, puts either a fresh timetable or a field-by-field copy into
 * currentTimetable, and inflates the layout. It then wires the title, date, color and time period
 * listeners, which all edit currentTimetable through this object. The listeners share the static
 * helpers: hasTimePeriod decides whether the date container shows, and bindDates writes formatted
 * dates into the two labels. The positive button goes to a DialogClickCallback with code 8.
 */
package app.timetable3;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.colorpicker.ColorCircle;

import app.adapters.ScheduleHelper;
import callbacks.DialogClickCallback;
import colors.ColorPicker;
import common.CollectionUtils;
import app.calendar.db.Timetable;
import dialogs.AlertDialogBuilder;
import app.calendar.CalendarBuilder;
import helper.DialogHelper;
import io.TextWatcherAdapter;
import app.neo.util.TimetableUtils;

public final class TimetableDialog {
    public static final int MODE_CREATE = 0;
    public final TimetableCallback callback;
    public final Context context;
    /**
     * Working copy that every listener of the dialog edits; it is null until createDialog runs.
     */
    public Timetable currentTimetable;
    /**
     * The timetable passed to createDialog, or null when a new one is being created.
     */
    public Timetable originalTimetable;

	public TimetableDialog(Context context, TimetableCallback callback) {
		super();
		this.context = context;
		this.callback = callback;
	}

	/**
	 * A null timetable means create mode. compact hides the color and title rows and uses the
	 * timetable's name as the dialog title. start and end are optional preset bounds, used only
	 * when the period switch is turned on while no period exists. Returns the builder after
	 * showing it.
	 */
	public final AlertDialogBuilder createDialog(Timetable timetable, boolean compact, Long start, Long end) {
        originalTimetable = timetable;
        boolean create = false;
        if (timetable == null) {
            create = true;
        }

        Context context = this.context;
        Timetable copy;
        if (create) {
            copy = ScheduleHelper.createTimetable(context, null, java.util.Collections.emptyList());
        } else {
            // Edit a copy so that the original stays untouched until it is saved
            TimetableUtils.checkNotNull(timetable);
            String uid = timetable.uid;
            String timeZone = timetable.timeZone;
            String displayName = timetable.displayName;
            Integer calendarColor = timetable.calendarColor;
            boolean defaultCalendar = timetable.defaultCalendar;
            boolean visible = timetable.visible;
            boolean enabled = timetable.enabled;
            Long startTime = timetable.startTime;
            Long endTime = timetable.endTime;
            int position = timetable.position;
            boolean syncWithGcal = timetable.syncWithGcal;
            boolean syncWithFirebase = timetable.syncWithFirebase;
            boolean inFirestoreForSync = timetable.inFirestoreForSync;
            boolean syncEnabled = timetable.syncEnabled;
            Long syncLastTimestamp = timetable.syncLastTimestamp;
            Integer syncLastResultCode = timetable.syncLastResultCode;
            String syncAccount = timetable.syncAccount;
            String syncCalendarId = timetable.syncCalendarId;
            String syncCalendarName = timetable.syncCalendarName;
            boolean firstSyncDone = timetable.firstSyncDone;
            String syncFirestoreEventsPassword = timetable.syncFirestoreEventsPassword;
            boolean pubAsFile = timetable.pubAsFile;
            String pubFilePublicationName = timetable.pubFilePublicationName;
            Long pubFileStartTimestamp = timetable.pubFileStartTimestamp;
            Long pubFileUpdateTimestamp = timetable.pubFileUpdateTimestamp;
            Integer pubFileLastResultCode = timetable.pubFileLastResultCode;
            boolean pubFileAutoUpdate = timetable.pubFileAutoUpdate;
            boolean pubFileEventsOnly = timetable.pubFileEventsOnly;
            String pubFirestoreEventsPassword = timetable.pubFirestoreEventsPassword;
            boolean pubAsUrl = timetable.pubAsUrl;
            Long pubUrlStartTimestamp = timetable.pubUrlStartTimestamp;
            Long pubUrlUpdateTimestamp = timetable.pubUrlUpdateTimestamp;
            Integer pubUrlLastResultCode = timetable.pubUrlLastResultCode;
            String pubUrl = timetable.pubUrl;
            String pubUrlStorageFilename = timetable.pubUrlStorageFilename;
            boolean pubUrlAutoUpdate = timetable.pubUrlAutoUpdate;
            boolean subbed = timetable.subbed;
            Integer subType = timetable.subType;
            String subCalendarUid = timetable.subCalendarUid;
            String subCalendarName = timetable.subCalendarName;
            String subCalendarUrl = timetable.subCalendarUrl;
            Long subLastDownloadTimestamp = timetable.subLastDownloadTimestamp;
            Integer subLastDownloadResultCode = timetable.subLastDownloadResultCode;
            String subLastDownloadMessage = timetable.subCalendarPassword;
            boolean subAutoUpdates = timetable.subAutoUpdates;
            boolean subMarkHolidaysAsFreeDays = timetable.subMarkHolidaysAsFreeDays;
            String firebaseUserId = timetable.firebaseUserId;
            String firebaseUserMail = timetable.firebaseUserMail;
            String firebaseUserName = timetable.firebaseUserName;
            TimetableUtils.checkParameterIsNotNull(uid, "uid");
            // Every field read above is passed in constructor order. A Timetable field left out of
            // this list would not carry over into the edited copy.
            copy = new Timetable(uid, timeZone, displayName, calendarColor, defaultCalendar, visible, enabled, startTime, endTime, position, syncWithGcal, syncWithFirebase, inFirestoreForSync, syncEnabled, syncLastTimestamp, syncLastResultCode, syncAccount, syncCalendarId, syncCalendarName, firstSyncDone, syncFirestoreEventsPassword, pubAsFile, pubFilePublicationName, pubFileStartTimestamp, pubFileUpdateTimestamp, pubFileLastResultCode, pubFileAutoUpdate, pubFileEventsOnly, pubFirestoreEventsPassword, pubAsUrl, pubUrlStartTimestamp, pubUrlUpdateTimestamp, pubUrlLastResultCode, pubUrl, pubUrlStorageFilename, pubUrlAutoUpdate, subbed, subType, subCalendarUid, subCalendarName, subCalendarUrl, subLastDownloadTimestamp, subLastDownloadResultCode, subLastDownloadMessage, subAutoUpdates, subMarkHolidaysAsFreeDays, firebaseUserId, firebaseUserMail, firebaseUserName);
        }

        currentTimetable = copy;
        View view = View.inflate(context, R.layout.dialog_create_timetable, null);
        TextView title = (EditText) view.findViewById(R.id.et_title);
        // Only edit mode fills in the title text; in create mode the generated name appears only
        // as the hint set below.
        if (!create) {
            Timetable current = currentTimetable;
            TimetableUtils.checkNotNull(current);
            if (!DialogHelper.isNullOrEmpty(current.displayName)) {
                Timetable named = currentTimetable;
                TimetableUtils.checkNotNull(named);
                title.append(named.displayName);
            }
        }

        Timetable hinted = currentTimetable;
        TimetableUtils.checkNotNull(hinted);
        title.setHint(hinted.displayName);
        boolean hasTimePeriod = TimetableDialog.hasTimePeriod(currentTimetable);
        View containerTimePeriod = view.findViewById(R.id.container_time_period);
        containerTimePeriod.setVisibility(hasTimePeriod ? 0 : 8);
        TextView startView = (TextView) view.findViewById(R.id.btn_time_start);
        TextView endView = (TextView) view.findViewById(R.id.btn_time_end);
        startView.setOnClickListener(new DatePickerClickListener(this, startView, endView, 0));
        endView.setOnClickListener(new DatePickerClickListener(this, startView, endView, 1));
        Timetable dated = currentTimetable;
        TimetableUtils.checkNotNull(dated);
        bindDates(dated, startView, endView);
        Timetable colored = currentTimetable;
        TimetableUtils.checkNotNull(colored);
        Integer color = colored.calendarColor;
        ColorChangeListener listener = new ColorChangeListener(this, view);
        // The picker starts from the copy's stored color and reports picks to ColorChangeListener,
        // which writes them back to the copy and to the circle.
        ColorPicker colorPicker = new ColorPicker(context, view, color, listener);
        view.findViewById(R.id.color_circle).setOnClickListener(new ColorClickListener(colorPicker, 0));
        view.findViewById(R.id.container_color).setOnClickListener(new ColorClickListener(colorPicker, 1));
        ColorCircle colorCircle = (ColorCircle) view.findViewById(R.id.color_circle);
        Timetable circleTimetable = currentTimetable;
        TimetableUtils.checkNotNull(circleTimetable);
        // The circle is painted once here; later changes arrive through ColorChangeListener.
        ColorCircle.setColor(colorCircle, circleTimetable.calendarColor);
        Switch timePeriodSwitch = (Switch) view.findViewById(R.id.switch_time_period);
        // setChecked runs before the listener is attached, so the initial state does not reach
        // TimePeriodToggleListener and cannot overwrite the copy's times.
        timePeriodSwitch.setChecked(hasTimePeriod);
        timePeriodSwitch.setOnCheckedChangeListener(
                new TimePeriodToggleListener(containerTimePeriod, this, start, end, startView, endView));
        title.addTextChangedListener(new TextWatcherAdapter(this, 3));
        // Compact mode only hides the color and title rows; their listeners stay wired, and the
        // copy keeps its current name and color.
        if (compact) {
            View containerColor = view.findViewById(R.id.container_color);
            TimetableUtils.checkExpressionValueIsNotNull(containerColor, "findViewById(...)");
            containerColor.setVisibility(8);
            View containerTitle = view.findViewById(R.id.container_title);
            TimetableUtils.checkExpressionValueIsNotNull(containerTitle, "findViewById(...)");
            containerTitle.setVisibility(8);
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        DialogHelper.setDialogView(builder, null, view, true, false, false, 57);
        // The button label follows the mode, and the click goes to DialogClickCallback with code 8
        // and this dialog.
        AlertDialogBuilder.setPositiveButton(builder, create ? R.string.create : R.string.update,
                new DialogClickCallback(this, 8), 2);
        CollectionUtils.addCancelButton(R.string.cancel, builder, null, 6, true);
        builder.setCanceledOnTouchOutside(false);
        if (compact) {
            Timetable current = currentTimetable;
            // In compact mode the timetable's name becomes the dialog title.
            AlertDialogBuilder.setTitle(builder, null, current != null ? current.displayName : null, 1);
        } else {
            AlertDialogBuilder.setTitle(builder, R.string.timetable, null, 2);
        }

        builder.show();
        return builder;
	}

	/**
	 * Writes each non-null time as a day-month-year string. A null time leaves that label's
	 * current text as it is rather than clearing it.
	 */
	public static void bindDates(Timetable timetable, TextView startView, TextView endView) {
		Long start = timetable.startTime;
		if (start != null) {
			String formatted = CalendarBuilder.formatDate(R.string.date_format_day_month_year, start);
			startView.setText(formatted);
		}

		Long end = timetable.endTime;
		if (end != null) {
			String formatted = CalendarBuilder.formatDate(R.string.date_format_day_month_year, end);
			endView.setText(formatted);
		}
	}

	  /**
	   * A period counts only when both times are set and positive. For example, start 0 with end
	   * 5000 is no period, so turning the switch on replaces it with a derived one.
	   */
	  public static boolean hasTimePeriod(Timetable timetable) {
		 TimetableUtils.checkNotNull(timetable);
		 Long startTime = timetable.startTime;
		 if (startTime != null && startTime > 0L) {
			Long endTime = timetable.endTime;
			if (endTime != null && endTime > 0L) {
				return true;
			}
		 }

         return false;
	  }
}
