/*
 * Routes one View click to one of seventeen behaviours picked by the integer action: 0 to 15 each
 * have their own branch, and any other value falls to the last one. first is the object the
 * behaviour works on and second is its argument, and each branch casts both to the types it
 * expects, so a wrong pairing fails with a ClassCastException only when the view is clicked.
 * Several branches open a popup menu through CalendarFileManager in a fixed order: set tempFile as
 * the item listener, inflate the menu, then show it. The three private extension properties above
 * only rename binding fields that branches 4 and 5 read.
 */
package app.ui.click

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.attachments.AppDirectories
import app.attachments.AttachmentMenuItemListener
import app.attachments.AttachmentType
import app.attachments.EventAttachmentAdapter
import app.attachments.EventViewHolder
import app.attachments.StateHolder
import app.calendar.CalendarMode
import app.calendar.io.CalendarFileManager
import app.dayview.DayOfWeekCardView as CanvasDayTarget
import app.dayview.DayEventsAdapter as CanvasEventTarget
import app.cancellations.CancellationItem
import app.cancellations.EventClusterAdapter
import app.dayoff.DayOffFragment
import app.dayoff.DayOffHost
import app.dayoff.DayOffViewHolder
import app.dayoff.TimetableEditState
import dialogs.AlertDialogBuilder
import app.eventform.RepetitionCard
import app.events.EventViewHolder as EventItemViewHolder
import app.events.EventsFragment
import app.events.GroupListener
import app.menus.EventCountHeaderView
import com.google.firebase.auth.FirebaseUser as PreferenceStore
import app.publish.AccountSession
import app.connection.AccountOrThemeTask
import text.StringUtils
import app.timetable.TimetableFragment
import app.timetable.sync.TimetableSyncManager
import app.timetable2.WeekPageView as CanvasHolder
import app.timetable2.CellLayout
import app.timetable2.EventBlock
import app.ui.ContentBinding as DisplayOptionsButtonsState

import app.ui.intervals.TimeInterval
import com.firebase.ui.auth.ui.email.EmailActivity
import com.firebase.ui.auth.ui.email.EmailLinkFragment as SignInRequest
import com.firebase.ui.auth.ui.email.TroubleSigningInFragment
import app.util.runAfterPrivacyPolicyAccepted
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt
import com.ixlerex.neo.MainActivity
import com.ixlerex.neo.R
import com.ixlerex.neo.account.AccountActivity
import com.ixlerex.neo.attachments.NewAttachmentActivity
import com.ixlerex.neo.events.NewEventActivity

/** The activity's view binding (the form binding holder). */
private val NewAttachmentActivity.mBinding get() = binding

/** The chip of the linked lesson, checked while its popup is open. */
private val DisplayOptionsButtonsState.toggle get() = chipEvent

/** The attachment list fragment the adapter's callbacks belong to. */
private val StateHolder.fragment get() = state

/**
 * A single click listener that dispatches on an action by discriminator.
 */
class ActionClickListener(val action: Int, val first: Any, val second: Any?) : View.OnClickListener {

    /**
     * v may be null, but branches 3, 6, 8 and 9 assert it with !! because the clicked view anchors
     * their menu.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val thisArg = first as SignInRequest
                val email = second as String
                val activity = thisArg.emailActivity as EmailActivity
                // The email is passed in the fragment's arguments under "extra_email", and the
                // fragment goes to the activity's K with its tag and two true flags.
                val fragment = TroubleSigningInFragment()
                val bundle = Bundle()
                bundle.putString("extra_email", email)
                fragment.arguments = bundle
                activity.K(fragment, "TroubleSigningInFragment", true, true)
            }

            1 -> {
                val thisArg = first as WelcomeBackIdpPrompt
                val email = second as String
                thisArg.P.i(thisArg.H().b, thisArg, email)
            }

            2 -> {
                val thisArg = first as AccountActivity
                // second may be null here, and it is handed unchanged to the task.
                val preferenceStore = second as PreferenceStore?
                runAfterPrivacyPolicyAccepted(
                    thisArg,
                    CalendarMode.ACCOUNT,
                    { AccountOrThemeTask(3, thisArg, preferenceStore).invoke() }
                )
            }

            3 -> {
                val thisArg = first as AccountActivity
                val session = second as AccountSession
                // The clicked view is the anchor for the context menu, so a null view throws here.
                val view = v!!
                thisArg.showTimetableContextMenu(view, session)
            }

            4 -> {
                val thisArg = first as EventAttachmentAdapter
                val eventViewHolder = second as EventViewHolder
                val callbacks: StateHolder? = thisArg.callbacks
                // Nothing happens when the adapter has no callbacks. If it does, the holder's
                // event must be non-null.
                if (callbacks != null) {
                    val event = eventViewHolder.event!!
                    val fragment = callbacks.fragment
                    val intent = Intent(fragment.context, NewAttachmentActivity::class.java)
                    intent.putExtra("EXTRA_ITEM_ID", event.eventRowId)
                    // The request code 1000 returns the result to the hosting fragment rather than
                    // to the activity, and the new activity reads the event's row id from
                    // EXTRA_ITEM_ID.
                    fragment.startActivityForResult(intent, 1000)
                }
            }

            5 -> {
                val thisArg = first as NewAttachmentActivity
                // second is a PopupMenu that was built earlier. The linked lesson chip is checked
                // before the menu is shown.
                val fileManager = second as androidx.appcompat.widget.PopupMenu
                (thisArg.mBinding.content as DisplayOptionsButtonsState).toggle.isChecked = true
                fileManager.show()
            }

            6 -> {
                val thisArg = first as NewAttachmentActivity
                val filePath = second as String
                val view = v!!
                val path =
                    AppDirectories.getFilePath(filePath, AttachmentType.PICTURE)
                // The menu opens only when the attachment resolves to a picture path that is
                // neither null nor blank; otherwise the click does nothing.
                val notNullOrEmpty = path != null && !StringUtils.isBlank(path)
                if (notNullOrEmpty) {
                    val fileManager = CalendarFileManager(thisArg, view)
                    // AttachmentMenuItemListener with code 1 handles the picture_context items for
                    // this file path and view.
                    fileManager.tempFile = AttachmentMenuItemListener(thisArg, filePath, view, 1)
                    fileManager.inflateMenu(R.menu.picture_context)
                    fileManager.showPopupMenu()
                }
            }

            7 -> {
                val thisArg = first as AlertDialogBuilder
                val newAttachmentActivity = second as NewAttachmentActivity
                // The dialog is dismissed before the date picker opens, so the two are never shown
                // together.
                thisArg.dismiss()
                newAttachmentActivity.showDatePicker()
            }

            8 -> {
                val thisArg = first as EventClusterAdapter
                val item = second as CancellationItem
                val view = v!!
                val fileManager = CalendarFileManager(view.context, view)
                // EventCountHeaderView with code 14 handles the items of the cancellation menu for
                // this item.
                fileManager.tempFile = EventCountHeaderView(14, thisArg, item)
                fileManager.inflateMenu(R.menu.cancellation_context)
                fileManager.showPopupMenu()
            }

            9 -> {
                val thisArg = first as EventClusterAdapter
                val item = second as TimetableEditState
                val view = v!!
                val fileManager = CalendarFileManager(view.context, view)
                // It is the same popup path as branch 8, but code 15 and the edit menu act on a
                // TimetableEditState.
                fileManager.tempFile = EventCountHeaderView(15, thisArg, item)
                fileManager.inflateMenu(R.menu.edit_context)
                fileManager.showPopupMenu()
            }

            10 -> {
                val thisArg = first as DayOffViewHolder
                val eventClusterAdapter = second as EventClusterAdapter
                val timetableEditState = thisArg.item
                // Nothing happens when the holder has no item or the adapter has no listener. A
                // listener that is present must be a DayOffFragment.
                if (timetableEditState != null) {
                    val dayOffHost: DayOffHost? = eventClusterAdapter.listener as DayOffHost?
                    if (dayOffHost != null) {
                        val dayOffFragment = dayOffHost as DayOffFragment
                        TimetableSyncManager(dayOffFragment.requireContext(), dayOffFragment).showDayOffDialog(timetableEditState)
                    }
                }
            }

            11 -> {
                val thisArg = first as EventClusterAdapter
                val eventItemViewHolder = second as EventItemViewHolder
                // When a listener is present it must be an EventsFragment, and the holder's item
                // must be non-null, or item!! throws.
                val groupListener: GroupListener? = thisArg.listener as GroupListener?
                if (groupListener != null) {
                    val item = eventItemViewHolder.item
                    val eventsFragment = groupListener as EventsFragment
                    val intent = Intent(eventsFragment.context, NewEventActivity::class.java)
                    intent.putExtra("EXTRA_EVENT_ID", item!!.eventRowId)
                    eventsFragment.startActivity(intent)
                }
            }

            12 -> {
                val thisArg = first as RepetitionCard
                val timeInterval = second as TimeInterval
                // The model must be non-null. Weekend display is turned off and the tapped
                // interval's start and end are copied in before adjustTimeByDefaultLength(true)
                // and updateTimeUi run, so both see the new times.
                var settingsModel = thisArg.model!!
                settingsModel.showWeekend = false
                settingsModel = thisArg.model!!
                settingsModel.startTime = timeInterval.start
                settingsModel = thisArg.model!!
                settingsModel.endTime = timeInterval.end
                thisArg.adjustTimeByDefaultLength(true)
                thisArg.updateTimeUi()
                val popupWindow = thisArg.popupWindow!!
                // The popup that offered the interval is closed last, after the form has been
                // updated.
                popupWindow.dismiss()
            }

            13 -> {
                val thisArg = first as CanvasDayTarget
                val cellLayout = second as CellLayout
                val owner = thisArg.listener!!
                // The listener must be a TimetableFragment whose activity is a MainActivity. A null
                // event argument is passed with the tapped cell.
                val timetableFragment = owner as TimetableFragment
                (timetableFragment.activity as MainActivity).addEvent(null, cellLayout)
            }

            14 -> {
                val thisArg = first as CanvasEventTarget
                // Branches 14 and 15 both open the tapped EventBlock in the TimetableFragment.
                // Branch 14 reaches the fragment from the day events adapter, and branch 15
                // reaches it from the week page.
                val canvasEvent = second as EventBlock
                (thisArg.listener as TimetableFragment).openCanvasEvent(canvasEvent)
            }

            15 -> {
                val thisArg = first as CanvasHolder
                val canvasEvent = second as EventBlock
                val fragment = thisArg.listener!!
                (fragment as TimetableFragment).openCanvasEvent(canvasEvent)
            }

            else -> {
                // This branch takes every action outside 0 to 15. Like branch 13 it adds an event
                // with no event argument for the tapped cell, but it reaches the fragment from the
                // week page holder.
                val thisArg = first as CanvasHolder
                val cellLayout = second as CellLayout
                val fragment = thisArg.listener!!
                val timetableFragment = fragment as TimetableFragment
                (timetableFragment.activity as MainActivity).addEvent(null, cellLayout)
            }
        }
    }
}
