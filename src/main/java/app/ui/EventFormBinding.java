/*
 * Holds every view of the event form as public final fields, filled once by the constructor and
 * never reassigned. The twenty primary fields take the parameters in order; the fourteen alias
 * fields then point at the same objects. The form's listeners can use their own names while each
 * view keeps a single state.
 */
package app.ui;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.ixlerex.neo.colorpicker.ColorCircle;
import com.ixlerex.neo.utils.SelectAgainSpinner;

/**
 * Views of the form in activity_new_event (the svContentItem part), looked up once by
 * NewEventActivity.onCreate. The listeners and handlers of the form name some of these views
 * differently; those names are kept as second references to the same views.
 */
public final class EventFormBinding {
    /**
     * atvTitle has two aliases (titleInput and suggestionInput), and atvTitleShort has two
     * (shortTitleInput and etTitleShort), so each of these views is reached under three names.
     */
    public final AutoCompleteTextView atvLocation;
    public final AutoCompleteTextView atvTeacher;
    public final AutoCompleteTextView atvTitle;
    public final AutoCompleteTextView atvTitleShort;
    /**
     * atvType is aliased as descriptionInput; the alias named tvType points at tvTypeFormatted
     * instead.
     */
    public final AutoCompleteTextView atvType;
    public final Chip chipTimetable;
    public final ColorCircle colorCircle;
    public final LinearLayout containerColor;
    public final LinearLayout containerRepititionCards;
    public final ImageView ivArrowLocation;
    public final ImageView ivArrowTeacher;
    public final ImageView ivArrowTitle;
    public final ImageView ivArrowType;
    public final ImageView ivOverflowColor;
    /**
     * Each suggestion spinner has exactly one alias: spinnerLocation, spinnerTeacher, spinnerTitle
     * and spinnerType.
     */
    public final SelectAgainSpinner spinnerSuggestionsLocation;
    public final SelectAgainSpinner spinnerSuggestionsTeacher;
    public final SelectAgainSpinner spinnerSuggestionsTitle;
    public final SelectAgainSpinner spinnerSuggestionsType;
    public final TextView tvBtnAddRepetition;
    public final AutoCompleteTextView tvTypeFormatted;

    // The same views under the names the form's listeners use
    public final AutoCompleteTextView titleInput;
    public final AutoCompleteTextView suggestionInput;
    public final AutoCompleteTextView shortTitleInput;
    public final AutoCompleteTextView etTitleShort;
    public final AutoCompleteTextView descriptionInput;
    public final AutoCompleteTextView locationInput;
    public final AutoCompleteTextView teacherInput;
    public final AutoCompleteTextView tvType;
    public final SelectAgainSpinner spinnerTitle;
    public final SelectAgainSpinner spinnerType;
    public final SelectAgainSpinner spinnerTeacher;
    public final SelectAgainSpinner spinnerLocation;
    /** The timetable chip, checked while its popup is open. */
    public final Chip repeatCheckBox;
    /** The colour row the colour context menu is placed against. */
    public final LinearLayout colorButton;

    /**
     * Neighbouring parameters share types: five AutoCompleteTextViews first, five ImageViews, then
     * four SelectAgainSpinners. The call site must therefore match this list exactly, since a swap
     * compiles and binds the wrong view.
     */
    public EventFormBinding(AutoCompleteTextView atvLocation, AutoCompleteTextView atvTeacher,
            AutoCompleteTextView atvTitle, AutoCompleteTextView atvTitleShort, AutoCompleteTextView atvType,
            Chip chipTimetable, ColorCircle colorCircle, LinearLayout containerColor,
            LinearLayout containerRepititionCards, ImageView ivArrowLocation, ImageView ivArrowTeacher,
            ImageView ivArrowTitle, ImageView ivArrowType, ImageView ivOverflowColor,
            SelectAgainSpinner spinnerSuggestionsLocation, SelectAgainSpinner spinnerSuggestionsTeacher,
            SelectAgainSpinner spinnerSuggestionsTitle, SelectAgainSpinner spinnerSuggestionsType,
            TextView tvBtnAddRepetition, AutoCompleteTextView tvTypeFormatted) {
        this.atvLocation = atvLocation;
        this.atvTeacher = atvTeacher;
        this.atvTitle = atvTitle;
        this.atvTitleShort = atvTitleShort;
        this.atvType = atvType;
        this.chipTimetable = chipTimetable;
        this.colorCircle = colorCircle;
        this.containerColor = containerColor;
        this.containerRepititionCards = containerRepititionCards;
        this.ivArrowLocation = ivArrowLocation;
        this.ivArrowTeacher = ivArrowTeacher;
        this.ivArrowTitle = ivArrowTitle;
        this.ivArrowType = ivArrowType;
        this.ivOverflowColor = ivOverflowColor;
        this.spinnerSuggestionsLocation = spinnerSuggestionsLocation;
        this.spinnerSuggestionsTeacher = spinnerSuggestionsTeacher;
        this.spinnerSuggestionsTitle = spinnerSuggestionsTitle;
        this.spinnerSuggestionsType = spinnerSuggestionsType;
        this.tvBtnAddRepetition = tvBtnAddRepetition;
        this.tvTypeFormatted = tvTypeFormatted;
        // Each alias copies a reference only, so a listener writing through titleInput changes
        // what atvTitle shows.
        this.titleInput = atvTitle;
        this.suggestionInput = atvTitle;
        this.shortTitleInput = atvTitleShort;
        this.etTitleShort = atvTitleShort;
        this.descriptionInput = atvType;
        this.locationInput = atvLocation;
        this.teacherInput = atvTeacher;
        // tvType takes tvTypeFormatted, not atvType, so the two type-named fields are different
        // views. Changing this pairing changes which view every listener using tvType touches.
        this.tvType = tvTypeFormatted;
        this.spinnerTitle = spinnerSuggestionsTitle;
        this.spinnerType = spinnerSuggestionsType;
        this.spinnerTeacher = spinnerSuggestionsTeacher;
        this.spinnerLocation = spinnerSuggestionsLocation;
        // The chip and the colour row get one alias each, taken from the same parameters as
        // chipTimetable and containerColor.
        this.repeatCheckBox = chipTimetable;
        this.colorButton = containerColor;
    }
}
