/*
 * Coroutine body that computes the average school grade for the subject of the item being edited
 * and passes the text to AverageGradeLabelUpdater on the main dispatcher. It loads the timetable's
 * type-2 events for the item's calendar and keeps those with the same attachment event title. Each
 * one with a non-blank grade and a weight that parses becomes a Grade; the item's own grade is
 * added the same way, and GradeAnalyzer.analyse produces the text. invoke builds a fresh instance
 * through create and runs invokeSuspend directly.
 */
package app.attachments;

import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.calendar.Grade;
import app.calendar.GradeAnalyzer;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.Dispatchers;
import app.neo.util.TimetableUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import app.timetable.sync.TimetableSyncManager;
import kotlin.Unit;
import app.widget.util.AppUtils;

public final class AverageGradeCalculator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewAttachmentActivity activity;

    public AverageGradeCalculator(NewAttachmentActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object scope, Continuation completion) {
        return new AverageGradeCalculator(activity, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        AverageGradeCalculator calculator = (AverageGradeCalculator) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        calculator.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(result);
        NewAttachmentActivity activity = this.activity;
        Event event = activity.item;
        if (event == null) {
            TimetableUtils.throwUninitializedProperty("item");
            throw null;
        }
        boolean isNewItem = activity.isNewItem;
        Map letterGrades = GradeAnalyzer.letterGrades;
        TimetableSyncManager manager = AppUtils.getRepository(activity);
        String calendarId = event.getCalendarId();
        // The item must have a calendar id; checkNotNull fails otherwise, before any query runs.
        TimetableUtils.checkNotNull(calendarId);
        Iterable iterable = manager.getEventsByTypeInTimetable(2, calendarId);
        // Other attachments of the same subject; the edited item itself is skipped unless it is new
        ArrayList matchingEvents = new ArrayList<>();
        for (Object item : iterable) {
            Object entryValue;
            Object entry = entryValue = item;
            Event event1 = (Event) entryValue;
            // For an existing item, stored events with its uid are skipped, so its grade is
            // counted once, from the in-memory item below, which holds the edits made in the form.
            // For a new item nothing is skipped by uid.
            if (isNewItem || !TimetableUtils.areEqual(event.getUid2445(), event1.getUid2445())) {
                if (TimetableUtils.areEqual(event1.getAttachmentEventTitle(), event.getAttachmentEventTitle())) {
                    matchingEvents.add(entry);
                }
            }
        }
        ArrayList grades = new ArrayList<>();
        Iterator iterator = matchingEvents.iterator();
        int blankFlag;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // blankFlag is reset to 0 on every pass, including the last one that breaks out, so it
            // is always 0 after the loop; the check on the item's own grade below depends on that.
            blankFlag = 0;
            if (!hasNext) {
                break;
            }
            Event event1 = (Event) iterator.next();
            String attachmentSchoolGrade = event1.getAttachmentSchoolGrade();
            // A null or blank grade marks the event as unusable, so event2 becomes null and no
            // Grade is built for it.
            if (attachmentSchoolGrade == null || StringsKt.isBlank(attachmentSchoolGrade)) {
                blankFlag = 1;
            }
            Event event2;
            if ((blankFlag ^ 1) != 0) {
                event2 = event1;
            } else {
                event2 = null;
            }
            String attachmentSchoolGradeWeight;
            Number number;
            Grade grade;
            // The weight must be present and parseNonNegativeFloat must return a number. For
            // example, grade "2" with weight "0.5" gives Grade("2", 0.5f), while a weight that
            // fails to parse drops the event entirely instead of using a default weight.
            if (event2 != null && (attachmentSchoolGradeWeight = event2.getAttachmentSchoolGradeWeight()) != null && (number = GradeAnalyzer.parseNonNegativeFloat(attachmentSchoolGradeWeight)) != null) {
                float floatValue = number.floatValue();
                String attachmentSchoolGrade1 = event1.getAttachmentSchoolGrade();
                TimetableUtils.checkNotNull(attachmentSchoolGrade1);
                grade = new Grade(attachmentSchoolGrade1, floatValue);
            } else {
                grade = null;
            }
            if (grade != null) {
                grades.add(grade);
            }
        }
        ArrayList allGrades = (ArrayList) CollectionsKt.toMutableList(grades);
        String attachmentSchoolGrade = event.getAttachmentSchoolGrade();
        Event event1;
        // Since blankFlag is 0 here, this reduces to "the item's own grade is non-null and
        // non-blank".
        if (((attachmentSchoolGrade == null || StringsKt.isBlank(attachmentSchoolGrade) ? 1 : blankFlag) ^ 1) != 0) {
            event1 = event;
        } else {
            event1 = null;
        }
        if (event1 != null) {
            String attachmentSchoolGradeWeight = event1.getAttachmentSchoolGradeWeight();
            if (attachmentSchoolGradeWeight != null) {
                Number number = GradeAnalyzer.parseNonNegativeFloat(attachmentSchoolGradeWeight);
                if (number != null) {
                    float floatValue = number.floatValue();
                    String attachmentSchoolGrade1 = event.getAttachmentSchoolGrade();
                    TimetableUtils.checkNotNull(attachmentSchoolGrade1);
                    allGrades.add(new Grade(attachmentSchoolGrade1, floatValue));
                }
            }
        }
        String average = GradeAnalyzer.analyse(allGrades);
        // When analyse returns null, the label shows a dash instead of a number.
        String averageText = average == null ? "–" : average;
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher context = Dispatchers.getDefault();
        // The label is changed from the Main dispatcher because it touches views; this calculation
        // stays on whatever dispatcher launched it.
        TimetableUtils.launch(scope, Dispatchers.getMain(), new AverageGradeLabelUpdater(activity, averageText, null), 2);
        return Unit.INSTANCE;
    }
}
