/*
 * Drives a RecyclerView list of Timetable rows: it inflates one card layout per row, turns each
 * timetable's flags into which sections, labels and click handlers are visible, and lets rows be
 * reordered by drag. The adapter works directly on the caller's timetables list; moves and the
 * automatic-timetable action change that list in place and save through an event repository
 * created for each call. Row clicks go to listener objects built with this adapter, the timetable
 * and a small integer action code. The action methods that change a timetable save it first and
 * then notify the affected row or the activity. Every status line (file publication, URL
 * publication, sync and subscription) is filled by the shared bindSyncStatus helper.
 */
package app.timetable3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ScheduleHelper
import app.cache.AppTime
import app.calendar.db.Timetable
import app.calendar.ical.CalendarUtils
import app.neo.util.TimetableUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixlerex.neo.R
import com.ixlerex.neo.timetables.TimetablesActivity
import dates.DateFormatter
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import app.ui.listeners.DispatchingClickListener as ActionClickListener
import app.timetable3.TimetableItemClickListener as DispatchingClickListener
import android.text.TextUtils as TextHelper
import views.ViewUtils

/**
 * The timetables list is shared with the caller and changed in place, so adapter positions and
 * list indexes always match; listener and context are cast to TimetablesActivity by
 * saveAndUpdateTimetable and setActivityBusy, so both must be that activity when those run;
 * editable gates the publication, sync and subscription sections and the URL publication menu
 * entry.
 */
class TimetablesAdapter(
    @JvmField val context: Context,
    @JvmField val timetables: ArrayList<Timetable>,
    @JvmField val listener: TimetablesAdapterListener,
    val editable: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DraggableItemAdapter<RecyclerView.ViewHolder> {

    init {

        // Stable ids come from getItemId, which hashes each timetable's uid, so a row keeps its id
        // while it is dragged to another position.
        setHasStableIds(true)
    }

    companion object {

        // Shows the last successful date and, for failures, the error with the last success date.
        @JvmStatic
        fun bindSyncStatus(context: Context, statusView: TextView, successDateView: TextView, resultCode: Int?, timestamp: Long?, isSync: Boolean) {

            // isSync only picks the wording (sync versus update) of the success, progress and
            // failure texts; the code mapping is the same for all callers.
            val successFormat = context.getString(if (isSync) R.string.last_sync_success else R.string.last_update_success)
            // A null timestamp shows the "never" text instead of a formatted date, and that same
            // text is appended to failure messages.
            val date = if (timestamp != null) DateFormatter.format(R.string.date_format_time_and_date, timestamp) else context.getString(R.string.never)

            // The success date is shown first and hidden again in the failure branch, so only
            // result codes 1 and 2 leave it visible.
            successDateView.text = String.format(successFormat, date)
            successDateView.visibility = View.VISIBLE

            // A null result code is treated as 0, which falls into the failure branch with no
            // matching message, so both views end up hidden. Example: null → 0 → error 0 → success
            // date GONE, status GONE.
            when (val code = resultCode ?: 0) {

                // Code 1: only the success date line remains visible.
                1 -> statusView.visibility = View.GONE

                // Code 2: the in-progress text is shown together with the last success date.
                2 -> {

                    statusView.visibility = View.VISIBLE
                    statusView.setText(if (isSync) R.string.sync_in_progress else R.string.update_in_progress)
                }

                else -> {

                    // From here on, any other code hides the success date; the date reappears only
                    // inside the failure message.
                    successDateView.visibility = View.GONE

                    // Unlisted codes (0, 17 and above, negatives) map to 0 and hide the status
                    // line as well.
                    val error = when (code) {

                        3 -> R.string.error_no_wifi
                        4 -> R.string.error_missing_permissions
                        5 -> R.string.error_permission_denied
                        7 -> R.string.error_timetable_not_available
                        8 -> R.string.error_syncpackage_missing
                        6 -> R.string.error_unknown_error
                        9 -> R.string.error_authentication_failed
                        10 -> R.string.error_not_logged_in
                        11 -> R.string.error_calendar_file_creation_failed
                        12 -> R.string.error_upload_failed
                        13 -> R.string.error_failed_to_read_external_calendar
                        15 -> R.string.error_server_maintenance
                        14 -> R.string.error_app_version_outdated
                        16 -> R.string.error_too_many_transfers
                        else -> 0
                    }

                    if (error != 0) {

                        statusView.visibility = View.VISIBLE
                        val failedFormat = context.resources.getString(if (isSync) R.string.last_sync_failed else R.string.last_update_failed)
                        // Example: code 3 with a timestamp gives the failed format filled with the
                        // no-Wi-Fi text, then " • " and the formatted date.
                        statusView.text = String.format(failedFormat, context.getString(error)) + " \u2022 " + date

                    } else {

                        statusView.visibility = View.GONE
                    }
                }
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // View Holder Setup
    // -----------------------------------------------------------------------------------------

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = parent.context
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.timetable_list_item, parent, false)

        // Each holder field is bound once here to the view with the id that follows it, and
        // onBindViewHolder uses them by these pairings. For example, colorContainer is the default
        // marker, roomLabel is the enable label of a disabled row, and teacherLabel is the
        // Firebase availability note.
        val holder = TimetableViewHolder(view)
        holder.titleView = view.findViewById(R.id.tv_title)
        holder.vOverflowMenu = view.findViewById(R.id.iv_card_overflow_menu)
        holder.colorContainer = view.findViewById(R.id.iv_standard)
        holder.titleContainer = view.findViewById(R.id.iv_invisible)
        holder.startContainer = view.findViewById(R.id.iv_disabled)
        holder.endContainer = view.findViewById(R.id.v_container_head_settings)

        // timePeriodSwitch is the visibility switch, and endLabel is the debug label that binding
        // always hides.
        holder.timePeriodSwitch = view.findViewById(R.id.switch_timetable_visible)
        holder.startLabel = view.findViewById(R.id.tv_btn_timetable_standard)
        holder.endLabel = view.findViewById(R.id.tv_debug)

        holder.disabledContainer = view.findViewById(R.id.container_disabled)
        holder.roomLabel = view.findViewById(R.id.tv_enable_timetable)

        holder.teacherLabel = view.findViewById(R.id.tv_firebase_info)

        // Publication section: notesLabel shows the file name, subjectLabel and codeLabel show the
        // file status, timeLabel and periodLabel show the URL status, and lessonLabel, detailLabel
        // and noteLabel are the publish and edit buttons.
        holder.notesContainer = view.findViewById(R.id.container_publish)
        holder.notesLabel = view.findViewById(R.id.tv_file_published_as)
        holder.subjectLabel = view.findViewById(R.id.tv_last_publish_file_success_date)
        holder.codeLabel = view.findViewById(R.id.tv_last_publish_file_status)

        holder.dayLabel = view.findViewById(R.id.tv_published_as_url)
        holder.timeLabel = view.findViewById(R.id.tv_last_publish_url_success_date)
        holder.periodLabel = view.findViewById(R.id.tv_last_publish_url_status)
        holder.weekLabel = view.findViewById(R.id.tv_share_url)
        holder.groupLabel = view.findViewById(R.id.tv_copy_url)
        holder.classLabel = view.findViewById(R.id.tv_update_url_publication_now)

        holder.lessonLabel = view.findViewById(R.id.tv_publish_as_file)
        holder.detailLabel = view.findViewById(R.id.tv_edit_publication)
        holder.noteLabel = view.findViewById(R.id.tv_edit_url_publication)

        // Sync section: actionLabel starts a first sync, shareLabel names the synced calendar,
        // publishLabel and syncLabel take the status, and deleteLabel and editLabel are the
        // sync-now and edit buttons.
        holder.actionContainer = view.findViewById(R.id.container_sync)
        holder.actionLabel = view.findViewById(R.id.tv_init_sync)
        holder.shareLabel = view.findViewById(R.id.tv_synced_with)
        holder.publishLabel = view.findViewById(R.id.tv_last_sync_success_date)
        holder.syncLabel = view.findViewById(R.id.tv_last_sync_status)
        holder.deleteLabel = view.findViewById(R.id.tv_sync_now)
        holder.editLabel = view.findViewById(R.id.tv_edit_sync)

        // Subscription section: footerSubLabel and footerTimeLabel take the download status,
        // footerDateLabel is update-now, footerCountLabel is edit and footerStatusLabel is share
        // URL.
        holder.footerContainer = view.findViewById(R.id.container_subscription)
        holder.footerLabel = view.findViewById(R.id.tv_subscription_info)
        holder.footerSubLabel = view.findViewById(R.id.tv_last_sub_update_success_date)
        holder.footerTimeLabel = view.findViewById(R.id.tv_last_sub_update_status)
        holder.footerDateLabel = view.findViewById(R.id.tv_update_sub_now)
        holder.footerCountLabel = view.findViewById(R.id.tv_edit_sub)
        holder.footerStatusLabel = view.findViewById(R.id.tv_share_sub_url)

        holder.footerActionContainer = view.findViewById(R.id.container_tools)
        holder.footerActionLabel = view.findViewById(R.id.tv_tools)

        return holder
    }

    override fun getItemCount(): Int {
        return timetables.size
    }

    override fun getItemId(position: Int): Long {
        // The id depends only on uid, so a row keeps its id after reordering; uid must not change
        // while the row is listed.
        return timetables[position].uid.hashCode().toLong()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as TimetableViewHolder
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        holder as TimetableViewHolder

        return true
    }

    // -----------------------------------------------------------------------------------------------------
    // Drag & Drop Listener
    // -----------------------------------------------------------------------------------------------------

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {

        // The row moves by remove-then-insert. Example: [A, B, C] moving 0 → 2 becomes [B, C] and
        // then [B, C, A].
        val timetable = timetables.removeAt(fromPosition)
        timetables.add(toPosition, timetable)

        // Every timetable is renumbered, not only the moved one, so the saved position fields
        // always run 0 to size − 1 in list order.
        val size = timetables.size
        for (i in 0 until size) {

            timetables[i].position = i
        }

        // Persist the new order
        val repository = CalendarUtils.createEventRepository(context, null)
        // The whole list is saved after each move, so the stored order follows every single drop.
        repository.saveEventsOrTimetables(timetables, false)
    }

    override fun onItemDragStarted(position: Int) { }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) { }

    // Every row can be dragged by long press from anywhere on it, over the whole list, and dropped
    // at any position (the list library's checks, folded to these answers in the compiled app).
    override fun onCheckCanStartDrag(holder: RecyclerView.ViewHolder, position: Int, x: Int, y: Int): Boolean = true

    /**
     * Returning null sets no range limit, which matches the existing note that a row can be
     * dropped anywhere in the list.
     */
    override fun onGetItemDraggableRange(holder: RecyclerView.ViewHolder, position: Int): ItemDraggableRange? = null

    override fun onCheckCanDrop(draggingPosition: Int, dropPosition: Int): Boolean = true

    // -----------------------------------------------------------------------------------------------------
    // View Holder Binding
    // -----------------------------------------------------------------------------------------------------

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as TimetableViewHolder

        val timetable = timetables[position]
        val name = timetable.displayName

        holder.titleView.setText(name)
        // Hidden timetables keep their row but show the title at half opacity.
        holder.titleView.alpha = if (timetable.visible) 1.0f else 0.5f

        // Overflow menu
        holder.vOverflowMenu.setOnClickListener(DispatchingClickListener(this, timetable, 0))

        // Default timetable marker
        holder.colorContainer.visibility =
            if (timetable.defaultCalendar) View.VISIBLE else View.GONE

        // Hidden timetable marker
        holder.titleContainer.visibility =
            if (!timetable.visible && timetable.enabled) View.VISIBLE else View.GONE

        // Disabled marker and head settings
        holder.startContainer.visibility =
            if (!timetable.enabled) View.VISIBLE else View.GONE
        // The disabled marker and the head settings container are mutually exclusive and switch on
        // the enabled flag alone.
        holder.endContainer.visibility =
            if (timetable.enabled) View.VISIBLE else View.GONE

        // Button to make the timetable the standard one
        holder.startLabel.visibility =
            if (!timetable.subbed && !timetable.defaultCalendar) View.VISIBLE else View.GONE
        // The listener is set even when the button is hidden; a GONE view receives no clicks, so
        // only visible buttons act.
        holder.startLabel.setOnClickListener(DispatchingClickListener(this, timetable, 1))

        // Visible toggle
        holder.timePeriodSwitch.setOnCheckedChangeListener(null)
        // The old listener was removed just before, so setting isChecked for a recycled row does
        // not report a change for the timetable bound to it last time.
        holder.timePeriodSwitch.isChecked = timetable.visible
        holder.timePeriodSwitch.setOnCheckedChangeListener(TimetableCheckListener(holder, timetable, this))

        // The debug label is always hidden.
        ViewUtils.setVisible(holder.endLabel, false)

        // The publication section appears only for the user's own (not subscribed), enabled
        // timetables in an editable list.
        val daysRight =
            if (!timetable.subbed && timetable.enabled && editable) View.VISIBLE else View.GONE
        holder.notesContainer.visibility = daysRight

        holder.apply {

            val toolsContainer = this.itemView

            if (daysRight == View.VISIBLE) {

                // Publish-as-file is offered only while the timetable is not yet published as a
                // file.
                lessonLabel.visibility = if (timetable.pubAsFile) View.GONE else View.VISIBLE
                lessonLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 4))

                // Both status views are hidden before bindSyncStatus may show them again, so they
                // stay hidden when there is no file publication.
                codeLabel.visibility = View.GONE
                subjectLabel.visibility = View.GONE
                notesLabel.visibility = if (timetable.pubAsFile) View.VISIBLE else View.GONE
                if (timetable.pubAsFile) {

                    notesLabel.text = String.format(toolsContainer.context.getString(R.string.published_as_filename), timetable.pubFilePublicationName)
                    bindSyncStatus(toolsContainer.context, codeLabel, subjectLabel, timetable.pubFileLastResultCode, timetable.pubFileUpdateTimestamp, isSync = false)
                }

                // Same pattern for the URL publication status: hidden first, then shown again by
                // bindSyncStatus only when pubAsUrl is set.
                periodLabel.visibility = View.GONE
                timeLabel.visibility = View.GONE
                dayLabel.visibility = if (timetable.pubAsUrl) View.VISIBLE else View.GONE
                weekLabel.visibility = if (timetable.pubAsUrl) View.VISIBLE else View.GONE
                groupLabel.visibility = if (timetable.pubAsUrl) View.VISIBLE else View.GONE
                if (timetable.pubAsUrl) {

                    bindSyncStatus(toolsContainer.context, periodLabel, timeLabel, timetable.pubUrlLastResultCode, timetable.pubUrlUpdateTimestamp, isSync = false)
                    weekLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 5))
                    groupLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 6))
                }
                // The URL update-now button and the URL edit button below follow pubAsUrl; the
                // file edit button follows pubAsFile.
                classLabel.visibility = if (timetable.pubAsUrl) View.VISIBLE else View.GONE
                if (timetable.pubAsUrl) {

                    classLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 7))
                }

                detailLabel.visibility = if (timetable.pubAsFile) View.VISIBLE else View.GONE
                if (timetable.pubAsFile) {

                    detailLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 8))
                }

                noteLabel.visibility = if (timetable.pubAsUrl) View.VISIBLE else View.GONE
                if (timetable.pubAsUrl) {

                    noteLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 9))
                }
            }
        }

        // Sync is offered unless the timetable is published as a file,
        // or if that file publication auto-updates and isn't "events only".

        val canSync = !timetable.pubAsFile ||
            (timetable.pubFileAutoUpdate && !timetable.pubFileEventsOnly)
        // Example: an own, enabled, editable timetable published as a file with auto-update on and
        // events-only off has canSync true, so the sync section shows; with auto-update off it
        // stays hidden.
        val actionRight =
            if (!timetable.subbed && timetable.enabled && editable && canSync) View.VISIBLE else View.GONE
        holder.actionContainer.visibility = actionRight

        if (actionRight == View.VISIBLE) {

            holder.apply {

                val toolsContainer = this.itemView

                // A timetable synced with neither Firebase nor Google Calendar gets only the
                // start-sync button; otherwise it gets the status lines and edit button.
                val isInit = !timetable.syncWithFirebase && !timetable.syncWithGcal

                actionLabel.visibility = if (isInit) View.VISIBLE else View.GONE
                actionLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 10))

                val isSync = !isInit

                shareLabel.visibility = if (isSync) View.VISIBLE else View.GONE
                syncLabel.visibility = if (isSync) View.VISIBLE else View.GONE
                publishLabel.visibility = if (isSync) View.VISIBLE else View.GONE
                // The sync-now button appears only for Google Calendar sync, but its listener is
                // set for any sync.
                deleteLabel.visibility = if (timetable.syncWithGcal) View.VISIBLE else View.GONE
                editLabel.visibility = if (isSync) View.VISIBLE else View.GONE

                if (isSync) {

                    // Example: calendar "Work" and account "a@b" give the synced-with format
                    // filled with "Work", followed by " (a@b)".
                    shareLabel.text = String.format(toolsContainer.context.getString(R.string.synced_with), timetable.syncCalendarName) + " (" + timetable.syncAccount + ")"
                    bindSyncStatus(toolsContainer.context, syncLabel, publishLabel, timetable.syncLastResultCode, timetable.syncLastTimestamp, isSync = true)

                    deleteLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 11))
                    editLabel.setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 12))
                }
            }
        }

        // The subscription section is the counterpart of the publication section and appears only
        // for subscribed, enabled timetables in an editable list.
        val subRight = if (timetable.subbed && timetable.enabled && editable) View.VISIBLE else View.GONE
        holder.footerContainer.visibility = subRight

        if (subRight == View.VISIBLE) {

            // An empty or null subscription URL counts as a subscription to another timetable
            // rather than to a URL.
            val isUrl = !TextHelper.isEmpty(timetable.subCalendarUrl)
            // Subscription types 2 and 3 are public and school holidays
            val holidays = timetable.subType == 2 || timetable.subType == 3

            // Holiday types get fixed titles; any other type is titled by its URL or by the
            // subscribed timetable's name.
            val text = when (timetable.subType) {

                2 -> context.getString(R.string.public_holidays)
                3 -> context.getString(R.string.school_holidays)
                else -> if (isUrl) context.getString(R.string.subscription_url) else String.format(context.getString(R.string.subscription_timetable), timetable.subCalendarName)
            }

            holder.footerLabel.text = text

            val fragment = holder.itemView
            bindSyncStatus(fragment.context, holder.footerTimeLabel, holder.footerSubLabel, timetable.subLastDownloadResultCode, timetable.subLastDownloadTimestamp, isSync = false)

            holder.footerDateLabel.visibility = if (isUrl) View.VISIBLE else View.GONE
            // Update-now needs a URL; sharing also needs a non-holiday subscription; editing is
            // offered for every type except holidays.
            holder.footerStatusLabel.visibility = if (isUrl && !holidays) View.VISIBLE else View.GONE
            holder.footerCountLabel.visibility = if (holidays) View.GONE else View.VISIBLE

            if (isUrl) {

                holder.footerDateLabel.setOnClickListener(DispatchingClickListener(this, timetable, 2))

                // Sharing the URL isn't offered for holiday subscriptions.
                if (!holidays) {

                    holder.footerStatusLabel.setOnClickListener(DispatchingClickListener(this, timetable, 3))
                }
            }

            // The edit listener receives isUrl, so it can tell URL subscriptions from timetable
            // subscriptions.
            holder.footerCountLabel.setOnClickListener(TimetableOptionsClickListener(timetable, this, isUrl))
        }

        holder.footerActionContainer.visibility = if (timetable.enabled) View.VISIBLE else View.GONE
        if (timetable.enabled) {

            // This footer tools entry uses the other listener class and receives the holder along
            // with action code 6.
            holder.footerActionLabel.setOnClickListener(ActionClickListener(this, holder, timetable, 6))
        }

        // Disabled layout
        holder.disabledContainer.visibility =
            if (!timetable.enabled) View.VISIBLE else View.GONE

        holder.roomLabel.apply {

            // The enable label's click handler is attached only while the timetable is disabled.
            if (!timetable.enabled) {

                setOnClickListener(DispatchingClickListener(this@TimetablesAdapter, timetable, 13))
            }
        }

        // Firebase availability info
        if (timetable.pubAsFile || timetable.syncWithFirebase || (timetable.subbed && timetable.subType == 0)) {

            // The checks run in a fixed order: first the minimum-version checks for sync, file
            // publication and subscription, then the disabled flags in the same order. The first
            // one that matches shows its message.
            holder.teacherLabel.apply {

                val isSync = timetable.syncWithFirebase
                if (isSync) {

                    // Example: app version code 100 with a remote minimum of 120 shows the
                    // update-necessary text and skips the remaining checks.
                    if (AppTime.appVersionCode() < FirebaseRemoteConfig.getInstance().getLong("FIRESTORE_SYNC_MIN_APP_VERSION")) {

                        visibility = View.VISIBLE
                        setText(R.string.sharing_update_necessary)

                        // Because apply is inline, this return leaves onBindViewHolder itself;
                        // that is harmless only while this block is the last step of binding.
                        return
                    }
                }

                if (timetable.pubAsFile) {

                    if (AppTime.appVersionCode() < FirebaseRemoteConfig.getInstance().getLong("FIRESTORE_PUB_MIN_APP_VERSION")) {

                        visibility = View.VISIBLE
                        setText(R.string.sharing_update_necessary)

                        return
                    }
                }

                if (timetable.subbed) {

                    if (AppTime.appVersionCode() < FirebaseRemoteConfig.getInstance().getLong("FIRESTORE_SUB_MIN_APP_VERSION")) {

                        visibility = View.VISIBLE
                        setText(R.string.sharing_update_necessary)

                        return
                    }
                }

                if (isSync) {

                    if (FirebaseRemoteConfig.getInstance().getBoolean("FIRESTORE_SYNC_DISABLED")) {

                        visibility = View.VISIBLE
                        setText(R.string.sharing_disabled)

                        return
                    }
                }

                if (timetable.pubAsFile) {

                    if (FirebaseRemoteConfig.getInstance().getBoolean("FIRESTORE_PUB_DISABLED")) {

                        visibility = View.VISIBLE
                        setText(R.string.sharing_disabled)

                        return
                    }
                }

                if (timetable.subbed) {

                    if (FirebaseRemoteConfig.getInstance().getBoolean("FIRESTORE_SUB_DISABLED")) {

                        visibility = View.VISIBLE
                        setText(R.string.sharing_disabled)

                        return
                    }
                }

                // Reached only when no check matched, so the note is hidden for timetables that
                // can use Firebase.
                visibility = View.GONE
            }

        } else holder.teacherLabel.visibility = View.GONE
    }

    // -----------------------------------------------------------------------------------------------------
    // Actions
    // -----------------------------------------------------------------------------------------------------

    fun createAutomaticTimetable() {

        // Create a new timetable if there is no own enabled one
        val existing = timetables.find { e -> !e.subbed && e.enabled }
        // Only when the user has no own enabled timetable is one created, saved and appended.
        if (existing == null) {

            val timetable = ScheduleHelper.createTimetable(context)

            val repository = CalendarUtils.createEventRepository(context, null)
            repository.saveTimetable(timetable)

            timetables.add(timetable)
            // The new timetable was just appended, so indexOf gives its last index, and exactly
            // one row is inserted there.
            val position = timetables.indexOf(timetable)
            notifyItemRangeInserted(position, 1)

            // The dialog tells the user a timetable was created automatically; it can be dismissed
            // by the button, by back or by touching outside.
            MaterialDialog(context).apply {

                message(R.string.timetable_created_automatically)
                positiveButton(android.R.string.ok)

                cancelable(true)
                cancelOnTouchOutside(true)

                show()
            }
        }
    }

    fun setTimetableVisible(timetable: Timetable) {

        // When the free limit check fails, only the limit dialog is shown and nothing is saved.
        if (TimetableUtils.exceedsFreeLimit(context, 1)) {

            TimetableUtils.showMaxTimetablesDialog(context)

        } else {

            val repository = CalendarUtils.createEventRepository(context, null)
            // Only the repository is told to enable the timetable; the row is then rebound from
            // the timetable object in the list.
            repository.setTimetableEnabled(timetable, true)

            val position = timetables.indexOf(timetable)
            notifyItemChanged(position)
        }
    }

    fun enableDisabledTimetable() {

        // Make the first own enabled timetable the default one
        val existing = timetables.find { e -> !e.subbed && e.enabled }
        if (existing != null) {

            // Only the first own enabled timetable found is marked default, and only that row is
            // saved and refreshed.
            existing.defaultCalendar = true

            val repository = CalendarUtils.createEventRepository(context, null)
            repository.saveTimetable(existing)

            val position = timetables.indexOf(existing)
            notifyItemChanged(position)
        }
    }

    fun showToolsMenu(view: View, timetable: Timetable) {

        val popup = PopupMenu(view.context, view).apply {

            setOnMenuItemClickListener(TimetableMenuListener(this@TimetablesAdapter, timetable, 0))
            // Disabled timetables get a separate menu resource, so the items looked up below may
            // be missing from it.
            inflate(
                if (timetable.enabled) R.menu.timetable_tools
                else R.menu.timetable_tools_disabled
            )

            // Disable the URL publication option where it doesn't apply, hide it if not editable.
            if ((timetable.enabled && (timetable.subbed || timetable.pubAsUrl)) || !editable) {

                val item = menu.findItem(R.id.action_publish_url)
                // The ?. call changes nothing if the inflated menu has no such item.
                item?.isEnabled = false
                if (!editable) {

                    item?.isVisible = false
                }
            }

            // Disable export for public or school holiday subscriptions
            if (timetable.enabled && (timetable.subType == 2 || timetable.subType == 3)) {

                // Export is turned off for holiday subscriptions, matching the subscription
                // section, which offers them no sharing.
                val item = menu.findItem(R.id.action_export)
                item?.isEnabled = false
            }
        }

        popup.show()
    }

    fun saveAndUpdateTimetable(timetable: Timetable) {

        val repository = CalendarUtils.createEventRepository(context, null)
        // The timetable is saved first; the cast that follows requires listener to be a
        // TimetablesActivity.
        repository.saveTimetable(timetable)

        (listener as TimetablesActivity).updateTimetable(timetable)
    }

    /** The row listeners' name for saveAndUpdateTimetable (visibility switch, default flag). */
    fun persistTimetable(timetable: Timetable) = saveAndUpdateTimetable(timetable)

    /** The enable label of a disabled row (listener action 13): the same as the menu's action_enable. */
    fun onTimetableClick(timetable: Timetable) = setTimetableVisible(timetable)

    /** The footer's tools entry (DispatchingClickListener 6): the tools menu at the row's overflow button. */
    fun showOverflowMenu(anchor: View, timetable: Timetable) = showToolsMenu(anchor, timetable)

    /**
     * context must be a TimetablesActivity, or this cast throws.
     */
    fun setActivityBusy(busy: Boolean) {

        (context as TimetablesActivity).setBusy(busy)
    }
}
