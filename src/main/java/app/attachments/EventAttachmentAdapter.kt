/*
 * Fills an expandable RecyclerView from groupedData, where each group is read as an ItemsState
 * holding a title resource, an expandable flag and a list of events. Group rows show the title and
 * an expand indicator, and the first group's header is collapsed to zero height. Child rows show
 * an event's text, date, color swatch, picture thumbnails loaded with Glide, a numbered list of
 * recordings, and a section chosen by mode: an exercise checkbox for 1, a school grade for 2, an
 * attachment icon for 3. Stable ids come from the group's title resource and from each event's
 * fields. restorePending is set from outside and consumed by the next mode-1 child bind.
 */
package app.attachments

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ScheduleHelper
import app.calendar.ical.CalendarUtils
import app.ui.click.ActionClickListener
import app.widget.util.AppUtils
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter as ExpandableAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager as ExpandableManager
import helper.DialogHelper
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.ixlerex.neo.R
import k1.EventClusterData
import views.ViewUtils
import select.internal.CursorUtils
import app.calendar.CalendarBuilder
import java.io.File

class EventAttachmentAdapter(
  context: Context,
  val selection: ExpandableManager,
  val groupedData: EventClusterData,
  val callbacks: StateHolder,
  val mode: Int
) : ExpandableAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {
  /**
   * When true, the next mode-1 child bind resets the checkbox, animates it to its state and calls
   * checkListener itself instead of assigning isChecked; that bind then clears it, so only one row
   * takes this path.
   */
  var restorePending = false
  /**
   * Read once at construction and used in onBindChildViewHolder, keyed by calendarId, as the
   * fallback color when an event has none of its own.
   */
  val calendarColors: LinkedHashMap<String?, Int?> =
    CalendarUtils.createEventRepository(context, null).getCalendarColors() as LinkedHashMap<String?, Int?>

  init {
    // RecyclerView treats the values from getGroupId and getChildId as stable, so they must stay
    // the same for an item across rebinds.
    setHasStableIds(true)
  }

  override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.list_group_item, parent, false)
    val holder = ExpandableViewHolder(view)
    // The indicator and title views are looked up once per holder here, so binding only sets their
    // state.
    holder.indicator = view.findViewById(R.id.indicator)
    holder.titleView = view.findViewById(android.R.id.text1)
    return holder
  }

  override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_list_item, parent, false)
    return EventViewHolder(view)
  }

  override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, viewType: Int) {
    val viewHolder = holder as ExpandableViewHolder
    val itemView = viewHolder.itemView

    // Force first group header to be invisible (height 0)
    val layoutParams = itemView.layoutParams
    // Holders are recycled, so height is set on every bind: zero for position 0 and WRAP_CONTENT
    // for the rest, otherwise a reused first-group holder would stay hidden.
    layoutParams.height =
      if (groupPosition == 0) 0 else ViewGroup.LayoutParams.WRAP_CONTENT

    // Every group is assumed to be an ItemsState; titleRes is a string resource id.
    val group = (groupedData.groups[groupPosition] as ItemsState)
    viewHolder.titleView.setText(group.titleRes)

    // Make group headers clickable
    itemView.isClickable = true

    val helper = viewHolder.expandState
    val flags = helper.getFlags()

    // The sign bit gates the update, and bits 8 and 4 are read only when it is set; for example,
    // flags 0x8000000C pass both isExpandable and isExpanded as true, while 0x0000000C leaves the
    // indicator untouched.
    if ((flags and Int.MIN_VALUE) != 0) {
      val isExpandable = (flags and 8) != 0
      val isExpanded = (flags and 4) != 0
      viewHolder.indicator.setState(isExpanded, isExpandable)
    }
  }

  override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
    val viewHolder = holder as EventViewHolder
    val event = (groupedData.groups[groupPosition] as ItemsState).events[childPosition]
    // The event is stored on the holder so the click and check listeners built below can reach it.
    viewHolder.event = event

    val title = event.attachmentEventTitle
    // An empty attachment title shows a minus sign instead of a blank.
    viewHolder.eventTitleView.text =
      if (DialogHelper.isEmptyText(title)) "\u2212" else title

    val eventTitle = event.title
    val titleEmpty = eventTitle.isNullOrBlank()
    val description = event.description
    val descriptionEmpty = description.isNullOrBlank()

    // The title row stays visible when there is a title, or when both title and description are
    // blank; a blank title with a description "x" hides the title and shows only the description.
    ViewUtils.setVisible(viewHolder.titleView, !titleEmpty || descriptionEmpty)
    viewHolder.titleView.text = event.title
    ViewUtils.setVisible(viewHolder.descriptionView, !descriptionEmpty)
    viewHolder.descriptionView.text = event.description

    val attachmentDate = event.attachmentDate
    // Left empty when the event has no attachment date.
    viewHolder.dateView.text =
      attachmentDate?.let { CalendarBuilder.formatDate(R.string.date_format_day_month_year, it) } ?: ""

    // Background color and border
    val backgroundColor = event.backgroundColor
      ?: calendarColors[event.calendarId]
      ?: 0
    // The color comes from the event, then from the calendar's color, then 0 when neither exists.
    viewHolder.backgroundColorView.setBackgroundColor(backgroundColor)
    // The border is shown only when the resolved color is exactly Color.WHITE.
    ViewUtils.setVisible(viewHolder.backgroundColorBorderView, backgroundColor == Color.WHITE)

    // Pictures
    val picturesContainer = viewHolder.picturesContainer
    // Recycled holders still hold the previous event's views, so the container is emptied and
    // hidden first, and it becomes visible only if at least one entry passes the check below.
    picturesContainer.removeAllViews()
    picturesContainer.visibility = View.GONE

    AppDirectories.getPictures(event).forEach { originalFileName ->
      val fileName = AppDirectories.fileName(originalFileName, AttachmentType.PICTURE)

      // Both the stored name and its mapped file name must be non-empty, or the entry is skipped.
      if (!DialogHelper.isEmptyText(originalFileName) && !DialogHelper.isEmptyText(fileName)) {
        picturesContainer.visibility = View.VISIBLE

        val pictureView = ImageView(picturesContainer.context)
        pictureView.adjustViewBounds = true

        // Each thumbnail is an 80 dp square cell in the flexbox.
        val width = CursorUtils.dpToPx(80f)
        val height = CursorUtils.dpToPx(80f)
        val params = FlexboxLayout.LayoutParams(width, height)
        pictureView.layoutParams = params

        val icon = ContextCompat.getDrawable(
          picturesContainer.context,
          R.drawable.ic_image_black_24dp
        )
        // The placeholder icon is drawn as the background at alpha 15 of 255 and tinted white in
        // the dark theme; Glide loads the center-cropped picture into the same view.
        if (icon != null) {
          if (AppUtils.isDarkTheme(picturesContainer.context, null)) {
            icon.setTint(Color.WHITE)
          }
          icon.alpha = 15 // ~0.06f
          pictureView.background = icon
        }

        picturesContainer.addView(pictureView)

        val directory = AppDirectories.picturesDirectory
        val file = File(directory, fileName)

        Glide.with(picturesContainer.context)
          .asDrawable()
          .load(file)
          .apply(
            com.bumptech.glide.request.RequestOptions()
              .centerCrop()
          )
          .into(pictureView)

        // The last argument marks the attachment kind: 0 for pictures here and 1 for recordings
        // below.
        pictureView.setOnClickListener(AttachmentClickListener(this, originalFileName, 0))
      }
    }

    // Recordings
    val recordingsContainer = viewHolder.recordingsContainer
    recordingsContainer.removeAllViews()
    recordingsContainer.visibility = View.GONE

    AppDirectories.getRecordings(event).forEach { originalFileName ->
      val fileName = AppDirectories.fileName(originalFileName, AttachmentType.RECORDING)

      if (!DialogHelper.isEmptyText(originalFileName) && !DialogHelper.isEmptyText(fileName)) {
        recordingsContainer.visibility = View.VISIBLE

        val recordingItem = LayoutInflater.from(recordingsContainer.context)
          .inflate(R.layout.recording_item, recordingsContainer, false)
        recordingsContainer.addView(recordingItem)

        val recordingNumber: TextView = recordingItem.findViewById(R.id.tv_recording_number)
        // childCount is read after addView, so the numbers start at 1 and count only accepted
        // recordings; the second accepted file shows "2".
        recordingNumber.text = recordingsContainer.childCount.toString()

        val recordingFullPath =
          AppDirectories.recordingsDirectory + File.separator + fileName
        val recordingDuration: TextView = recordingItem.findViewById(R.id.tv_recording_duration)
        recordingDuration.text =
          AppDirectories.durationText(recordingsContainer.context, recordingFullPath)

        val llClick: LinearLayout = recordingItem.findViewById(R.id.ll_click)
        llClick.setOnClickListener(AttachmentClickListener(this, originalFileName, 1))
      }
    }

    val symbolImageView = viewHolder.symbolImage

    // The chosen drawable resource becomes the row's symbol; modes other than 1 to 3 give 0.
    val symbolResId: Int = when (mode) {
      1 -> {
        viewHolder.exerciseDoneContainer.visibility = View.VISIBLE
        val isChecked = event.attachmentExerciseDone == true
        val checkBox = viewHolder.exerciseDoneCheckBox

        // The old listener is removed before the state is set, so setting the state for this event
        // cannot call a listener that belongs to the event this recycled holder showed before.
        checkBox.setOnCheckedChangeListener(null)

        if (restorePending) {
          checkBox.animationRunning = false
          checkBox.checkedState = isChecked
          checkBox.progress = 0f

          if (isChecked) {
            checkBox.animateToChecked()
          } else {
            checkBox.animateToUnchecked()
          }
          // The restore path sets checkedState directly, so the listener is called here by hand
          // with the final state.
          checkBox.checkListener?.onCheckedChanged(checkBox.checkedState)
        } else {
          checkBox.isChecked = isChecked
        }

        restorePending = false

        checkBox.setOnCheckedChangeListener(
          ExerciseCheckListener(viewHolder, event, this, groupPosition, childPosition)
        )

        val exerciseButtonTextRes =
          if (isChecked) R.string.exercise_done else R.string.mark_exercise_as_done

        val exerciseDoneButton: TextView = viewHolder.exerciseDoneButton
        exerciseDoneButton.setText(exerciseButtonTextRes)
        // The button only toggles the checkbox, so its change runs through the same
        // ExerciseCheckListener.
        exerciseDoneButton.setOnClickListener { viewHolder.exerciseDoneCheckBox.toggle() }

        // A completed exercise dims the symbol and all text views to 40 percent opacity.
        val alpha = if (isChecked) 0.4f else 1.0f
        symbolImageView.alpha = alpha
        viewHolder.titleView.alpha = alpha
        viewHolder.descriptionView.alpha = alpha
        viewHolder.eventTitleView.alpha = alpha
        viewHolder.dateView.alpha = alpha

        R.drawable.ic_assignment_black_24dp
      }
      2 -> {
        val gradeEmpty = DialogHelper.isEmptyText(event.attachmentSchoolGrade)
        val gradeContainer = viewHolder.schoolGradeContainer

        if (!gradeEmpty) {
          gradeContainer.visibility = View.VISIBLE
          viewHolder.schoolGradeView.text = event.attachmentSchoolGrade
        } else {
          gradeContainer.visibility = View.GONE
        }

        R.drawable.ic_warning_black_24dp
      }
      3 -> R.drawable.ic_attach_file_black_24dp
      else -> 0
    }

    // In mode 1 this is called with resource 0, which is not a valid drawable id.
    val drawable = ContextCompat.getDrawable(symbolImageView.context, symbolResId)
    val primaryColor = theme.ThemeUtils.resolveThemeColor(symbolImageView.context, R.attr.colorIcons)

    if (drawable != null) {
      // Android Q and later use BlendModeColorFilter and older versions use PorterDuffColorFilter;
      // both use SRC_ATOP, which paints the theme icon color over the drawable's opaque pixels.
      drawable.colorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        BlendModeColorFilter(primaryColor, BlendMode.SRC_ATOP)
      } else {
        PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
      }
    }

    symbolImageView.background = drawable

    // The whole card passes action 4 and this holder to ActionClickListener.
    viewHolder.cardView.setOnClickListener(
      ActionClickListener(4, this, viewHolder)
    )
  }

  override fun getChildCount(groupPosition: Int): Int {
    return groupedData.getChildCount(groupPosition)
  }

  override fun getChildId(groupPosition: Int, childPosition: Int): Long {
    val event = (groupedData.groups[groupPosition] as ItemsState).events[childPosition]
    val id = event.component1()
    val eventDate = event.component3()
    // The shift below keeps the low 28 bits of this hash with sign extension: 0x1000000F becomes
    // 15, and 0x08000000 becomes -134217728. Different events whose hashes match in those bits get
    // the same id.
    val hash = (eventDate + id).hashCode()
    // Keeps the low 28 bits, sign-extended, which is the widest child id the expandable item
    // manager accepts.
    return (hash shl 4 shr 4).toLong()
  }

  override fun getGroupCount(): Int {
    return groupedData.getGroupCount()
  }

  override fun getGroupId(groupPosition: Int): Long {
    val group = (groupedData.groups[groupPosition] as ItemsState)
    // Only the low 16 bits of the resource id are kept, with sign extension: 0x7F120005 gives 5
    // and 0x7F12800A gives -32758, so two groups whose titles share those bits get the same id.
    return group.titleRes.toShort().toLong()
  }

  override fun getInitialGroupExpandedState(groupPosition: Int): Boolean {
    // A group's expandable flag also decides whether it starts expanded.
    return (groupedData.groups[groupPosition] as ItemsState).expandable
  }

  override fun onCheckCanExpandOrCollapseGroup(holder: RecyclerView.ViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
    val itemView = (holder as ExpandableViewHolder).itemView
    // onBindGroupViewHolder always makes headers clickable, so in practice whether the view is
    // enabled decides whether a tap expands or collapses the group.
    return itemView.isEnabled && itemView.isClickable
  }

  fun reset() {
  }

  fun release() {
  }
}
