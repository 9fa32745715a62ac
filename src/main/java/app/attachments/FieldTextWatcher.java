/*
 * TextWatcher used by two editing screens and picked by mode. Mode 0 writes the edited text of a
 * NewAttachmentActivity field into its item; any other mode writes a NewEventActivity field into
 * its eventModel. The field enum in source chooses, by ordinal, which property receives the text,
 * and target must be the matching activity type or the cast throws. Only onTextChanged writes
 * anything; the other two callbacks just check their argument.
 */
package app.attachments;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;

import app.calendar.GradeAnalyzer;
import app.debug.BaseTimetableActivity;
import app.eventform.EventData;
import app.eventform.EventField;
import app.neo.util.TimetableUtils;

import kotlin.NoWhenBranchMatchedException;

public final class FieldTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * An AttachmentField in mode 0 and an EventField otherwise; onTextChanged casts it to match
     * the mode.
     */
    public final Enum source;
    public final BaseTimetableActivity target;

    public FieldTextWatcher(Enum source, BaseTimetableActivity target, int mode) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                // afterTextChanged does nothing beyond the null check in either mode.
                TimetableUtils.checkParameterNotNull(editable, "s");
                return;
            default:
                TimetableUtils.checkParameterNotNull(editable, "s");
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
        switch (mode) {
            case 0:
                TimetableUtils.checkParameterNotNull(text, "s");
                return;
            default:
                TimetableUtils.checkParameterNotNull(text, "s");
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        int mode = this.mode;
        BaseTimetableActivity target = this.target;
        Enum source = this.source;
        switch (mode) {
            case 0: {
                TimetableUtils.checkParameterNotNull(text, "s");
                String value = text.toString();
                // AttachmentField ordinals map as 0 title, 1 description, 2 grade and 3 grade
                // weight; any other ordinal throws NoWhenBranchMatchedException.
                int ordinal = ((AttachmentField) source).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // When parseNonNegativeFloat returns null, the item keeps its previous
                            // weight and the average is not recomputed. Otherwise the raw text,
                            // not the parsed number, is stored.
                            Number number = GradeAnalyzer.parseNonNegativeFloat(value);
                            if (number != null) {
                                NewAttachmentActivity activity = (NewAttachmentActivity) target;
                                number.floatValue();
                                Event event = activity.item;
                                if (event == null) {
                                    TimetableUtils.throwUninitializedProperty("item");
                                    throw null;
                                }
                                event.setAttachmentSchoolGradeWeight(value);
                                activity.loadSchoolGradeAverage();
                                return;
                            }
                            return;
                        }
                        NewAttachmentActivity activity = (NewAttachmentActivity) target;
                        Event event = activity.item;
                        if (event == null) {
                            TimetableUtils.throwUninitializedProperty("item");
                            throw null;
                        }
                        // The grade is stored without checking, so blank text is stored too; every
                        // change triggers a recomputation, and AverageGradeCalculator skips a
                        // blank grade.
                        event.setAttachmentSchoolGrade(value);
                        activity.loadSchoolGradeAverage();
                        return;
                    }
                    Event event = ((NewAttachmentActivity) target).item;
                    if (event == null) {
                        TimetableUtils.throwUninitializedProperty("item");
                        throw null;
                    }
                    // Title and description changes update the item only; they do not recompute
                    // the average.
                    event.setDescription(value);
                    return;
                }
                Event event = ((NewAttachmentActivity) target).item;
                if (event == null) {
                    TimetableUtils.throwUninitializedProperty("item");
                    throw null;
                }
                event.setTitle(value);
                return;
            }
            default: {
                TimetableUtils.checkParameterNotNull(text, "s");
                // EventField ordinals map as 0 title, 1 titleShort, 2 description, 3 location and
                // 4 teacher; any other ordinal throws NoWhenBranchMatchedException.
                int ordinal = ((EventField) source).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                // eventModel must be set before the user types; checkNotNull fails
                                // otherwise.
                                EventData eventData = ((NewEventActivity) target).eventModel;
                                TimetableUtils.checkNotNull(eventData);
                                String value = text.toString();
                                TimetableUtils.checkParameterNotNull(value, "<set-?>");
                                eventData.teacher = value;
                                return;
                            }
                            EventData eventData = ((NewEventActivity) target).eventModel;
                            TimetableUtils.checkNotNull(eventData);
                            String value = text.toString();
                            TimetableUtils.checkParameterNotNull(value, "<set-?>");
                            eventData.location = value;
                            return;
                        }
                        EventData eventData = ((NewEventActivity) target).eventModel;
                        TimetableUtils.checkNotNull(eventData);
                        String value = text.toString();
                        TimetableUtils.checkParameterNotNull(value, "<set-?>");
                        eventData.description = value;
                        return;
                    }
                    EventData eventData = ((NewEventActivity) target).eventModel;
                    TimetableUtils.checkNotNull(eventData);
                    String value = text.toString();
                    TimetableUtils.checkParameterNotNull(value, "<set-?>");
                    eventData.titleShort = value;
                    return;
                }
                EventData eventData = ((NewEventActivity) target).eventModel;
                TimetableUtils.checkNotNull(eventData);
                String value = text.toString();
                TimetableUtils.checkParameterNotNull(value, "<set-?>");
                eventData.title = value;
                return;
            }
        }
    }
}
