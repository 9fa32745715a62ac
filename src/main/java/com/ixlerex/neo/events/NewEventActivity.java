/*
 * Runs the screen that creates or edits a timetable event and writes the result to the event
 * repository. onCreate builds the form views, then fills eventModel (the title, type, location,
 * teacher, timetable and colour shared by all repetitions) and one RepetitionCard per repetition
 * model, using either the intent extras or the saved instance state. It also builds suggestion
 * lists from stored events and wires the form listeners. hasUnsavedChanges compares the live
 * models and the eventsToDelete queue against copies taken when the screen first opened, and that
 * result drives save, share and discard. saveEvent turns every card model into repository events,
 * inserts or updates them, deletes the queued rows, then shows the outcome and finishes.
 */
package com.ixlerex.neo.events;

import text.StringUtils;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.neo.util.TimetableUtils;

import kotlinx.coroutines.Job;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.R;
import com.ixlerex.neo.colorpicker.ColorCircle;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.utils.SelectAgainSpinner;

import app.calendar.ical.CalendarUtils;

import app.debug.BaseTimetableActivity;

import app.attachments.FieldTextWatcher;
import app.attachments.TimetableMenuListener;

import app.backup.BackupView;

import app.timetable.sync.TimetableSyncManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import timetables.SaveResult;
import app.calendar.TimetableSelection;

import app.calendar.io.CalendarFileManager;

import format.TextCleaner;

import app.ui.view.OnSelectListener;

import kotlin.NoWhenBranchMatchedException;

import app.calendar.db.Timetable;

import app.eventform.EventData;
import app.eventform.SettingsModel;
import app.eventform.NewEventActionHandler;
import app.eventform.NewEventClickListener;
import app.eventform.EditMode;
import app.eventform.EventField;
import app.eventform.RepetitionCard;
import app.eventform.ListItemClickHandler;
import app.eventform.PopupClickHandler;

import biweekly.property.Uid;

import app.ui.EventFormBinding;
import app.ui.intervals.TimeInterval;
import app.action.UiActionHandler;
import app.adapters.ScheduleHelper;
import app.adapters.TypeAdapter;
import app.widget.util.AppUtils;
import ic.CalendarDate;
import time.TimeOfDay;
import biweekly.util.DayOfWeek;
import app.ui.popup.PopupMenuHost;
import views.ViewUtils;
import helper.DialogHelper;

import dialogs.AlertDialogBuilder;
import toast.ToastUtils;
import logging.ErrorLogger;
import biweekly.component.VEvent;
import focus.TypeFocusListener;
import account.AccountBinding;

/**
 * As an OnSelectListener, onSelect takes an index and stores it as the event's background colour.
 * Of BackupView, only showFiles is implemented here, and it does nothing.
 */
public final class NewEventActivity extends BaseTimetableActivity implements BackupView, OnSelectListener {

    public static final int INITIAL_INDEX = 0;
    /**
     * Created in onCreate with this activity as both of its arguments. It holds the running export
     * job and the temporary share file, and it saves and restores its own state through the
     * instance bundle.
     */
    public CalendarFileManager attachmentHelper;
    /**
     * Cards are kept in the same order as their views in the repetition container, so
     * collectRepetitionModels and saveEvent see the models in on-screen order. For a brand-new
     * event, index 0 is the card that onCreate prefills.
     */
    public final ArrayList<RepetitionCard> repetitionCards = new ArrayList<>();
    /**
     * Row ids of stored events whose cards were removed. The list survives recreation through the
     * instance bundle, any entry counts as an unsaved change, and saveEvent deletes these rows
     * only when a save actually runs.
     */
    public final ArrayList<Long> eventsToDelete = new ArrayList<>();
    /**
     * Copy of eventModel taken on first creation, after every prefill and the timetable choice, so
     * those automatic values do not count as edits. On recreation it is read back from the bundle
     * instead.
     */
    public EventData originalEventModel;
    /**
     * Copies made with makeCopy true, so edits to the live card models never change them. After
     * recreation it stays null when the saved array was missing or held no models.
     */
    public SettingsModel[] originalRepetitionModels;
    /**
     * The most recently shown colour popup, kept so that showColorPopup can dismiss it before
     * opening another.
     */
    public PopupMenuHost colorPopup;
    public EventData eventModel;
    /**
     * Raw map from title to an Event, filled only from events that have a title and whose all-day
     * value is not "1". When two events share a title, the later one in repository order replaces
     * the earlier one.
     */
    public HashMap eventsByTitle;
    /**
     * These four arrays hold uncleaned values, sorted case-insensitively. Values that differ only
     * in letter case collapse to the first one seen.
     */
    public String[] titleSuggestions;
    public String[] typeSuggestions;
    public String[] locationSuggestions;
    public String[] teacherSuggestions;
    /**
     * Holds the root CoordinatorLayout, and in its second slot the EventFormBinding that the rest
     * of the class casts and reads.
     */
    public TimetableSyncManager binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent. The view joins the window only later, through
        // ViewUtils.applyContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_new_event, null, false);
        View content = DialogHelper.findChildViewById(root, R.id.svContentItem);
        // Every other view lookup searches inside this container, so it has to be checked before
        // any of them runs.
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.svContentItem)));
        }
        AutoCompleteTextView atvLocation = (AutoCompleteTextView) DialogHelper.findChildViewById(content, R.id.atv_location);
        AutoCompleteTextView atvTeacher = (AutoCompleteTextView) DialogHelper.findChildViewById(content, R.id.atv_teacher);
        AutoCompleteTextView atvTitle = (AutoCompleteTextView) DialogHelper.findChildViewById(content, R.id.atv_title);
        AutoCompleteTextView atvTitleShort = (AutoCompleteTextView) DialogHelper.findChildViewById(content, R.id.atv_title_short);
        AutoCompleteTextView atvType = (AutoCompleteTextView) DialogHelper.findChildViewById(content, R.id.atv_type);
        Chip chipTimetable = (Chip) DialogHelper.findChildViewById(content, R.id.chip_timetable);
        ColorCircle colorCircle = (ColorCircle) DialogHelper.findChildViewById(content, R.id.color_circle);
        LinearLayout containerColor = (LinearLayout) DialogHelper.findChildViewById(content, R.id.container_color);
        LinearLayout containerRepititionCards = (LinearLayout) DialogHelper.findChildViewById(content, R.id.container_repitition_cards);
        ImageView ivArrowLocation = (ImageView) DialogHelper.findChildViewById(content, R.id.iv_arrow_location);
        ImageView ivArrowTeacher = (ImageView) DialogHelper.findChildViewById(content, R.id.iv_arrow_teacher);
        ImageView ivArrowTitle = (ImageView) DialogHelper.findChildViewById(content, R.id.iv_arrow_title);
        ImageView ivArrowType = (ImageView) DialogHelper.findChildViewById(content, R.id.iv_arrow_type);
        ImageView ivOverflowColor = (ImageView) DialogHelper.findChildViewById(content, R.id.iv_overflow_color);
        SelectAgainSpinner spinnerSuggestionsLocation = (SelectAgainSpinner) DialogHelper.findChildViewById(content, R.id.spinner_suggestions_location);
        SelectAgainSpinner spinnerSuggestionsTeacher = (SelectAgainSpinner) DialogHelper.findChildViewById(content, R.id.spinner_suggestions_teacher);
        SelectAgainSpinner spinnerSuggestionsTitle = (SelectAgainSpinner) DialogHelper.findChildViewById(content, R.id.spinner_suggestions_title);
        SelectAgainSpinner spinnerSuggestionsType = (SelectAgainSpinner) DialogHelper.findChildViewById(content, R.id.spinner_suggestions_type);
        TextView tvBtnAddRepetition = (TextView) DialogHelper.findChildViewById(content, R.id.tv_btn_add_repetition);
        AutoCompleteTextView tvTypeFormatted = (AutoCompleteTextView) DialogHelper.findChildViewById(content, R.id.tv_type_formatted);

        // Report the first view of the layout that could not be found
        int missingId = 0;
        if (atvLocation == null) {
            missingId = R.id.atv_location;
        } else if (atvTeacher == null) {
            missingId = R.id.atv_teacher;
        } else if (atvTitle == null) {
            missingId = R.id.atv_title;
        } else if (atvTitleShort == null) {
            missingId = R.id.atv_title_short;
        } else if (atvType == null) {
            missingId = R.id.atv_type;
        } else if (chipTimetable == null) {
            missingId = R.id.chip_timetable;
        } else if (colorCircle == null) {
            missingId = R.id.color_circle;
        } else if (containerColor == null) {
            missingId = R.id.container_color;
        } else if (containerRepititionCards == null) {
            missingId = R.id.container_repitition_cards;
        } else if (ivArrowLocation == null) {
            missingId = R.id.iv_arrow_location;
        } else if (ivArrowTeacher == null) {
            missingId = R.id.iv_arrow_teacher;
        } else if (ivArrowTitle == null) {
            missingId = R.id.iv_arrow_title;
        } else if (ivArrowType == null) {
            missingId = R.id.iv_arrow_type;
        } else if (ivOverflowColor == null) {
            missingId = R.id.iv_overflow_color;
        } else if (spinnerSuggestionsLocation == null) {
            missingId = R.id.spinner_suggestions_location;
        } else if (spinnerSuggestionsTeacher == null) {
            missingId = R.id.spinner_suggestions_teacher;
        } else if (spinnerSuggestionsTitle == null) {
            missingId = R.id.spinner_suggestions_title;
        } else if (spinnerSuggestionsType == null) {
            missingId = R.id.spinner_suggestions_type;
        } else if (tvBtnAddRepetition == null) {
            missingId = R.id.tv_btn_add_repetition;
        } else if (tvTypeFormatted == null) {
            missingId = R.id.tv_type_formatted;
        }
        // Android never uses 0 as a resource id, so 0 here means every view was found.
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(content.getResources().getResourceName(missingId)));
        }

        EventFormBinding form = new EventFormBinding(atvLocation, atvTeacher, atvTitle,
                atvTitleShort, atvType, chipTimetable, colorCircle, containerColor,
                containerRepititionCards, ivArrowLocation, ivArrowTeacher, ivArrowTitle, ivArrowType,
                ivOverflowColor, spinnerSuggestionsLocation, spinnerSuggestionsTeacher, spinnerSuggestionsTitle,
                spinnerSuggestionsType, tvBtnAddRepetition, tvTypeFormatted);
        // The binding receives the root cast to CoordinatorLayout, so the layout's root must be a
        // CoordinatorLayout or this cast throws.
        binding = new TimetableSyncManager((CoordinatorLayout) root, form, 23);
        AccountBinding.bind(binding.rootLayout());
        CoordinatorLayout rootLayout = binding.rootLayout();
        ViewUtils.applyContentView(this, rootLayout);
        // findViewById on the activity only works once the content view is set, which is why the
        // toolbar is looked up after applyContentView.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Pressing the resulting up arrow reaches onOptionsItemSelected as android.R.id.home,
            // which asks about unsaved changes.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        attachmentHelper = new CalendarFileManager(this, this);
        // Runs before any model is loaded. On first creation the bundle is null.
        attachmentHelper.restoreState(bundle);

        final long incomingEventRowId;
        // In this mode the clicked event's id is read again later, inside the appointment branch,
        // so it does not select the existing-row branch below.
        if (getEditMode() == EditMode.SELECTED_APPOINTMENT) {
            // The selected appointment is saved as a new event, so no existing row is loaded here
            incomingEventRowId = -1;
        } else {
            // This id alone decides whether an existing row is loaded below.
            incomingEventRowId = getIntent().getLongExtra("EXTRA_EVENT_ID", -1L);
        }
        boolean isNew;

        // On first creation there are three paths: load an existing row, start a new event from
        // the extras, or copy one clicked appointment. On recreation everything comes from the
        // bundle.
        if (bundle == null) {
            List<Event> allLegacyEvents = Collections.emptyList();
            if (incomingEventRowId != -1) {
                final Event event = AppUtils.getRepository(this).findEvent(incomingEventRowId);
                // SELECTED_SERIES passes an empty list to combineCycleRepetitions. Every other
                // mode passes all events of type 0.
                List<Event> keepAroundAppointments = getEditMode() != EditMode.SELECTED_SERIES ? AppUtils.getRepository(this).eventsOfType(0) : allLegacyEvents;
                List<SettingsModel> existingSeriesOccurrences = CalendarUtils.combineCycleRepetitions(event, keepAroundAppointments, TimetableUtils.getFirstDayOfWeek2(this));
                eventModel = TimetableUtils.createDataModelFromICal(CalendarUtils.eventToIcal(event), event.getCalendarId());
                // A null model ends the screen right away with an error toast, and the return
                // skips the rest of onCreate, which would otherwise dereference eventModel.
                if (eventModel == null) {
                    ToastUtils.showMessage(R.string.error_occurred);
                    finish();
                    return;
                }

                // Each occurrence model whose dateFormat differs from the form's description gets
                // showTimeline set. The next two loops do the same for timeZone against location,
                // setting showNames, and for locale against teacher, setting showRoom.
                // Objects.equals treats two nulls as equal, so the flag is left alone in that
                // case. For example, a location of "Room 1" and a timeZone of "Room 2" set
                // showNames to true.
                String legacyDescription = eventModel.description;
                for (SettingsModel m : existingSeriesOccurrences) {
                    if (!Objects.equals(m.dateFormat, legacyDescription)) m.showTimeline = true;
                }
                String legacyLocation = eventModel.location;
                for (SettingsModel m : existingSeriesOccurrences) {
                    if (!Objects.equals(m.timeZone, legacyLocation)) m.showNames = true;
                }
                String eventTeacher = eventModel.teacher;
                for (SettingsModel m : existingSeriesOccurrences) {
                    if (!Objects.equals(m.locale, eventTeacher)) m.showRoom = true;
                }

                // Loading event(s)
                for (SettingsModel settingsModel : existingSeriesOccurrences) {
                    addRepetitionCard(settingsModel);
                }
                // eventModel is already set at this point, so each card added above received its
                // timetable from addRepetitionCard.
                isNew = false;
            } else if (getEditMode() != EditMode.SELECTED_APPOINTMENT) {
                TimeInterval extraTimeInterval = getIntent().getParcelableExtra("EXTRA_TIME_INTERVAL");
                final Long startDayTime = getIntent().getLongExtra("EXTRA_CALENDAR_DAY", -1L);
                // The extras use -1 to mean absent. These conversions turn that into null, so the
                // checks below only have to test for null.
                Long finalStartDayTime = startDayTime != -1L ? startDayTime : null;
                final Integer minuteOfDay = getIntent().getIntExtra("EXTRA_MINUTE_OF_DAY", -1);
                Integer finalMinuteOfDay = minuteOfDay != -1 ? minuteOfDay : null;

                eventModel = new EventData();
                // The card is built from a null model. The prefill below reads getModel() from it,
                // so the card must supply a model of its own.
                addRepetitionCard(null);

                // Prefill the first card from the tapped time interval or time of day
                if (extraTimeInterval != null) {
                    repetitionCards.get(0).getModel().startTime = extraTimeInterval.start;
                    repetitionCards.get(0).getModel().endTime = extraTimeInterval.end;
                    repetitionCards.get(0).updateTimeUi();
                } else if (finalMinuteOfDay != null) {
                    // The minute of day is rounded to the nearest half hour, and hour holds that
                    // count of minutes, not hours. For example, 605 gives 605/30 ≈ 20.17, which
                    // rounds to 20, so the result is 600 (10:00). 620 gives about 20.67, rounding
                    // to 21 and 630 (10:30). The start is capped at 1410 (23:30).
                    int rounded = (int) Math.round(finalMinuteOfDay / (double) 30) * 30;
                    int hour = Math.min(rounded, 23 * 60 + 30);
                    repetitionCards.get(0).getModel().startTime = new TimeOfDay(hour);
                    // The end is one hour after the start, capped at 1439 (23:59). A start of 1410
                    // gives min(1470, 1439) = 1439.
                    repetitionCards.get(0).getModel().endTime = new TimeOfDay(Math.min(hour + 60, 23 * 60 + 59));
                    repetitionCards.get(0).updateTimeUi();
                }

                if (finalStartDayTime != null) {
                    final CalendarDate date = CalendarDate.of(finalStartDayTime);
                    // All five date fields of the first card receive the same tapped day.
                    repetitionCards.get(0).getModel().headerColor = date;
                    repetitionCards.get(0).getModel().todayColor = date;
                    repetitionCards.get(0).getModel().defaultColor = date;
                    repetitionCards.get(0).getModel().lineColor = date;
                    repetitionCards.get(0).getModel().textColor = date;

                    repetitionCards.get(0).updateDateTexts();

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(finalStartDayTime);
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                    // subtracting 1 gives 0 to 6 with Sunday as 0. For example, a Wednesday gives
                    // 4 - 1 = 3. The day is read in the device's default time zone.
                    int selectedDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    repetitionCards.get(0).getModel().columnCount = selectedDay;
                    repetitionCards.get(0).getModel().timeFormat = selectedDay;
                    // Rebuilt after both weekday fields change, so the spinners show the new
                    // values.
                    repetitionCards.get(0).setupDayOfWeekSpinners();
                }
                isNew = true;
            } else {
                long appointmentRowId = getIntent().getLongExtra("EXTRA_EVENT_ID", -1L);
                long clickedStartTime = getIntent().getLongExtra("EXTRA_CLICKED_EVENT_INSTANCE_START_TIME", -1L);
                Event event = AppUtils.getRepository(this).findEvent(appointmentRowId);
                // An empty list is passed here, as in the series mode, so only the clicked event's
                // own repetitions are combined.
                List<SettingsModel> appointmentModels = CalendarUtils.combineCycleRepetitions(event, allLegacyEvents, TimetableUtils.getFirstDayOfWeek2(this));
                VEvent ical = CalendarUtils.eventToIcal(event);
                eventModel = TimetableUtils.createDataModelFromICal(ical, event.getCalendarId());

                // The clicked instance becomes a single new event
                SettingsModel appointmentModel = appointmentModels.get(0);
                // With periods and dayNames cleared, the model carries no stored row ids or uids,
                // so saveEvent inserts it as a new event on a single date, the clicked day.
                appointmentModel.periods.clear();
                appointmentModel.dayNames.clear();
                appointmentModel.hiddenPeriods.clear();
                appointmentModel.showDates = false;
                appointmentModel.font = null;
                appointmentModel.viewMode = 1;
                appointmentModel.defaultColor = CalendarDate.of(clickedStartTime);
                addRepetitionCard(appointmentModel);
                isNew = false;
            }
        } else {
            // Restores, in saved order, the row ids that earlier card removals queued for
            // deletion.
            final long[] eventRowIdsSaved = bundle.getLongArray("KEY_EVENTS_TO_DELETE");
            if (eventRowIdsSaved != null) {
                for (long l : eventRowIdsSaved) {
                    eventsToDelete.add(l);
                }
            }
            Parcelable[] repetitionsArray = bundle.getParcelableArray("KEY_REPETITION_CARD_MODELS");
            if (repetitionsArray != null) {
                for (Parcelable model : repetitionsArray) {
                    // Entries that are not SettingsModel are skipped silently instead of failing
                    // the restore.
                    SettingsModel m = model instanceof SettingsModel ? (SettingsModel) model : null;
                    if (m != null) {
                        // eventModel has not been restored yet at this point, so addRepetitionCard
                        // gives these cards no timetable. setEventData supplies one further down.
                        addRepetitionCard(m);
                    }
                }
            }
            eventModel = (EventData) bundle.getParcelable("KEY_NEW_EVENT_MODEL");
            originalEventModel = (EventData) bundle.getParcelable("KEY_NEW_EVENT_MODEL_ORIGINAL");

            ArrayList<SettingsModel> oritinalModelsList = new ArrayList<>();
            final Parcelable[] oritinalModels = bundle.getParcelableArray("KEY_REPETITION_CARD_MODELS_ORIGINAL");

            if (oritinalModels != null) {
                for (Parcelable parcelable : oritinalModels) {
                    SettingsModel m = parcelable instanceof SettingsModel ? (SettingsModel) parcelable : null;
                    if (m != null) {
                        oritinalModelsList.add(m);
                    }
                }
            }

            // Left null when nothing was restored, and an empty array is never stored.
            if (!oritinalModelsList.isEmpty()) {
                List<SettingsModel> listToArray = oritinalModelsList;
                SettingsModel[] listConvert = new SettingsModel[oritinalModelsList.size()];
                for (int j = 0; j < oritinalModelsList.size(); j++) {
                    listConvert[j] = listToArray.get(j);
                }
                originalRepetitionModels = listConvert;
            }
            isNew = false;
        }

        // Runs after every branch has set eventModel. It fills the text fields first and adds the
        // text watchers afterwards, so filling them does not trigger the new watchers.
        populateFields();

        List<Event> events = AppUtils.getRepository(this).eventsOfType(0);
        eventsByTitle = new HashMap();
        // Case-insensitive sets both sort the suggestions and drop case-only duplicates. "math"
        // after "Math" is not added.
        TreeSet<String> locationUnique = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        TreeSet<String> typeUnique = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        TreeSet<String> titleUnique = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        TreeSet<String> teacherUnique = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        TreeSet<String> titleShortUnique = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

        for (Event event : events) {
            // All-day events, marked "1", give no title suggestion and no eventsByTitle entry.
            // Their location, type, teacher and short title still count.
            if (!DialogHelper.isEmptyString(event.getTitle()) && !Objects.equals("1", event.getAllDay())) {
                HashMap hashmap = eventsByTitle;
                hashmap.put(event.getTitle(), event);
                String title = event.getTitle();
                titleUnique.add(title);
            }
            if (!DialogHelper.isEmptyString(event.getEventLocation())) {
                String eventLocation = event.getEventLocation();
                locationUnique.add(eventLocation);
            }
            if (!DialogHelper.isEmptyString(event.getDescription())) {
                String description = event.getDescription();
                typeUnique.add(description);
            }
            if (!DialogHelper.isEmptyString(event.getOrganizer())) {
                String organizer = event.getOrganizer();
                teacherUnique.add(organizer);
            }
            if (!DialogHelper.isEmptyString(event.getTitleShort())) {
                String titleShort = event.getTitleShort();
                titleShortUnique.add(titleShort);
            }
        }

        titleSuggestions = titleUnique.toArray(new String[0]);
        locationSuggestions = locationUnique.toArray(new String[0]);
        typeSuggestions = typeUnique.toArray(new String[0]);
        teacherSuggestions = teacherUnique.toArray(new String[0]);
        final String[] titles = titleSuggestions;
        final String[] locations = locationSuggestions;
        final String[] types = typeSuggestions;
        final String[] teachers = teacherSuggestions;
        final String[] titlesShort = titleShortUnique.toArray(new String[0]);

        // Suggestions are cleaned only for display. The short-title field has no spinner, so null
        // is passed for it.
        setSuggestionAdapters(form.atvTeacher, form.spinnerSuggestionsTeacher, cleanSuggestions(teachers));
        setSuggestionAdapters(form.atvLocation, form.spinnerSuggestionsLocation, cleanSuggestions(locations));
        setSuggestionAdapters(form.atvTitleShort, null, cleanSuggestions(titlesShort));
        setSuggestionAdapters(form.atvType, form.spinnerSuggestionsType, cleanSuggestions(types));
        setSuggestionAdapters(form.atvTitle, form.spinnerSuggestionsTitle, cleanSuggestions(titles));
        form.atvTitle.setOnItemClickListener(new ListItemClickHandler(this, 0));

        String timetableUid = eventModel.timetableUid;
        // The returned choice holds the timetables, their names and a default index for the
        // event's current uid.
        TimetableSelection selection = TimetableSyncManager.buildTimetableChoices(this, timetableUid);
        List<Timetable> timetables = selection.timetables;
        int selectedIndex = selection.defaultIndex;
        // The uid is overwritten with the chosen timetable's uid, so a missing or unknown uid
        // becomes the default. This happens before originalEventModel is copied and is not treated
        // as an edit. The list must not be empty, or get throws.
        eventModel.timetableUid = timetables.get(selectedIndex).uid;
        // With a single timetable there is nothing to choose, so the chip is hidden and no popup
        // is built.
        if (timetables.size() == 1) {
            form.chipTimetable.setVisibility(View.GONE);
        } else {
            List<String> timetableNames = selection.timetableNames;
            if (!timetables.isEmpty()) {
                Chip changeTimetableChip = form.chipTimetable;
                PopupMenu timetablesPopup = new PopupMenu(this, changeTimetableChip);
                timetablesPopup.getMenuInflater().inflate(R.menu.menu_empty, timetablesPopup.getMenu());
                int labelIndex = 0;
                for (String timetableName : timetableNames) {
                    // Each menu item carries its position in an "index" intent extra, which
                    // matches the positions in timetables and timetableNames.
                    timetablesPopup.getMenu().add(timetableName).setIntent(new Intent().putExtra("index", labelIndex));
                    labelIndex++;
                }
                timetablesPopup.setOnMenuItemClickListener(new TimetableMenuListener(timetables, this, timetableNames, 1));
                // A tap on the chip and a tap on its close icon both get a handler for the same
                // popup, with different codes.
                form.chipTimetable.setOnClickListener(new PopupClickHandler(this, timetablesPopup, 0));
                form.chipTimetable.setOnCloseIconClickListener(new PopupClickHandler(this, timetablesPopup, 1));
            }
            form.chipTimetable.setText(timetableNames.get(selectedIndex));
            Chip changeTimetableChip1 = form.chipTimetable;
            TimetableUtils.setChipIcon(this, changeTimetableChip1, timetables.get(selectedIndex));
        }
        // Looked up with the possibly replaced uid, so the cards use the same timetable as the
        // chip.
        final Timetable timetable = CalendarUtils.createEventRepository(this, null).findTimetable(eventModel.timetableUid);
        for (RepetitionCard card : repetitionCards) {
            card.setEventData(timetable, isNew);
        }
        if (isNew) {
            // New events start with no explicit colour, so updateColorCircle falls back to the
            // timetable's colour.
            eventModel.backgroundColor = null;
        }
        updateColorCircle();
        if (getIntent().getBooleanExtra("EXTRA_DAY_OFF", false)) {
            setTitle(R.string.day_off);
            // The title gets focus only on first creation of an edit of a day off. After
            // recreation the restored focus is left alone.
            if (bundle == null && getIntent().getBooleanExtra("EXTRA_DAY_OFF_EDIT", false)) {
                form.atvTitle.requestFocus();
            }
        }
        if (bundle == null) {
            // Taken last, after every prefill, so opening the screen alone never counts as an
            // unsaved change.
            originalEventModel = EventData.copy(eventModel);
            //make a copy of all repetition cards
            originalRepetitionModels = collectRepetitionModels(true);
        }
        // One listener class serves eight views, and the integer code chooses each view's action.
        form.ivArrowTitle.setOnClickListener(new NewEventClickListener(this, 0));
        form.ivArrowType.setOnClickListener(new NewEventClickListener(this, 1));
        form.ivArrowTeacher.setOnClickListener(new NewEventClickListener(this, 2));
        form.ivArrowLocation.setOnClickListener(new NewEventClickListener(this, 3));
        form.tvBtnAddRepetition.setOnClickListener(new NewEventClickListener(this, 4));
        form.containerColor.setOnClickListener(new NewEventClickListener(this, 5));
        form.colorCircle.setOnClickListener(new NewEventClickListener(this, 6));
        form.ivOverflowColor.setOnClickListener(new NewEventClickListener(this, 7));
    }

    /**
     * Each entry is turned into display text. The input array must not be null, and a null entry
     * becomes an empty string. The result has the same length and order as the input, which keeps
     * the adapters' positions aligned.
     */
    public static String[] cleanSuggestions(String[] rawList) {
        ArrayList<String> cleaned = new ArrayList<>(rawList.length);
        for (String item : rawList) {
            // Unescape iCal separators, strip HTML, then unescape again
            String unescaped = item == null ? ""
                    : Html.fromHtml(StringUtils.replace(StringUtils.replace(item, "\\;", ";"), "\\,", ","), 0).toString();
            String item2 = StringUtils.replace(StringUtils.replace(unescaped, "\\;", ";"), "\\,", ",");
            int endExclusive = 80;
            int length = item2.length();
            // Text is cut to at most 80 UTF-16 characters. A 100-character name keeps its first
            // 80, and shorter text is kept whole.
            if (80 > length) {
                endExclusive = length;
            }
            String safeText = item2.subSequence(0, endExclusive).toString();
            // Newlines are replaced after truncation. Each newline becomes one space, so the
            // length does not change.
            String normalized = StringUtils.replace(safeText, "\n", " ");
            cleaned.add(normalized);
        }
        return cleaned.toArray(new String[0]);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_event, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Delete, save and share return true without calling super. Home, like any other item,
        // falls through to super.onOptionsItemSelected.
        switch (menuItem.getItemId()) {
            case R.id.action_delete: {
                String message = getString(R.string.delete_event_warning);
                // When there is more than one card, a second paragraph warns that every repetition
                // is removed.
                if (repetitionCards.size() > 1) {
                    message = message + "\n\n" + getString(R.string.delete_event_warning_repetitions);
                }
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                AlertDialogBuilder.setMessage(dialog, null, message, null, 5);
                AlertDialogBuilder.setPositiveButton(dialog, R.string.delete, new NewEventActionHandler(this, 1), 2);
                AlertDialogBuilder.negativeButton(dialog, R.string.cancel, null, 6);
                dialog.setCancelable(true);
                dialog.show();
                return true;
            }
            case R.id.action_save: {
                EventData eventModelSave = eventModel;
                // A title is required. Without one, nothing is saved and a message dialog explains
                // why.
                if (!DialogHelper.isEmptyString(eventModelSave.title)) {
                    saveEvent();
                    return true;
                }

                ScheduleHelper.showMessageDialog(this, R.string.event_title_missing);
                return true;
            }
            case R.id.action_share: {
                // Sharing exports stored data, so it is only allowed when nothing is unsaved and a
                // title exists.
                if (!hasUnsavedChanges() && !DialogHelper.isEmptyString(eventModel.title)) {
                    HashSet<String> uids = new HashSet<>();
                    // Collects each card's dayNames, which saveEvent uses as the event uids. The
                    // set removes duplicates between cards.
                    for (RepetitionCard cardedit : repetitionCards) {
                        SettingsModel settingsModel2 = cardedit.getModel();
                        List<String> eventUids = settingsModel2.dayNames;
                        uids.addAll(eventUids);
                    }
                    // The share text starts with "<title label>: <title>" and adds one line each
                    // for type, location and teacher, but only when that field is non-empty.
                    String desc = getString(R.string.title) + ": " + eventModel.title;
                    EventData values = eventModel;
                    if (!DialogHelper.isEmptyString(values.description)) {
                        desc = desc + "\n" + getString(R.string.event_type) + ": " + eventModel.description;
                    }
                    EventData values1 = eventModel;
                    if (!DialogHelper.isEmptyString(values1.location)) {
                        desc = desc + "\n" + getString(R.string.event_location) + ": " + eventModel.location;
                    }
                    EventData values2 = eventModel;
                    if (!DialogHelper.isEmptyString(values2.teacher)) {
                        desc = desc + "\n" + getString(R.string.event_teacher) + ": " + eventModel.teacher;
                    }

                    String[] timetableIds = new String[]{eventModel.timetableUid};
                    // The export is limited to the event's own timetable and to the collected
                    // uids.
                    File file = attachmentHelper.exportCalendars(timetableIds, true, false, uids, eventModel.title);
                    // The file is stored even when it is null, so the helper always holds the
                    // result of the latest export.
                    attachmentHelper.tempBackupFile = file;
                    if (file == null) {
                        ToastUtils.showMessage(R.string.error_occurred);
                        return true;
                    }
                    attachmentHelper.shareFile(file, desc, kotlin.io.FilesKt.getNameWithoutExtension(file));
                    return true;
                }

                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                AlertDialogBuilder.setTitle(alertDialogBuilder, R.string.action_not_possible, null, 2);
                AlertDialogBuilder.setMessage(alertDialogBuilder, R.string.unsaved_changes, null, null, 6);
                AlertDialogBuilder.setPositiveButton(alertDialogBuilder, android.R.string.ok, null, 6);
                alertDialogBuilder.setCanceledOnTouchOutside(true);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.show();
                return true;
            }
            case android.R.id.home:
                // After the dialog is shown or the screen finishes, control still falls through to
                // the superclass handler.
                confirmDiscardChanges();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // A running export is cancelled whenever the screen leaves the foreground.
        Job exportTask = (Job) attachmentHelper.job;
        if (exportTask != null) {
            exportTask.cancel(null);
        }
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        // The temporary share file is removed first. super.onBackPressed is never called, so back
        // only closes the screen through confirmDiscardChanges.
        attachmentHelper.deleteTempFile();
        confirmDiscardChanges();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Live models are written, not copies. Parceling stores their current values, and onCreate
        // reads these keys back under the same names.
        outState.putParcelableArray("KEY_REPETITION_CARD_MODELS", collectRepetitionModels(false));
        outState.putParcelableArray("KEY_REPETITION_CARD_MODELS_ORIGINAL", originalRepetitionModels);
        outState.putParcelable("KEY_NEW_EVENT_MODEL", eventModel);
        outState.putParcelable("KEY_NEW_EVENT_MODEL_ORIGINAL", originalEventModel);

        // The queued row ids are copied into a primitive array in queue order, because Bundle
        // stores long[] and not List<Long>.
        long[] eventRowIds = new long[eventsToDelete.size()];
        int currentRowId = 0;
        for (long j : eventsToDelete) {
            eventRowIds[currentRowId] = j;
            currentRowId++;
        }
        outState.putLongArray("KEY_EVENTS_TO_DELETE", eventRowIds);
        attachmentHelper.saveState(outState);
    }

    @Override
    public final void showFiles(List newTimetables) {
        // Not used by this screen
    }

    /**
     * The timetable is looked up only when eventModel and its uid both exist. During a bundle
     * restore eventModel is still null, so the card gets null. The view and the list entry are
     * added together, which keeps their orders matched.
     */
    public final void addRepetitionCard(final SettingsModel model) {
        EventData values1 = eventModel;
        Timetable timetableCard = null;
        if (values1 != null && values1.timetableUid != null) {
            timetableCard = CalendarUtils.createEventRepository(this, null).findTimetable(values1.timetableUid);
        }
        final RepetitionCard repetitionCard = new RepetitionCard(this, model, timetableCard);
        ((EventFormBinding) binding.second).containerRepititionCards.addView(repetitionCard);
        repetitionCards.add(repetitionCard);
        repetitionCard.setDeletionCallback(new NewEventActionHandler(this, 0));
    }

    /**
     * Read from the intent on every call. A missing extra, or one that is not an EditMode, means
     * ALL_REPETITIONS.
     */
    public final EditMode getEditMode() {
        Serializable serializableExtra = getIntent().getSerializableExtra("EXTRA_EDIT_MODE");
        EditMode parcelableEditMode = serializableExtra instanceof EditMode ? (EditMode) serializableExtra : null;
        if (parcelableEditMode == null) {
            parcelableEditMode = EditMode.ALL_REPETITIONS;
        }
        return parcelableEditMode;
    }

    /**
     * With makeCopy true the array holds independent copies, used as the originals. With false it
     * holds the live models, used for comparison and for the instance bundle.
     */
    public final SettingsModel[] collectRepetitionModels(final boolean makeCopy) {
        SettingsModel[] modelArray = new SettingsModel[repetitionCards.size()];
        for (int repetitionIndex = 0; repetitionIndex < modelArray.length; repetitionIndex++) {
            SettingsModel model = repetitionCards.get(repetitionIndex).getModel();
            if (makeCopy) {
                model = model.copy();
            }
            modelArray[repetitionIndex] = model;
        }
        return modelArray;
    }

    public final void updateColorCircle() {
        Integer backgroundColor;
        EventData values = eventModel;
        // An explicit colour wins. Otherwise the colour stored for the event's timetable is used,
        // and that can still be null when the map has no entry for the uid.
        backgroundColor = values.backgroundColor;
        if (backgroundColor == null) {
            final LinkedHashMap allTimetables = CalendarUtils.createEventRepository(this, null).getColorsByTimetable();
            values = eventModel;
            backgroundColor = (Integer) allTimetables.get(values.timetableUid);
        }
        ((EventFormBinding) binding.second).colorCircle.updateCircle(backgroundColor, eventModel.backgroundMode, false);
    }

    /**
     * Sets the text, drops focus and closes the dropdown. When close is true it also hides the
     * keyboard.
     */
    public static final void selectSuggestion(NewEventActivity activity, AutoCompleteTextView autoCompleteTextView, String text, boolean close) {
        autoCompleteTextView.setText(text);
        autoCompleteTextView.clearFocus();
        autoCompleteTextView.dismissDropDown();
        if (close) {
            ViewUtils.hideKeyboard(activity, autoCompleteTextView);
        }
    }

    public final void populateFields() {
        EventFormBinding form = (EventFormBinding) binding.second;
        form.atvTitle.removeTextChangedListener(null);
        final AutoCompleteTextView eventTitle = form.atvTitle;
        final EventData valuesInput = eventModel;
        eventTitle.setText(valuesInput.title);
        form.atvTitleShort.removeTextChangedListener(null);
        final AutoCompleteTextView shortTitle = form.atvTitleShort;
        final EventData valuesShortTitle = eventModel;
        shortTitle.setText(valuesShortTitle.titleShort);
        form.atvType.removeTextChangedListener(null);
        final AutoCompleteTextView description = form.atvType;
        final EventData valuesDesc = eventModel;
        description.setText(valuesDesc.description);

        final EventData eventDataDescFormatted = eventModel;
        String sanitizedDesc = TextCleaner.sanitize(eventDataDescFormatted.description);
        form.tvTypeFormatted.setText(TextCleaner.sanitize(eventModel.description));
        // Show the formatted type instead of the raw text when formatting changed it
        EventData looking = eventModel;
        // The formatted view replaces the raw type field only when sanitizing changes the
        // description and the raw field is not currently visible. Otherwise the raw field is
        // shown.
        if (!Objects.equals(looking.description, sanitizedDesc) && form.atvType.getVisibility() != View.VISIBLE) {
            form.tvTypeFormatted.setVisibility(View.VISIBLE);
            form.atvType.setVisibility(View.GONE);
            form.tvTypeFormatted.setOnFocusChangeListener(new TypeFocusListener(this, 2));
        } else {
            form.tvTypeFormatted.setVisibility(View.GONE);
            form.atvType.setVisibility(View.VISIBLE);
        }
        form.atvLocation.removeTextChangedListener(null);
        final AutoCompleteTextView location = form.atvLocation;
        final EventData valuesLocation = eventModel;
        location.setText(valuesLocation.location);
        form.atvTeacher.removeTextChangedListener(null);
        final AutoCompleteTextView teacher = form.atvTeacher;
        final EventData valuesTeacher = eventModel;
        teacher.setText(valuesTeacher.teacher);
        final AutoCompleteTextView title = form.atvTitle;

        // Each field gets its own watcher, keyed by the EventField it edits. The watchers are
        // added last, after all setText calls.
        title.addTextChangedListener(new FieldTextWatcher(EventField.TITLE, this, 1));
        final AutoCompleteTextView shortTitleText = form.atvTitleShort;
        shortTitleText.addTextChangedListener(new FieldTextWatcher(EventField.TITLE_SHORT, this, 1));
        final AutoCompleteTextView textDesc = form.atvType;
        textDesc.addTextChangedListener(new FieldTextWatcher(EventField.TYPE, this, 1));
        final AutoCompleteTextView textLocation = form.atvLocation;
        textLocation.addTextChangedListener(new FieldTextWatcher(EventField.LOCATION, this, 1));
        final AutoCompleteTextView textTeacher = form.atvTeacher;
        textTeacher.addTextChangedListener(new FieldTextWatcher(EventField.TEACHER, this, 1));
    }

    /**
     * Any one of three conditions counts as an unsaved change: a queued deletion, a form-level
     * difference by EventData.equals, or a card-level difference by element equals. Adding or
     * removing a card changes the array length, which is enough on its own.
     */
    public final boolean hasUnsavedChanges() {
        return (!eventsToDelete.isEmpty()
                || !Objects.equals(eventModel, originalEventModel))
                || !Arrays.equals(collectRepetitionModels(false), originalRepetitionModels);
    }

    /**
     * The card's stored row ids join the deletion queue, and a card that was never saved adds
     * none. They are deleted only when saveEvent runs, so discarding the screen keeps them.
     */
    public final void removeRepetitionCard(final RepetitionCard repetitionCard) {
        repetitionCards.remove(repetitionCard);
        ((EventFormBinding) binding.second).containerRepititionCards.removeView(repetitionCard);
        final ArrayList<Long> list = eventsToDelete;
        final SettingsModel model = repetitionCard.getModel();
        List<Long> rowIds = model.periods;
        list.addAll(rowIds);
    }

    public final void showColorPopup(final View v) {
        // The previous popup window is dismissed first, so at most one colour popup stays open.
        final PopupMenuHost previousPopup = colorPopup;
        if (previousPopup != null) {
            final PopupWindow popupWindow = (PopupWindow) previousPopup.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        // The popup is given the current explicit colour, which may be null, and this activity as
        // its last argument.
        final PopupMenuHost newPopup = new PopupMenuHost(this, v, eventModel.backgroundColor, this);
        newPopup.show();
        colorPopup = newPopup;
    }

    /** A tap on the colour field or its circle: the colour popup at that view. */
    public final void onFieldClick(final View v) {
        showColorPopup(v);
    }

    /**
     * Both adapters share the same array, so a spinner position and a dropdown position refer to
     * the same text. The spinner is optional.
     */
    public final void setSuggestionAdapters(final AutoCompleteTextView autoCompleteTextView, final SelectAgainSpinner selectAgainSpinner, final String[] array) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, array);
        autoCompleteTextView.setAdapter(adapter);
        if (selectAgainSpinner != null) {
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, array);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            selectAgainSpinner.setAdapter(arrayAdapter);
        }
    }

    public final void showColorPackageDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        AlertDialogBuilder.setMessage(dialog, R.string.feature_needs_color_package, null, null, 6);
        AlertDialogBuilder.setPositiveButton(dialog, R.string.more_info, new NewEventActionHandler(this, 4), 2);
        AlertDialogBuilder.negativeButton(dialog, R.string.cancel, null, 6);
        dialog.setCancelable(true);
        dialog.show();
    }

    public final void confirmCopyEntries(final Event event) {
        EventFormBinding form = (EventFormBinding) binding.second;
        // The title dropdown is closed and focus dropped before the dialog appears over the form.
        form.atvTitle.dismissDropDown();
        form.atvTitle.clearFocus();
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        AlertDialogBuilder.setMessage(dialog, R.string.copy_all_entries_question, null, null, 6);
        // Only "yes" acts, through a handler that holds the chosen event. "No" just closes the
        // dialog.
        AlertDialogBuilder.setPositiveButton(dialog, R.string.dialog_yes, new UiActionHandler(18, this, event), 2);
        AlertDialogBuilder.negativeButton(dialog, R.string.dialog_no, null, 6);
        dialog.setCancelable(true);
        dialog.show();
    }

    public final void confirmDiscardChanges() {
        // With no changes the screen closes at once. Otherwise the dialog offers save or discard,
        // and cancelling it keeps the screen open.
        if (hasUnsavedChanges()) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            AlertDialogBuilder.setMessage(dialog, R.string.discard_changes_warning, null, null, 6);
            AlertDialogBuilder.setPositiveButton(dialog, R.string.save, new NewEventActionHandler(this, 2), 2);
            AlertDialogBuilder.setNegativeButton(dialog, R.string.discard_changes, new NewEventActionHandler(this, 3), 2);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public final void onSelect(final int index) {
        eventModel.backgroundColor = index;
        final Integer backgroundMode = eventModel.backgroundMode;
        // Picking a colour clears background mode 2 and leaves any other mode as it is.
        if (backgroundMode != null && backgroundMode == 2) {
            eventModel.backgroundMode = null;
        }
        ViewUtils.animateChange(((EventFormBinding) binding.second).colorCircle);
        updateColorCircle();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so the check runs once per touch, at its start.
        if (event.getAction() == 0) {
            View currView = getCurrentFocus();
            if (currView instanceof EditText) {
                Rect rect = new Rect();
                ((EditText) currView).getGlobalVisibleRect(rect);
                EventFormBinding form = (EventFormBinding) binding.second;
                wrapCall:
                {
                    // Focus is cleared and the keyboard hidden only when the touch lands outside
                    // the focused field and outside all four arrow icons. A touch on any arrow
                    // keeps the field focused.
                    if (TypeAdapter.isTouchOutside(event, currView)) {
                        ImageView locationArrow = form.ivArrowLocation;
                        if (TypeAdapter.isTouchOutside(event, locationArrow)) {
                            ImageView teacherArrow = form.ivArrowTeacher;
                            if (TypeAdapter.isTouchOutside(event, teacherArrow)) {
                                ImageView titleArrow = form.ivArrowTitle;
                                if (TypeAdapter.isTouchOutside(event, titleArrow)) {
                                    ImageView typeArrow = form.ivArrowType;
                                    if (!TypeAdapter.isTouchOutside(event, typeArrow)) {
                                        break wrapCall;
                                    }
                                    ((EditText) currView).clearFocus();
                                    ViewUtils.hideKeyboard(this, currView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The event is always passed on, so the touch still reaches its target.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 makes every card reload its event, and super is not called for it. Every
        // other code goes to the attachment helper first and then to super.
        if (requestCode == 10) {
            for (RepetitionCard card : this.repetitionCards) {
                card.loadEvent();
            }
        } else {
            attachmentHelper.onActivityResult(requestCode, resultCode, data, null);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void saveEvent() {
        SaveResult result;
        // With nothing changed the screen closes without writing.
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        EventData eventData = eventModel;
        // The exact title "force-crash" throws before anything is written. "force-non-fatal" logs
        // a test error and shows a short toast, and the save then continues.
        if (!Objects.equals(eventData.title, "force-crash")) {
            EventData eventData2 = eventModel;
            boolean forceNonFatal2 = Objects.equals(eventData2.title, "force-non-fatal");
            if (forceNonFatal2) {
                ErrorLogger.log(null, new IllegalStateException("Test non-fatal."));
                Toast.makeText(this, "Test non-fatal.", 0).show();
            }
            // These are the live card models, in on-screen order.
            ArrayList<SettingsModel> repetitions = new ArrayList<>(repetitionCards.size());
            for (RepetitionCard repetitionCard : repetitionCards) {
                SettingsModel settingsModel = repetitionCard.getModel();
                repetitions.add(settingsModel);
            }
            // True only when all repetitions are being edited and the chosen timetable differs
            // from the one the screen opened with.
            final boolean isChangingRepetitionTimetable = getEditMode() == EditMode.ALL_REPETITIONS
                    && !Objects.equals(originalEventModel.timetableUid, eventModel.timetableUid);
            EventData eventModelSave = eventModel;
            // eventRowIdsToDelete is a copy of the eventsToDelete field. Ids added below stay out
            // of the activity's queue, so a cancelled save leaves the queue as it was.
            List<Long> eventRowIdsToDelete = new ArrayList<>(eventsToDelete);
            boolean hasFrequencyErrors = false;
            saving:
            {
                // With no cards left, nothing is written and only the queued rows are deleted,
                // which ends in DELETED_SUCCESSFULLY.
                if (!repetitions.isEmpty()) {
                    ArrayList<SettingsModel> filteredRepetitions = new ArrayList<>();
                    for (SettingsModel model2 : repetitions) {
                        // Models with showDates set skip decomposition and the time check. They
                        // are kept only when font is set, and dropped otherwise.
                        if (model2.showDates) {
                            if (model2.font != null) {
                                filteredRepetitions.add(model2);
                            }
                        } else {
                            // Only cards that have no stored rows and are not all-day are checked.
                            // A start at or after the end on the same day cancels the whole save
                            // before any database write. For example, 10:00 to 10:00 or 11:00 to
                            // 09:30 within one day (firstDay 1) is rejected, while 22:00 to 01:00 passes only
                            // over more than one day (firstDay above 1).
                            if (model2.periods.isEmpty() && !model2.showWeekend) {
                                if (model2.startTime.toMinutes() >= model2.endTime.toMinutes() && model2.firstDay == 1) {
                                    result = SaveResult.CANCELED_TIME_INVALID;
                                    break saving;
                                }
                            }

                            // When a card splits into several atomic models, holds more than one
                            // stored row, or yields one atomic model with a subtitle and viewMode
                            // 3, all its old rows are queued for deletion. A single atomic model
                            // then loses its ids and is inserted as new. When several result,
                            // their ids are left for the loop below to judge.
                            ArrayList<SettingsModel> atomic = AppUtils.decomposeRepetition(model2);
                            if (atomic.size() > 1 || model2.periods.size() > 1
                                    || (atomic.size() == 1 && !DialogHelper.isNullOrBlank(atomic.get(0).subtitle) && atomic.get(0).viewMode == 3)) {
                                List<Long> eventRowIds3 = model2.periods;
                                eventRowIdsToDelete.addAll(eventRowIds3);
                                if (atomic.size() == 1) {
                                    atomic.get(0).periods.clear();
                                    atomic.get(0).dayNames.clear();
                                }
                            }
                            filteredRepetitions.addAll(atomic);
                        }
                    }
                    ArrayList<Event> eventsWithoutRowId = new ArrayList<>();
                    ArrayList<Event> eventsWithRowId = new ArrayList<>();
                    for (SettingsModel model3 : filteredRepetitions) {
                        // The first day of the week is read for each model, in both the biweekly
                        // and the app format, and passed to the iCal conversion.
                        DayOfWeek weekday = TimetableUtils.getFirstBiweeklyDayOfWeek(this);
                        VEvent ical = CalendarUtils.atomicModelToIcal(model3, eventModelSave, weekday, TimetableUtils.getFirstDayOfWeek2(this));
                        Event event = ical == null ? null : TimetableUtils.createEventFromICal(ical, eventModelSave.timetableUid);
                        if (event != null) {
                            // Each event is marked dirty before it is sorted into the insert or
                            // update list.
                            AppUtils.markDirty(event);
                            // A model with no row id is inserted, and one with exactly one row id
                            // updates that row using its stored uid. A model that still holds more
                            // than one row id is skipped and only marks the save as having errors;
                            // a model that gives no iCal event is handled the same way.
                            boolean isNewEvent = model3.periods.isEmpty();
                            boolean isSingleRowEvent = model3.periods.size() == 1;

                            if (isNewEvent || isSingleRowEvent) {
                                if (isNewEvent) {
                                    event.setEventRowId(null);
                                } else {
                                    event.setEventRowId((Long) model3.periods.get(0));
                                    event.setUid2445((String) model3.dayNames.get(0));
                                }
                                (isNewEvent ? eventsWithoutRowId : eventsWithRowId).add(event);
                            } else {
                                hasFrequencyErrors = true;
                            }
                        } else {
                            hasFrequencyErrors = true;
                        }
                    }
                    // Moving to another timetable: replace the stored rows with new ones
                    if (isChangingRepetitionTimetable && !eventsWithRowId.isEmpty()) {
                        // Each stored event gets a fresh random uid and a null row id, and its old
                        // row joins the deletion queue. It stays in eventsWithRowId, so the second
                        // saveAll writes it as a new row.
                        for (Event existingEvent : eventsWithRowId) {
                            final Long eventRowId = existingEvent.getEventRowId();
                            eventRowIdsToDelete.add(eventRowId);
                            Uid uidProvider = Uid.random();
                            existingEvent.setUid2445(uidProvider.getValue());
                            existingEvent.setEventRowId(null);
                        }
                    }
                    // New rows are written first, then updated rows, and the queued deletions only
                    // after both saves.
                    if (!eventsWithoutRowId.isEmpty()) {
                        AppUtils.getRepository(this).saveAll(eventsWithoutRowId, false);
                    }
                    if (!eventsWithRowId.isEmpty()) {
                        AppUtils.getRepository(this).saveAll(eventsWithRowId, false);
                    }
                }
                if (!eventRowIdsToDelete.isEmpty()) {
                    AppUtils.getRepository(this).deleteEventsById(eventRowIdsToDelete);
                }
                // Errors take precedence over the other outcomes. Empty repetitions mean the event
                // was deleted, and everything else counts as created.
                if (hasFrequencyErrors) {
                    result = SaveResult.CREATED_WITH_ERRORS;
                } else if (repetitions.isEmpty()) {
                    result = SaveResult.DELETED_SUCCESSFULLY;
                } else {
                    result = SaveResult.CREATED_SUCCESSFULLY;
                }
            }
        } else {
            throw new IllegalStateException("Test crash.");
        }

        // Only the four listed outcomes are handled, and any other SaveResult value throws.
        switch (result) {
            case DELETED_SUCCESSFULLY:
                ToastUtils.showMessage(R.string.deleted_successfully);
                break;
            case CREATED_SUCCESSFULLY:
                ToastUtils.showMessage(R.string.saved_successfully);
                break;
            case CREATED_WITH_ERRORS:
                ToastUtils.showMessage(R.string.error_occurred);
                break;
            case CANCELED_TIME_INVALID:
                ScheduleHelper.showMessageDialog(this, R.string.event_time_invalid);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A cancelled save keeps the screen open with the models and the deletion queue unchanged,
        // so the user can correct the time.
        if (result != SaveResult.CANCELED_TIME_INVALID) {
            if (getEditMode() == EditMode.SELECTED_APPOINTMENT) {
                // Take the saved instance out of its original series
                long appointmentRowId = getIntent().getLongExtra("EXTRA_EVENT_ID", -1L);
                Event appointmentEvent = AppUtils.getRepository(this).findEvent(appointmentRowId);
                List<SettingsModel> appointmentModels = CalendarUtils.combineCycleRepetitions(appointmentEvent, Collections.emptyList(), TimetableUtils.getFirstDayOfWeek2(this));
                SettingsModel appointmentModel = appointmentModels.get(0);
                final long clickedStartTime = getIntent().getLongExtra("EXTRA_CLICKED_EVENT_INSTANCE_START_TIME", -1L);
                CalendarDate clickedDate = CalendarDate.of(clickedStartTime);
                // For viewMode 5 the clicked date is removed from the model's events. Otherwise
                // the clicked start time is added to hiddenPeriods. The series is then written
                // back through createEvent.
                if (appointmentModel.viewMode == 5) {
                    appointmentModel.events.remove(clickedDate);
                } else {
                    appointmentModel.hiddenPeriods.add(clickedStartTime);
                }
                VEvent ical = CalendarUtils.eventToIcal(appointmentEvent);
                EventData appointmentData = TimetableUtils.createDataModelFromICal(ical, appointmentEvent.getCalendarId());
                AppUtils.createEvent(this, appointmentData, appointmentModel);
            }

            // Counted as a positive action only when the save was not cancelled, right before the
            // screen closes.
            TypeAdapter.getApp().incrementPositiveActions();
            finish();
        }
    }

}
