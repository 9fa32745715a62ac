package app.attachments;

import android.widget.TextView;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;

import java.util.Arrays;

import app.continuation.Resumable;
import app.functions.TwoArgFunction;
import app.lambda.SuspendBlock;
import app.neo.util.TimetableUtils;
import app.suspend.SuspendState;
import app.tasks.TaskScope;
import text.StringUtils;
import app.timetable.sync.TimetableSyncManager;
import app.ui.ContentBinding;
import app.unit.UnitValue;
import views.ViewUtils;

/**
 * Main-thread step that shows the average label, fades it in and fills it with the subject
 * average. The timetable is named only when one is shown.
 */
public final class AverageGradeLabelUpdater extends SuspendBlock implements TwoArgFunction {
    public final NewAttachmentActivity activity;
    public final String averageGrade;

    public AverageGradeLabelUpdater(NewAttachmentActivity activity, String averageGrade, Resumable completion) {
        this.activity = activity;
        this.averageGrade = averageGrade;
        super(2, completion);
    }

    @Override // app.lambda.SuspendBlock
    public final Resumable create(Object scope, Resumable completion) {
        return new AverageGradeLabelUpdater(activity, averageGrade, completion);
    }

    @Override // app.functions.TwoArgFunction
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh copy bound to the given continuation and runs it at once. It always
        // returns the unit value.
        AverageGradeLabelUpdater updater = (AverageGradeLabelUpdater) create((TaskScope) scope, (Resumable) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override // app.lambda.SuspendBlock
    public final Object invokeSuspend(Object result) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any view is touched.
        TimetableUtils.throwOnFailure(result);
        NewAttachmentActivity activity = this.activity;
        TimetableSyncManager binding = activity.mBinding;
        // The binding and the item are read again at each use. If either is still uninitialized,
        // the block throws instead of continuing.
        if (binding == null) {
            TimetableUtils.throwUninitializedProperty("mBinding");
            throw null;
        }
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
        String timetableName = ((ContentBinding) binding2.secondary).tvTimetable.getText().toString();
        // A blank timetable text counts as no timetable, so the shorter pattern is used.
        if (!(!StringUtils.isBlank(timetableName))) {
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
            String pattern = activity.getString(R.string.average_grade_for_subject);
            TimetableUtils.checkExpressionNotNull(pattern, "getString(...)");
            // Two arguments, in order: the subject title, then the average.
            Object[] args = new Object[2];
            Event event = activity.item;
            if (event == null) {
                TimetableUtils.throwUninitializedProperty("item");
                throw null;
            }
            args[0] = event.getAttachmentEventTitle();
            args[1] = averageGrade;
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
            String pattern = activity.getString(R.string.average_grade_for_subject_in_timetable);
            TimetableUtils.checkExpressionNotNull(pattern, "getString(...)");
            // Three arguments, in order: subject title, timetable name, average. The resource
            // pattern receives them in exactly this order.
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
        return UnitValue.INSTANCE;
    }
}
