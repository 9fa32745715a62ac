/*
 * Holds every view of one repetition card as public final fields, so the card and its listeners
 * reach them without repeated lookups. The constructor stores the fifty-nine primary views in
 * their declared order, then fills eight alias fields from the same parameters. Each alias
 * therefore holds the very object of its primary field, not a copy, and state set through either
 * name shows on the one view. Nothing is checked here: whatever the caller passes is stored as is,
 * and a null argument leaves its field null.
 */
package app.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Views of one repetition card (content_new_event_repetition_card), looked up once by
 * RepetitionCard. The card's listeners name some of these views differently; those names are kept
 * as second references to the same views.
 */
public final class EventBinding {
    /**
     * Three text inputs with suggestion dropdowns. They are also reachable, in this order, as
     * timeZoneInput, localeInput and dateFormatInput, one alias each.
     */
    public final AutoCompleteTextView atvLocationDiff;
    public final AutoCompleteTextView atvTeacherDiff;
    public final AutoCompleteTextView atvTypeDiff;
    /**
     * The btn fields are typed as plain TextView, so only TextView methods are available through
     * them. Four of them double under other names: btnSpinnerRepeatMode as viewModeText,
     * btnSpinnerNumberOfDays as summaryText, btnTimeStart as startTimeView and btnTimeEnd as
     * endTimeView.
     */
    public final TextView btnAllDay;
    public final TextView btnCyclePatternDelete;
    public final TextView btnCyclePatternNoOccurrence;
    public final TextView btnCyclePatternOccurrence;
    public final TextView btnSelectDays;
    public final TextView btnSpinnerNumberOfDays;
    public final TextView btnSpinnerRepeatMode;
    public final TextView btnTimeEnd;
    public final TextView btnTimeEndMultipleDays;
    public final TextView btnTimeStart;
    /**
     * Also stored as rootView, so work posted through rootView goes to this layout's message
     * queue. Passing a different view here moves both names together.
     */
    public final LinearLayout cardContentSupported;
    public final LinearLayout cardContentUnsupported;
    public final CheckBox cbDayOff;
    public final LinearLayout containerTime;
    public final ImageView ivCardOverflowMenu;
    public final ImageView ivTimeIcon;
    /**
     * Fifteen LinearLayouts follow in a row, none of them with an alias, so listeners reach them
     * only under these names.
     */
    public final LinearLayout repetitionContainerCyclic;
    public final LinearLayout repetitionContainerEveryTwoWeeks;
    public final LinearLayout repetitionContainerEveryXWeeks;
    public final LinearLayout repetitionContainerMoreEnd;
    public final LinearLayout repetitionContainerMoreEndContent;
    public final LinearLayout repetitionContainerMoreEndDefault;
    public final LinearLayout repetitionContainerMoreLocation;
    public final LinearLayout repetitionContainerMoreStart;
    public final LinearLayout repetitionContainerMoreStartContent;
    public final LinearLayout repetitionContainerMoreStartDefault;
    public final LinearLayout repetitionContainerMoreTeacher;
    public final LinearLayout repetitionContainerMoreType;
    public final LinearLayout repetitionContainerOnce;
    public final LinearLayout repetitionContainerSeveralTimes;
    public final LinearLayout repetitionContainerWeekly;
    /**
     * Six spinners without aliases; a listener that needs one must use the name declared here.
     */
    public final Spinner spinnerDayOfWeekEveryTwoWeeks;
    public final Spinner spinnerDayOfWeekWeekly;
    public final Spinner spinnerEveryTwoWeeksOptions;
    public final Spinner spinnerEveryXWeeksNumber;
    public final Spinner spinnerNumberOfDays;
    public final Spinner spinnerRepeatMode;
    /**
     * The five switches have no aliases either.
     */
    public final Switch switchEnd;
    public final Switch switchLocation;
    public final Switch switchStart;
    public final Switch switchTeacher;
    public final Switch switchType;
    public final LinearLayout timeContainerMultipleDays;
    public final LinearLayout timeContainerMultipleDaysEndTime;
    public final TextView tvBtnMore;
    public final TextView tvCyclePattern;
    public final TextView tvDateCyclic;
    public final TextView tvDateEnd;
    public final TextView tvDateEveryXWeeks;
    public final TextView tvDateOnce;
    public final TextView tvDateStart;
    public final TextView tvNumberOfDaysPrefix;
    public final TextView tvSeveralDates;
    public final TextView tvTimeEndPrefix;
    public final TextView tvTimeEndPrefixMultipleDays;
    public final TextView tvTimeStartPrefix;

    // The same views under the names the card's listeners use
    /** Any view of the card, used to post work to the card's message queue. */
    public final View rootView;
    /**
     * The same object as btnSpinnerRepeatMode; text set through either name changes the one view.
     */
    public final TextView viewModeText;
    /**
     * The same object as btnSpinnerNumberOfDays.
     */
    public final TextView summaryText;
    /**
     * The same object as atvLocationDiff despite the different name. localeInput and
     * dateFormatInput below pair with atvTeacherDiff and atvTypeDiff the same way.
     */
    public final AutoCompleteTextView timeZoneInput;
    public final AutoCompleteTextView localeInput;
    public final AutoCompleteTextView dateFormatInput;
    /**
     * The same objects as btnTimeStart and btnTimeEnd. btnTimeEndMultipleDays gets no alias and
     * stays reachable only under its own name.
     */
    public final TextView startTimeView;
    public final TextView endTimeView;

    /**
     * Takes the primary views in the declared field order. Long runs share one type (ten TextViews
     * from btnAllDay to btnTimeStart, fifteen LinearLayouts from repetitionContainerCyclic on), so
     * two swapped arguments still compile but bind the wrong views. When changing this list, check
     * the argument order at the call site.
     */
    public EventBinding(
            AutoCompleteTextView atvLocationDiff,
            AutoCompleteTextView atvTeacherDiff,
            AutoCompleteTextView atvTypeDiff,
            TextView btnAllDay,
            TextView btnCyclePatternDelete,
            TextView btnCyclePatternNoOccurrence,
            TextView btnCyclePatternOccurrence,
            TextView btnSelectDays,
            TextView btnSpinnerNumberOfDays,
            TextView btnSpinnerRepeatMode,
            TextView btnTimeEnd,
            TextView btnTimeEndMultipleDays,
            TextView btnTimeStart,
            LinearLayout cardContentSupported,
            LinearLayout cardContentUnsupported,
            CheckBox cbDayOff,
            LinearLayout containerTime,
            ImageView ivCardOverflowMenu,
            ImageView ivTimeIcon,
            LinearLayout repetitionContainerCyclic,
            LinearLayout repetitionContainerEveryTwoWeeks,
            LinearLayout repetitionContainerEveryXWeeks,
            LinearLayout repetitionContainerMoreEnd,
            LinearLayout repetitionContainerMoreEndContent,
            LinearLayout repetitionContainerMoreEndDefault,
            LinearLayout repetitionContainerMoreLocation,
            LinearLayout repetitionContainerMoreStart,
            LinearLayout repetitionContainerMoreStartContent,
            LinearLayout repetitionContainerMoreStartDefault,
            LinearLayout repetitionContainerMoreTeacher,
            LinearLayout repetitionContainerMoreType,
            LinearLayout repetitionContainerOnce,
            LinearLayout repetitionContainerSeveralTimes,
            LinearLayout repetitionContainerWeekly,
            Spinner spinnerDayOfWeekEveryTwoWeeks,
            Spinner spinnerDayOfWeekWeekly,
            Spinner spinnerEveryTwoWeeksOptions,
            Spinner spinnerEveryXWeeksNumber,
            Spinner spinnerNumberOfDays,
            Spinner spinnerRepeatMode,
            Switch switchEnd,
            Switch switchLocation,
            Switch switchStart,
            Switch switchTeacher,
            Switch switchType,
            LinearLayout timeContainerMultipleDays,
            LinearLayout timeContainerMultipleDaysEndTime,
            TextView tvBtnMore,
            TextView tvCyclePattern,
            TextView tvDateCyclic,
            TextView tvDateEnd,
            TextView tvDateEveryXWeeks,
            TextView tvDateOnce,
            TextView tvDateStart,
            TextView tvNumberOfDaysPrefix,
            TextView tvSeveralDates,
            TextView tvTimeEndPrefix,
            TextView tvTimeEndPrefixMultipleDays,
            TextView tvTimeStartPrefix) {
        // Each parameter is stored unchanged. No view is inflated or looked up here, and the
        // primary fields are filled before any alias.
        this.atvLocationDiff = atvLocationDiff;
        this.atvTeacherDiff = atvTeacherDiff;
        this.atvTypeDiff = atvTypeDiff;
        this.btnAllDay = btnAllDay;
        this.btnCyclePatternDelete = btnCyclePatternDelete;
        this.btnCyclePatternNoOccurrence = btnCyclePatternNoOccurrence;
        this.btnCyclePatternOccurrence = btnCyclePatternOccurrence;
        this.btnSelectDays = btnSelectDays;
        this.btnSpinnerNumberOfDays = btnSpinnerNumberOfDays;
        this.btnSpinnerRepeatMode = btnSpinnerRepeatMode;
        this.btnTimeEnd = btnTimeEnd;
        this.btnTimeEndMultipleDays = btnTimeEndMultipleDays;
        this.btnTimeStart = btnTimeStart;
        this.cardContentSupported = cardContentSupported;
        this.cardContentUnsupported = cardContentUnsupported;
        this.cbDayOff = cbDayOff;
        this.containerTime = containerTime;
        this.ivCardOverflowMenu = ivCardOverflowMenu;
        this.ivTimeIcon = ivTimeIcon;
        this.repetitionContainerCyclic = repetitionContainerCyclic;
        this.repetitionContainerEveryTwoWeeks = repetitionContainerEveryTwoWeeks;
        this.repetitionContainerEveryXWeeks = repetitionContainerEveryXWeeks;
        this.repetitionContainerMoreEnd = repetitionContainerMoreEnd;
        this.repetitionContainerMoreEndContent = repetitionContainerMoreEndContent;
        this.repetitionContainerMoreEndDefault = repetitionContainerMoreEndDefault;
        this.repetitionContainerMoreLocation = repetitionContainerMoreLocation;
        this.repetitionContainerMoreStart = repetitionContainerMoreStart;
        this.repetitionContainerMoreStartContent = repetitionContainerMoreStartContent;
        this.repetitionContainerMoreStartDefault = repetitionContainerMoreStartDefault;
        this.repetitionContainerMoreTeacher = repetitionContainerMoreTeacher;
        this.repetitionContainerMoreType = repetitionContainerMoreType;
        this.repetitionContainerOnce = repetitionContainerOnce;
        this.repetitionContainerSeveralTimes = repetitionContainerSeveralTimes;
        this.repetitionContainerWeekly = repetitionContainerWeekly;
        this.spinnerDayOfWeekEveryTwoWeeks = spinnerDayOfWeekEveryTwoWeeks;
        this.spinnerDayOfWeekWeekly = spinnerDayOfWeekWeekly;
        this.spinnerEveryTwoWeeksOptions = spinnerEveryTwoWeeksOptions;
        this.spinnerEveryXWeeksNumber = spinnerEveryXWeeksNumber;
        this.spinnerNumberOfDays = spinnerNumberOfDays;
        this.spinnerRepeatMode = spinnerRepeatMode;
        this.switchEnd = switchEnd;
        this.switchLocation = switchLocation;
        this.switchStart = switchStart;
        this.switchTeacher = switchTeacher;
        this.switchType = switchType;
        this.timeContainerMultipleDays = timeContainerMultipleDays;
        this.timeContainerMultipleDaysEndTime = timeContainerMultipleDaysEndTime;
        this.tvBtnMore = tvBtnMore;
        this.tvCyclePattern = tvCyclePattern;
        this.tvDateCyclic = tvDateCyclic;
        this.tvDateEnd = tvDateEnd;
        this.tvDateEveryXWeeks = tvDateEveryXWeeks;
        this.tvDateOnce = tvDateOnce;
        this.tvDateStart = tvDateStart;
        this.tvNumberOfDaysPrefix = tvNumberOfDaysPrefix;
        this.tvSeveralDates = tvSeveralDates;
        this.tvTimeEndPrefix = tvTimeEndPrefix;
        this.tvTimeEndPrefixMultipleDays = tvTimeEndPrefixMultipleDays;
        this.tvTimeStartPrefix = tvTimeStartPrefix;
        // Aliases are read from the parameters, not from the fields. Because the fields were just
        // set from those same parameters, each alias and its primary field hold one object. Since
        // both are final, they can never be reassigned apart.
        this.rootView = cardContentSupported;
        // The repeat-mode button gets a second name; it keeps its own field as well.
        this.viewModeText = btnSpinnerRepeatMode;
        this.summaryText = btnSpinnerNumberOfDays;
        // RepetitionCard attaches FieldTextWatcher kind 0 to atvLocationDiff, 1 to atvTeacherDiff
        // and 2 to atvTypeDiff; each kind reads the input named here.
        this.timeZoneInput = atvLocationDiff;
        this.localeInput = atvTeacherDiff;
        this.dateFormatInput = atvTypeDiff;
        // Only the single-day start and end buttons receive time aliases.
        this.startTimeView = btnTimeStart;
        this.endTimeView = btnTimeEnd;
    }
}
