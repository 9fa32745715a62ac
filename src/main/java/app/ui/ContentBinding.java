/*
 * Holds final references to the views of a scrolling form, all passed into the one constructor and
 * never reassigned. The fields after tvSchoolGradeAverage add no views: each repeats one of the
 * constructor's arguments, so a change made to a view through one name shows through every other
 * name for it.
 */
package app.ui;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;

/**
 * View binding of the scroll content of activity_new_item (NewAttachmentActivity's form). The
 * attachment listeners reach some views under other names, which are kept here as second names
 * of the same views.
 */
public final class ContentBinding {
    /**
     * root and svContent hold the same ScrollView, the top of the bound hierarchy.
     */
    public final ScrollView root;
    public final ScrollView svContent;
    public final LinearLayout btnAddNotification;
    public final LinearLayout btnStartAudioRecording;
    public final LinearLayout btnTakePicture;
    public final TextView btnTimeEnd;
    public final TextView btnTimeStart;
    public final Chip chipEvent;
    public final Chip chipTime;
    public final Chip chipTimetable;
    public final LinearLayout containerCreateEvent;
    public final LinearLayout containerNotifications;
    public final FlexboxLayout containerPictures;
    public final LinearLayout containerRecordings;
    public final LinearLayout containerSchoolGrade;
    public final LinearLayout containerTime;
    public final EditText etDescription;
    public final EditText etSchoolGrade;
    public final EditText etSchoolGradeWeight;
    public final EditText etTitle;
    public final Switch switchCreateAppointment;
    public final TextView tvSchoolGradeAverage;

    /** The date chip (chip_time). */
    public final Chip chip;
    /**
     * chipDate is a third name, beside chip and chipTime, for the same Chip.
     */
    public final Chip chipDate;
    /** The lesson chip (chip_event). */
    public final Chip categoryChip;
    /** The timetable chip (chip_timetable), read for its text. */
    public final TextView tvTimetable;
    /**
     * These three are the picture, recording and notification containers under second names.
     * Adding or removing children through either name changes the one layout.
     */
    public final FlexboxLayout picturesLayout;
    public final LinearLayout recordingsLayout;
    public final LinearLayout notificationsLayout;

    /**
     * No root parameter exists; root comes from svContent. Nothing is checked for null, so a null
     * argument leaves its field and all of that field's aliases null.
     */
    public ContentBinding(ScrollView svContent, LinearLayout btnAddNotification, LinearLayout btnStartAudioRecording,
            LinearLayout btnTakePicture, TextView btnTimeEnd, TextView btnTimeStart, Chip chipEvent, Chip chipTime,
            Chip chipTimetable, LinearLayout containerCreateEvent, LinearLayout containerNotifications,
            FlexboxLayout containerPictures, LinearLayout containerRecordings, LinearLayout containerSchoolGrade,
            LinearLayout containerTime, EditText etDescription, EditText etSchoolGrade, EditText etSchoolGradeWeight,
            EditText etTitle, Switch switchCreateAppointment, TextView tvSchoolGradeAverage) {
        this.root = svContent;
        this.svContent = svContent;
        this.btnAddNotification = btnAddNotification;
        this.btnStartAudioRecording = btnStartAudioRecording;
        this.btnTakePicture = btnTakePicture;
        this.btnTimeEnd = btnTimeEnd;
        this.btnTimeStart = btnTimeStart;
        this.chipEvent = chipEvent;
        this.chipTime = chipTime;
        this.chipTimetable = chipTimetable;
        this.containerCreateEvent = containerCreateEvent;
        this.containerNotifications = containerNotifications;
        this.containerPictures = containerPictures;
        this.containerRecordings = containerRecordings;
        this.containerSchoolGrade = containerSchoolGrade;
        this.containerTime = containerTime;
        this.etDescription = etDescription;
        this.etSchoolGrade = etSchoolGrade;
        this.etSchoolGradeWeight = etSchoolGradeWeight;
        this.etTitle = etTitle;
        this.switchCreateAppointment = switchCreateAppointment;
        this.tvSchoolGradeAverage = tvSchoolGradeAverage;
        // Each alias copies a parameter, not another field. Both names therefore get the same
        // object whatever the order of these assignments.
        this.chip = chipTime;
        this.chipDate = chipTime;
        this.categoryChip = chipEvent;
        this.tvTimetable = chipTimetable;
        this.picturesLayout = containerPictures;
        this.recordingsLayout = containerRecordings;
        this.notificationsLayout = containerNotifications;
    }
}
