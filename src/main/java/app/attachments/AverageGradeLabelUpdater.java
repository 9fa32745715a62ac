/*
 * Main-thread coroutine that makes the average-grade label of NewAttachmentActivity visible, fades
 * it in and fills it with the computed average. The text names the subject title and average, or
 * the title, timetable name and average when the timetable field shows non-blank text. Each read
 * of mBinding or item throws through throwUninitializedProperty if the activity has not set it
 * yet.
 */
package app.attachments;

import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;

import java.util.Arrays;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.neo.util.TimetableUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import app.timetable.sync.TimetableSyncManager;
import app.ui.ContentBinding;
import kotlin.Unit;
import views.ViewUtils;

public final class AverageGradeLabelUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewAttachmentActivity activity;
    public final String averageGrade;

    public AverageGradeLabelUpdater(NewAttachmentActivity activity, String averageGrade, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.averageGrade = averageGrade;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object scope, Continuation completion) {
        return new AverageGradeLabelUpdater(activity, averageGrade, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        AverageGradeLabelUpdater updater = (AverageGradeLabelUpdater) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        TimetableUtils.throwOnFailure(result);
        NewAttachmentActivity activity = this.activity;
        TimetableSyncManager binding = activity.mBinding;
        if (binding == null) {
            TimetableUtils.throwUninitializedProperty("mBinding");
            throw null;
        }
        // The label lives in the secondary binding, which is cast to ContentBinding on every
        // access.
        TextView schoolGradeAverage = ((ContentBinding) binding.secondary).tvSchoolGradeAverage;
        TimetableUtils.checkExpressionNotNull(schoolGradeAverage, "tvSchoolGradeAverage");
        ViewUtils.makeVisible(schoolGradeAverage);
        TimetableSyncManager binding1 = activity.mBinding;
        if (binding1 == null) {
            TimetableUtils.throwUninitializedProperty("mBinding");
            throw null;
        }
        ViewUtils.fadeIn(((ContentBinding) binding1.secondary).tvSchoolGradeAverage);
        TimetableSyncManager binding2 = activity.mBinding;
        if (binding2 == null) {
            TimetableUtils.throwUninitializedProperty("mBinding");
            throw null;
        }
        // The timetable name is read from the text already shown on screen, not from the item.
        String timetableName = ((ContentBinding) binding2.secondary).tvTimetable.getText().toString();
        // Blank text counts as no timetable, so the two-argument pattern is used.
        if (!(!StringsKt.isBlank(timetableName))) {
            timetableName = null;
        }
        String averageGrade = this.averageGrade;
        if (timetableName == null) {
            TimetableSyncManager binding3 = activity.mBinding;
            if (binding3 == null) {
                TimetableUtils.throwUninitializedProperty("mBinding");
                throw null;
            }
            TextView averageLabel = ((ContentBinding) binding3.secondary).tvSchoolGradeAverage;
            // Two-argument pattern filled with the title, then the average; for title "Math" and
            // average "2.3" they take the first and second placeholders in that order.
            String pattern = activity.getString(R.string.average_grade_for_subject);
            TimetableUtils.checkExpressionNotNull(pattern, "getString(...)");
            Object[] args = new Object[2];
            Event event = activity.item;
            if (event == null) {
                TimetableUtils.throwUninitializedProperty("item");
                throw null;
            }
            args[0] = event.getAttachmentEventTitle();
            args[1] = averageGrade;
            // Arrays.copyOf passes the values as the format varargs; String.format uses the
            // default locale.
            String formatted = String.format(pattern, Arrays.copyOf(args, 2));
            TimetableUtils.checkExpressionNotNull(formatted, "format(...)");
            averageLabel.setText(formatted);
        } else {
            TimetableSyncManager binding3 = activity.mBinding;
            if (binding3 == null) {
                TimetableUtils.throwUninitializedProperty("mBinding");
                throw null;
            }
            TextView averageLabel = ((ContentBinding) binding3.secondary).tvSchoolGradeAverage;
            // Three-argument pattern; title, timetable name and average must match the placeholder
            // order in this string resource.
            String pattern = activity.getString(R.string.average_grade_for_subject_in_timetable);
            TimetableUtils.checkExpressionNotNull(pattern, "getString(...)");
            Object[] args = new Object[3];
            Event event = activity.item;
            if (event == null) {
                TimetableUtils.throwUninitializedProperty("item");
                throw null;
            }
            args[0] = event.getAttachmentEventTitle();
            args[1] = timetableName;
            args[2] = averageGrade;
            String formatted = String.format(pattern, Arrays.copyOf(args, 3));
            TimetableUtils.checkExpressionNotNull(formatted, "format(...)");
            averageLabel.setText(formatted);
        }
        return Unit.INSTANCE;
    }
}
