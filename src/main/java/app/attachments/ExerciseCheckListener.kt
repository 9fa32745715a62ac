package app.attachments

import app.widget.util.AppUtils
import com.ixlerex.neo.R
import com.ixlerex.neo.attachments.CustomCheckBox
import com.ixlerex.neo.database.Event
import scheduling.SyncScheduler

/**
 * The done check box of an exercise row in the list: stores the new state on the exercise (marked
 * dirty, saved, a sync requested) and shows it on the row as a bind would (button text, done rows
 * dimmed to 40%). The row keeps its place until the list is rebuilt.
 */
class ExerciseCheckListener(
    val holder: EventViewHolder,
    val event: Event,
    val adapter: EventAttachmentAdapter,
    val groupPosition: Int,
    val childPosition: Int
) : CustomCheckBox.OnCheckedChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        event.attachmentExerciseDone = checked
        AppUtils.markDirty(event)
        AppUtils.getRepository(holder.itemView.context).saveEvent(event)
        SyncScheduler.getInstance().requestSync()

        holder.exerciseDoneButton.setText(if (checked) R.string.exercise_done else R.string.mark_exercise_as_done)
        val alpha = if (checked) 0.4f else 1.0f
        holder.symbolImage.alpha = alpha
        holder.titleView.alpha = alpha
        holder.descriptionView.alpha = alpha
        holder.eventTitleView.alpha = alpha
        holder.dateView.alpha = alpha
    }
}
