/*
 * Builds the popup that opens from the timetable, either for one lesson occurrence or for a whole
 * day, and carries out the actions started from it. The constructor inflates the layout, looks up
 * every required child view and packs them into binding holders, then fills the event row or the
 * day header depending on which argument is non-null. The static helpers run the popup's menu and
 * dialog actions: choosing an edit mode, confirming a cancellation, and cancelling one occurrence
 * either by dropping its date from the series or by adding an exception date to the stored event.
 * Every action that changes data ends by asking the host activity to dismiss the popup and
 * refresh. The stored event behind the occurrence is resolved lazily, once, through the holder
 * created in the constructor.
 */
package app.timetable;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.e_2;
import androidx.activity.g_2;
import androidx.cardview.widget.CardView;

import app.neo.util.TimetableUtils;

import app.neo.bridge.ListenerAdapter;

import biweekly.ICalVersion;

import com.ixlerex.neo.App;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import text.StringUtils;

import app.ui.EventCardViews;

import dialogs.AlertDialogBuilder;

import helper.DialogHelper;

import app.calendar.ical.CalendarUtils;

import app.binding.AccountBinding;

import kotlin.Lazy;

import app.timetable2.CellLayout;
import app.timetable2.EventBlock;

import app.actionmode.ActionModeCallbackHolder;

import ic.CalendarDate;
import time.TimeOfDay;

import android.view.Menu;

import theme.ThemeUtils;
import app.support.UsageTracker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import app.calendar.io.CalendarFileManager;

import app.rows.EventRowViews;

import views.ViewUtils;

import app.calendar.db.EventInstance;

import biweekly.ICalendar;
import biweekly.component.VEvent;

import toast.ToastUtils;

import biweekly.io.WriteContext;
import biweekly.io.TimezoneInfo;
import biweekly.io.TimezoneAssignment;

import app.dayoff.Refreshable;

import app.eventform.EditMode;
import app.eventform.EventData;
import app.eventform.SettingsModel;

import biweekly.io.scribe.property.ExceptionDatesScribe;

import app.widget.util.AppUtils;

import biweekly.property.ExceptionDates;


import app.calendar.CalendarBuilder;

import biweekly.util.ICalDate;

import app.action.UiActionHandler;
import app.ui.RatingPrompt;


/**
 * A FrameLayout that hosts the inflated popup layout and also acts as a Refreshable, so code that
 * holds it can make the host close the popup and reload.
 */
public final class EventPopupView extends FrameLayout implements Refreshable {

    /**
     * Kotlin Lazy holding the EventOfInstance for the shown block; it is read only through
     * getEventOfInstance, which computes the value on first access and returns the same object
     * afterwards.
     */
    public final Lazy eventOfInstanceHolder;
    /**
     * Host that the popup reports to; every use casts it to MainActivity, so the object passed in
     * must be one for dismissPopup, refreshIfStale and openEventEditor to be reached.
     */
    public final CalendarHost listener;
    /**
     * Block of the shown lesson occurrence, or null when the popup is opened for a day;
     * showEditMenu and confirmCancelEvent do nothing while it is null.
     */
    public final EventBlock instance;
    /**
     * Holder of the inflated root, both containers, the event row views, the popup body card and
     * the day header, built once in the constructor and read by setCounts and the static actions.
     */
    public final CalendarFileManager binding;
    /**
     * Holder for the three text buttons found directly under the root; they are made visible only
     * in event mode.
     */
    public final ActionModeCallbackHolder popupBodyButtons;
    /**
     * Day cell the popup was opened for; used only when no event block is given.
     */
    public final CellLayout day;

    /**
     * The layout is fully wired before any content is set, so a missing view id fails here with
     * the resource name instead of failing later with a bare null.
     */
    public EventPopupView(Context context, CalendarHost popupInteractionListener, EventBlock eventBlock, CellLayout day) {
        super(context);
        TimetableUtils.checkParameterNotNull(context, "context");
        TimetableUtils.checkParameterNotNull(popupInteractionListener, "popupInteractionListener");
        // Only the supplier is created here; the event lookup itself waits until an action first
        // asks for it, so a popup that is only viewed never resolves it.
        this.eventOfInstanceHolder = CalendarBuilder.lazy(new e_2(this, 9));
        this.listener = popupInteractionListener;
        this.instance = eventBlock;
        this.day = day;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout's own root, which is later cast to FrameLayout as rootLayout.
        View view = inflater.inflate(R.layout.popup, this, false);
        addView(view);

        // Each lookup below follows the same rule: a null result throws NullPointerException
        // naming the missing id, so the layout must keep every one of these ids.
        FrameLayout frameLayout = (FrameLayout) DialogHelper.findRequiredView(view, R.id.container_event);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container_event)));
        }
        FrameLayout frameLayout2 = (FrameLayout) DialogHelper.findRequiredView(view, R.id.container_head_day);
        if (frameLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container_head_day)));
        }
        View eventRowView = DialogHelper.findRequiredView(view, R.id.eventRow);
        if (eventRowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.eventRow)));
        }

        // Event row
        LinearLayout linearLayout = (LinearLayout) DialogHelper.findRequiredView(eventRowView, R.id.content_event);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.content_event)));
        }
        // The row's root view itself is the card, so the layout must declare it as a CardView or
        // this cast throws.
        CardView cardView = (CardView) eventRowView;
        if ((ImageView) DialogHelper.findRequiredView(eventRowView, R.id.iv_exam) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.iv_exam)));
        }
        if ((ImageView) DialogHelper.findRequiredView(eventRowView, R.id.iv_exercise) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.iv_exercise)));
        }
        if ((ImageView) DialogHelper.findRequiredView(eventRowView, R.id.iv_note) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.iv_note)));
        }
        if ((ImageView) DialogHelper.findRequiredView(eventRowView, R.id.iv_notification) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.iv_notification)));
        }
        TextView textView = (TextView) DialogHelper.findRequiredView(eventRowView, R.id.tv_event_location);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.tv_event_location)));
        }
        TextView textView2 = (TextView) DialogHelper.findRequiredView(eventRowView, R.id.tv_event_teacher);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.tv_event_teacher)));
        }
        TextView textView3 = (TextView) DialogHelper.findRequiredView(eventRowView, R.id.tv_event_time);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.tv_event_time)));
        }
        TextView textView4 = (TextView) DialogHelper.findRequiredView(eventRowView, R.id.tv_event_title);
        if (textView4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.tv_event_title)));
        }
        TextView textView5 = (TextView) DialogHelper.findRequiredView(eventRowView, R.id.tv_event_type);
        if (textView5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.tv_event_type)));
        }
        View view2 = DialogHelper.findRequiredView(eventRowView, R.id.v_event_color);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(eventRowView.getResources().getResourceName(R.id.v_event_color)));
        }
        // The four icon views are only checked for presence and are not stored in the row holder.
        EventRowViews eventRowViews = new EventRowViews();
        eventRowViews.contentEvent = linearLayout;
        eventRowViews.card = cardView;
        eventRowViews.locationText = textView;
        eventRowViews.teacherText = textView2;
        eventRowViews.timeText = textView3;
        eventRowViews.titleText = textView4;
        eventRowViews.typeText = textView5;
        eventRowViews.colorView = view2;

        // Popup body
        View view3 = DialogHelper.findRequiredView(view, R.id.popupBody);
        if (view3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.popupBody)));
        }
        ImageView addExamButton = (ImageView) DialogHelper.findRequiredView(view3, R.id.btn_add_exam);
        if (addExamButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.btn_add_exam)));
        }
        ImageView addExerciseButton = (ImageView) DialogHelper.findRequiredView(view3, R.id.btn_add_exercise);
        if (addExerciseButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.btn_add_exercise)));
        }
        ImageView addNoteButton = (ImageView) DialogHelper.findRequiredView(view3, R.id.btn_add_note);
        if (addNoteButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.btn_add_note)));
        }
        TextView dayOffButton = (TextView) DialogHelper.findRequiredView(view3, R.id.btn_day_off);
        if (dayOffButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.btn_day_off)));
        }
        ImageView examFolderButton = (ImageView) DialogHelper.findRequiredView(view3, R.id.btn_folder_exam);
        if (examFolderButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.btn_folder_exam)));
        }
        ImageView exerciseFolderButton = (ImageView) DialogHelper.findRequiredView(view3, R.id.btn_folder_exercise);
        if (exerciseFolderButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.btn_folder_exercise)));
        }
        ImageView noteFolderButton = (ImageView) DialogHelper.findRequiredView(view3, R.id.btn_folder_note);
        if (noteFolderButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.btn_folder_note)));
        }
        LinearLayout examsContainer = (LinearLayout) DialogHelper.findRequiredView(view3, R.id.container_exams);
        if (examsContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.container_exams)));
        }
        LinearLayout exercisesContainer = (LinearLayout) DialogHelper.findRequiredView(view3, R.id.container_exercises);
        if (exercisesContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.container_exercises)));
        }
        LinearLayout notesContainer = (LinearLayout) DialogHelper.findRequiredView(view3, R.id.container_notes);
        if (notesContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.container_notes)));
        }
        TextView examsText = (TextView) DialogHelper.findRequiredView(view3, R.id.tv_exams);
        if (examsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.tv_exams)));
        }
        TextView exercisesText = (TextView) DialogHelper.findRequiredView(view3, R.id.tv_exercises);
        if (exercisesText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.tv_exercises)));
        }
        TextView notesText = (TextView) DialogHelper.findRequiredView(view3, R.id.tv_notes);
        if (notesText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.tv_notes)));
        }
        // The popup body view is cast to CardView here, so the layout's popupBody element must be
        // a CardView.
        EventCardViews eventCardViews = new EventCardViews((CardView) view3, addExamButton, addExerciseButton,
                addNoteButton, dayOffButton, examFolderButton, exerciseFolderButton, noteFolderButton,
                examsContainer, exercisesContainer, notesContainer, examsText, exercisesText, notesText);

        // Day header
        View view4 = DialogHelper.findRequiredView(view, R.id.popupHeadDay);
        if (view4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.popupHeadDay)));
        }
        TextView dayDateText = (TextView) DialogHelper.findRequiredView(view4, R.id.tv_day_date);
        if (dayDateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view4.getResources().getResourceName(R.id.tv_day_date)));
        }
        TextView dayTitleText = (TextView) DialogHelper.findRequiredView(view4, R.id.tv_day_title);
        if (dayTitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view4.getResources().getResourceName(R.id.tv_day_title)));
        }
        // The day header root is likewise cast to CardView; only its date and title texts are
        // kept.
        AccountBinding accountBinding = new AccountBinding((CardView) view4, dayDateText, dayTitleText, 11);

        FrameLayout rootLayout = (FrameLayout) view;
        // Everything later reads views through this holder, so its field names decide which view
        // is used: calendarWriter holds the row views, tempBackupFile the body card views,
        // importCalendarsRunnable the day header, backupView the event container and importedFile
        // the day container.
        this.binding = new CalendarFileManager(rootLayout, frameLayout, frameLayout2, eventRowViews, eventCardViews, accountBinding);

        // Popup body buttons
        TextView cancelButton = (TextView) DialogHelper.findRequiredView(rootLayout, R.id.btn_cancel_event);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootLayout.getResources().getResourceName(R.id.btn_cancel_event)));
        }
        TextView editButton = (TextView) DialogHelper.findRequiredView(rootLayout, R.id.btn_edit);
        if (editButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootLayout.getResources().getResourceName(R.id.btn_edit)));
        }
        TextView notificationButton = (TextView) DialogHelper.findRequiredView(rootLayout, R.id.btn_notification);
        if (notificationButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootLayout.getResources().getResourceName(R.id.btn_notification)));
        }
        // These three buttons are looked up on the root rather than inside the popup body.
        this.popupBodyButtons = new ActionModeCallbackHolder(rootLayout, cancelButton, editButton, notificationButton, 28);

        // Event mode takes priority; when both eventBlock and day are null, neither container is
        // made visible, no text is filled and no counts are appended.
        if (eventBlock != null) {
            ((FrameLayout) binding.backupView).setVisibility(View.VISIBLE);
            EventInstance subject = eventBlock.subject;
            String title = subject.dataTitle;
            // Falls back to the short title when the full title is null or empty, so the row never
            // shows an empty title while a short one exists.
            if (DialogHelper.isNullOrEmpty(title)) {
                title = subject.dataTitleShort;
            }
            EventRowViews rowViews = (EventRowViews) binding.calendarWriter;
            ((TextView) rowViews.titleText).setText(title);
            ((TextView) rowViews.locationText).setText(subject.dataLocation);
            ((TextView) rowViews.teacherText).setText(subject.dataTeacher);
            TextView typeText = (TextView) rowViews.typeText;
            // A null description becomes an empty string; otherwise escaped semicolons and commas
            // are restored, the HTML is decoded with mode 0, and the same two replacements run
            // again so escapes that only appear after entities are decoded are restored too.
            String eventType = subject.dataDescription;
            // The type may hold escaped iCal separators and HTML markup
            typeText.setText(StringUtils.replace(StringUtils.replace(eventType == null ? ""
                    : Html.fromHtml(StringUtils.replace(StringUtils.replace(eventType, "\\;", ";"), "\\,", ","), 0).toString(),
                    "\\;", ";"), "\\,", ","));
            ((View) rowViews.colorView).setBackgroundColor(subject.dataBackgroundColor);
            String timeText;
            // All-day occurrences show a fixed label instead of a time range, so the start and end
            // times are not read for them.
            if (subject.repetitionAllDay) {
                timeText = getResources().getString(R.string.all_day);
            } else {
                Context startContext = getContext();
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(subject.occurrenceStartTime);
                // Times are passed as minutes since midnight in the device zone, e.g. a start at
                // 14:35 gives 14 * 60 + 35 = 875.
                String startTime = TimeOfDay.formatMinutes(startContext,
                        start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
                Context endContext = getContext();
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(subject.occurrenceEndTime);
                timeText = g_2.concatThree(startTime, " - ", TimeOfDay.formatMinutes(endContext,
                        end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE)));
            }
            // When the setting asks for it, the occurrence's day and month are appended in
            // parentheses after the time text.
            if (ViewUtils.shouldShowDate(getContext())) {
                timeText = timeText + " (" + CalendarBuilder.formatDate(R.string.date_format_day_month, subject.occurrenceStartTime) + ")";
            }
            ((TextView) rowViews.timeText).setText(timeText);
            ((LinearLayout) rowViews.contentEvent).setFocusable(false);
            ((LinearLayout) rowViews.contentEvent).setClickable(false);
            ((TextView) popupBodyButtons.second).setVisibility(View.VISIBLE);
            ((TextView) popupBodyButtons.third).setVisibility(View.VISIBLE);
            ((TextView) popupBodyButtons.fourth).setVisibility(View.VISIBLE);
            // The week builder counts a lesson's exercises in dayOfWeek, exams in startMinute and
            // notes in endMinute (app/util/AppSettings.kt countAttachment).
            setCounts(eventBlock.dayOfWeek, eventBlock.startMinute, eventBlock.endMinute);
        } else if (day != null) {
            ((FrameLayout) binding.importedFile).setVisibility(View.VISIBLE);
            // Day mode fills the header with the full date and the weekday name taken from the
            // day's timetable date.
            AccountBinding headDay = (AccountBinding) binding.importCalendarsRunnable;
            ((TextView) headDay.dateText).setText(CalendarBuilder.formatDate(R.string.date_format_day_month_year,
                    Long.valueOf(day.timetable.toDate().getTime())));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.timetable.toDate());
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
            // gives an index 0 to 6 with Sunday at 0; a Wednesday gives 4 - 1 = 3.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            ((TextView) headDay.dayTitleText).setText(getResources().getStringArray(R.array.days_of_week)[dayOfWeek]);
            ((EventCardViews) binding.tempBackupFile).dayOffButton.setVisibility(View.VISIBLE);
            // A day that already has a block shows the edit label on the same button instead of
            // the default one.
            if (day.block != null) {
                ((EventCardViews) binding.tempBackupFile).dayOffButton.setText(R.string.edit_day_off);
            }
            // Day totals include the extra counts on top of the regular ones.
            // A day counts its items in startY/endY (exercises), startX/leftMargin (exams) and
            // endX/rightMargin (notes): those of its lessons and those of the day itself.
            setCounts(day.startY + day.endY, day.startX + day.leftMargin,
                    day.endX + day.rightMargin);
        }

        // Runs in both modes, so the row card always takes the themed floating background colour,
        // even when it is hidden.
        CardView card = (CardView) ((EventRowViews) binding.calendarWriter).card;
        Context themeContext = getContext();
        TimetableUtils.requireNotNullNamed(themeContext, "getContext(...)");
        // The colour comes from the colorBackgroundFloatingLight theme attribute resolved against
        // the popup's context.
        card.setCardBackgroundColor(ThemeUtils.resolveThemeColor(themeContext, R.attr.colorBackgroundFloatingLight));

        EventCardViews cardViews = (EventCardViews) binding.tempBackupFile;
        // Every button and container gets its own PopupClickListener bound to this popup with a
        // distinct number from 0 to 12; the listeners are attached in both modes regardless of
        // which views are visible.
        cardViews.dayOffButton.setOnClickListener(new PopupClickListener(this, 0));
        ((TextView) popupBodyButtons.second).setOnClickListener(new PopupClickListener(this, 4));
        ((TextView) popupBodyButtons.fourth).setOnClickListener(new PopupClickListener(this, 5));
        ((TextView) popupBodyButtons.third).setOnClickListener(new PopupClickListener(this, 6));
        cardViews.addNoteButton.setOnClickListener(new PopupClickListener(this, 7));
        cardViews.addExerciseButton.setOnClickListener(new PopupClickListener(this, 8));
        cardViews.addExamButton.setOnClickListener(new PopupClickListener(this, 9));
        ((ImageView) cardViews.noteFolderButton).setOnClickListener(new PopupClickListener(this, 10));
        ((LinearLayout) cardViews.notesContainer).setOnClickListener(new PopupClickListener(this, 11));
        ((ImageView) cardViews.exerciseFolderButton).setOnClickListener(new PopupClickListener(this, 12));
        ((LinearLayout) cardViews.exercisesContainer).setOnClickListener(new PopupClickListener(this, 1));
        ((ImageView) cardViews.examFolderButton).setOnClickListener(new PopupClickListener(this, 2));
        cardViews.examsContainer.setOnClickListener(new PopupClickListener(this, 3));
    }

    /**
     * Opens the edit context menu anchored at the given view; it does nothing in day mode because
     * there is no occurrence to edit.
     */
    public static void showEditMenu(EventPopupView eventPopupView, View view) {
        TimetableUtils.checkNotNull(view);
        if (eventPopupView.instance != null) {
            CalendarFileManager mActionMode = new CalendarFileManager(eventPopupView.getContext(), view);
            mActionMode.tempBackupFile = new ListenerAdapter(eventPopupView, 7);
            mActionMode.inflateMenu(R.menu.edit_event_context);
            // The edit-appointment item is disabled when the event started before this day,
            // leaving only the other edit entries usable.
            if (!(!eventPopupView.getEventOfInstance().eventStartedBeforeThisDay)) {
                ((Menu) mActionMode.backupView).findItem(R.id.action_edit_appointment).setEnabled(false);
            }
            Context context = eventPopupView.getContext();
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            // The menu is shown for a non-Activity context, or for an Activity that is neither
            // finishing nor destroyed; otherwise the call ends silently.
            if (activity == null || !activity.isFinishing()) {
                if (!(activity != null && activity.isDestroyed())) {
                    mActionMode.showPopupMenu();
                }
            }
        }
    }

    /**
     * Cancels one occurrence of the block's event, either by removing its date from a date-list
     * repetition or by adding its start as an exception date, then saves, refreshes the host and
     * reports the result with a toast.
     */
    public static void cancelEvent(EventPopupView eventPopupView, EventBlock eventBlock, AlertDialogBuilder alertDialogBuilder) {
        TimetableUtils.checkParameterNotNull(alertDialogBuilder, "it");
        EventInstance eventInstance = eventBlock.subject;
        TimetableUtils.requireNotNullNamed(eventInstance, "eventInstance");
        VEvent iCalModel = CalendarUtils.eventToIcal(eventPopupView.getEventOfInstance().event);
        SettingsModel repetitionModel = eventPopupView.getEventOfInstance().repetitionModel;
        // Without a repetition model neither path can run, so the user only gets the not-possible
        // toast and nothing is stored.
        if (repetitionModel == null) {
            ToastUtils.showToast(R.string.action_not_possible);
            return;
        }
        int repetitionRepeatMode = eventInstance.repetitionRepeatMode;
        // Mode 5 occurrences that are not all-day can only be cancelled when the model's firstDay
        // is 1; any other value stops here.
        if (repetitionRepeatMode == 5 && !eventInstance.repetitionAllDay && repetitionModel.firstDay != 1) {
            ToastUtils.showToast(R.string.action_not_possible);
        } else if (eventInstance.occurrenceStartedBeforeThisDay) {
            ToastUtils.showToast(R.string.action_not_possible);
        } else {
            long j = eventInstance.occurrenceStartTime;
            CalendarHost calendarHost = eventPopupView.listener;
            // Mode 5 non-all-day events keep their dates in repetitionModel.events, so cancelling
            // means removing this date from that list and recreating the event.
            if (repetitionRepeatMode == 5 && true != eventInstance.repetitionAllDay) {
                CalendarDate fromMillis = CalendarDate.fromMillis(j);
                // Refused when showDates is set, when the date is not in the list, or when it is
                // the only date left, so the list can never be emptied this way.
                if (repetitionModel.showDates || !repetitionModel.events.contains(fromMillis) || repetitionModel.events.size() == 1) {
                    ToastUtils.showToast(R.string.action_not_possible);
                    return;
                }
                // The model is changed in place before the event is rebuilt, so the new event is
                // created with the remaining dates only.
                repetitionModel.events.remove(fromMillis);
                String calendarId = eventPopupView.getEventOfInstance().event.getCalendarId();
                TimetableUtils.checkNotNull(calendarId);
                // The data model is rebuilt from the iCal form of the stored event under the same
                // calendar id, and then created together with the trimmed repetition model.
                EventData createDataModelFromICal = TimetableUtils.createDataModelFromICal(iCalModel, calendarId);
                TimetableUtils.checkNotNull(createDataModelFromICal);
                Context context = eventPopupView.getContext();
                TimetableUtils.requireNotNullNamed(context, "getContext(...)");
                // This path creates the event from the rebuilt model instead of setting an exdate
                // and saving the stored row.
                AppUtils.createEvent(context, createDataModelFromICal, repetitionModel);
                if (calendarHost != null) {
                    MainActivity mainActivity = (MainActivity) calendarHost;
                    mainActivity.dismissPopup();
                    mainActivity.refreshIfStale();
                }
                ToastUtils.showToast(R.string.appointment_removed);
                return;
            }
            // The cancelled occurrence is stored as an exception date of the series
            List list = repetitionModel.hiddenPeriods;
            // Copying the existing hidden periods into a TreeSet sorts them by time and drops
            // duplicates, so cancelling an occurrence already listed adds nothing new; e.g.
            // existing {2000, 1000} plus 1500 becomes 1000, 1500, 2000.
            TreeSet<Long> treeSet = new TreeSet<Long>(list);
            treeSet.add(Long.valueOf(j));
            // The event counts as all-day only when its allDay value equals the string "1";
            // all-day exception dates are written without a time part.
            boolean allDay = TimetableUtils.areEqual("1", eventPopupView.getEventOfInstance().event.getAllDay());
            // Records whether the event has no RDATE value; only then is a time zone prefix added
            // to timed exception dates.
            boolean isNullOrEmpty = DialogHelper.isNullOrEmpty(eventPopupView.getEventOfInstance().event.getRdate());
            ExceptionDates dateList = null;
            for (Long timeInMillis : treeSet) {
                if (dateList == null) {
                    dateList = new ExceptionDates();
                }
                TimetableUtils.checkNotNull(timeInMillis);
                // The third argument is hasTime, set to the opposite of allDay, so timed events
                // keep the time of day and all-day events store only the date.
                ICalDate dateValue = new ICalDate(new Date(timeInMillis.longValue()), null, true ^ allDay);
                dateList.getValues().add(dateValue);
            }
            if (dateList != null) {
                // Exception dates are written as iCalendar 2.0 text with the device's default time
                // zone as the default, so the written times match the zone the occurrence times
                // were shown in.
                TimezoneInfo config = new TimezoneInfo();
                config.setDefaultTimezone(new TimezoneAssignment(TimeZone.getDefault(), TimeZone.getDefault().getID()));
                String write = new ExceptionDatesScribe().writeText(dateList, new WriteContext(ICalVersion.V2_0, config, null));
                // Timed events without RDATE get the zone id and a semicolon in front of the
                // written text, e.g. a zone id followed by ";" and then the date list.
                if (!allDay && isNullOrEmpty) {
                    write = g_2.concatThree(TimeZone.getDefault().getID(), ";", write);
                }
                // The whole sorted list replaces the stored exdate, so earlier exceptions are
                // written again along with the new one.
                eventPopupView.getEventOfInstance().event.setExdate(write);
                AppUtils.markDirty(eventPopupView.getEventOfInstance().event);
                // The event is marked dirty before it is saved, and the host is refreshed only
                // after the save.
                AppUtils.getRepository(eventPopupView.getContext()).saveEvent(eventPopupView.getEventOfInstance().event);
                if (calendarHost != null) {
                    ((MainActivity) calendarHost).dismissPopup();
                    ((MainActivity) calendarHost).refreshIfStale();
                }
                ToastUtils.showToast(R.string.appointment_cancelled);
                App app = App.instance;
                // After a successful cancellation the action is counted, and the rating dialog may
                // be offered when the context is an Activity.
                UsageTracker.getInstance().recordAction();
                Context context2 = eventPopupView.getContext();
                Activity activity = null;
                if (context2 instanceof Activity) {
                    activity = (Activity) context2;
                }
                if (activity != null) {
                    RatingPrompt.maybeShowRatingDialog(activity);
                }
            }
        }
    }

    /**
     * Asks for confirmation before cancelling; day mode and events that started before this day
     * stop before any dialog is built.
     */
    public static void confirmCancelEvent(EventPopupView eventPopupView) {
        EventBlock eventBlock = eventPopupView.instance;
        if (eventBlock == null) {
            return;
        }
        // Checks the lazily resolved event rather than the occurrence, so events that began before
        // this day are refused even before cancelEvent runs its own checks.
        if (eventPopupView.getEventOfInstance().eventStartedBeforeThisDay) {
            ToastUtils.showToast(R.string.action_not_possible);
            return;
        }
        Context context = eventPopupView.getContext();
        TimetableUtils.requireNotNullNamed(context, "getContext(...)");
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        int i = R.string.cancel_event_explanation_delete;
        EventInstance eventInstance = eventBlock.subject;
        // The delete explanation is used for exactly the case where cancelEvent removes the date
        // from the list (mode 5, not all-day); every other case shows the plain cancel
        // explanation.
        if (eventInstance.repetitionRepeatMode != 5 || eventInstance.repetitionAllDay) {
            i = R.string.cancel_event_explanation;
        }
        AlertDialogBuilder.setMessage(alertDialogBuilder, i, null, null, 6);
        alertDialogBuilder.setCancelable(true);
        // The positive button gets a UiActionHandler holding this popup and the block; the
        // negative button has no action and only closes the dialog, as does a touch outside it.
        AlertDialogBuilder.setPositiveButton(alertDialogBuilder, android.R.string.ok, new UiActionHandler(24, eventPopupView, eventBlock), 2);
        AlertDialogBuilder.setNegativeButton(alertDialogBuilder, R.string.cancel, null, 6);
        alertDialogBuilder.setCanceledOnTouchOutside(true);
        alertDialogBuilder.show();
    }

    /**
     * Maps a context menu item to an edit mode and opens the editor for the shown occurrence;
     * returns true only when the item was one of the edit entries.
     */
    public static boolean onEditMenuItemClick(EventPopupView eventPopupView, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        eventPopupView.getClass();
        EditMode editMode = null;
        // The same edit-appointment item opens the whole selected series when the resolved event
        // says to edit instead of replace, and only this occurrence otherwise.
        if (itemId == R.id.action_edit_appointment && eventPopupView.getEventOfInstance().editEventInsteadOfReplace) {
            editMode = EditMode.SELECTED_SERIES;
        } else if (itemId == R.id.action_edit_appointment) {
            editMode = EditMode.SELECTED_APPOINTMENT;
        } else if (itemId == R.id.action_edit_all_repetitions) {
            editMode = EditMode.ALL_REPETITIONS;
        }
        // When the host is null the item still counts as handled, but no editor is opened.
        if (editMode != null) {
            CalendarHost calendarHost = eventPopupView.listener;
            if (calendarHost != null) {
                EventBlock eventBlock = eventPopupView.instance;
                TimetableUtils.checkNotNull(eventBlock);
                MainActivity mainActivity = (MainActivity) calendarHost;
                EventInstance eventInstance = eventBlock.subject;
                // The editor gets the event row id, the chosen mode and this occurrence's start
                // time, so it can work out which occurrence was picked.
                mainActivity.openEventEditor(eventInstance.eventRowId, editMode, eventInstance.occurrenceStartTime);
            }
        }
        return editMode != null;
    }

    /**
     * Appends the count in parentheses only when it is above zero, e.g. a label "Notes" with 3
     * becomes "Notes (3)", while 0 or a negative number leaves the label unchanged.
     */
    public static void appendCount(TextView textView, int i) {
        if (i > 0) {
            // The count is added to whatever text the view already holds, so each call adds
            // another suffix.
            textView.setText(textView.getText() + " (" + i + ')');
        }
    }

    /**
     * Returns the lazily built event of this occurrence; the first call does the work and later
     * calls return the cached object.
     */
    private final EventOfInstance getEventOfInstance() {
        return (EventOfInstance) eventOfInstanceHolder.getValue();
    }

    @Override
    public final void refresh() {
        // Refreshing the popup closes it and lets the host reload if its data is stale, the same
        // two steps the cancel and edit paths use.
        CalendarHost host = this.listener;
        if (host != null) {
            MainActivity activity = (MainActivity) host;
            activity.dismissPopup();
            activity.refreshIfStale();
        }
    }

    /**
     * Adds the exercise, exam and note counts to the three section labels of the body card, each
     * through appendCount, so zero counts leave the labels as they are.
     */
    public final void setCounts(int exerciseCount, int examCount, int noteCount) {
        CalendarFileManager calendarFileManager = binding;
        TimetableUtils.requireNotNullNamed(((EventCardViews) calendarFileManager.tempBackupFile).exercisesText, "tvExercises");
        appendCount((TextView) ((EventCardViews) calendarFileManager.tempBackupFile).exercisesText, exerciseCount);
        CalendarFileManager calendarFileManager2 = binding;
        TimetableUtils.requireNotNullNamed(((EventCardViews) calendarFileManager2.tempBackupFile).examsText, "tvExams");
        appendCount(((EventCardViews) calendarFileManager2.tempBackupFile).examsText, examCount);
        CalendarFileManager calendarFileManager3 = binding;
        TimetableUtils.requireNotNullNamed(((EventCardViews) calendarFileManager3.tempBackupFile).notesText, "tvNotes");
        appendCount((TextView) ((EventCardViews) calendarFileManager3.tempBackupFile).notesText, noteCount);
    }
}
