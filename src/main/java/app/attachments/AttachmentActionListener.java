/*
 * Routes a button click in the attachment editor to one of eight actions, chosen by the actionId
 * given at construction. Each action works on the owning activity's item and its content binding.
 * The actions clear the date or the linked event, start a picture capture or a sound recording,
 * open the date selector, open the time picker, or add a reminder. Capture, recording and reminder
 * additions each stop at a fixed count and show a limit toast instead.
 */
package app.attachments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import app.cache.AppTime;
import app.clusters.AttachmentIterator;
import androidx.core.content.ContextCompat;
import app.dates.AttachmentDateHolder;
import app.holders.AccountBinding;
import app.neo.util.TimetableUtils;
import app.timetable.sync.TimetableSyncManager;
import app.ui.ContentBinding;
import toast.ToastUtils;
import dialogs.AlertDialogBuilder;
import helper.DialogHelper;
import views.ViewUtils;
import app.ui.click.ActionClickListener;
import fileshare.ShareRequest;
import fileshare.FileUriFactory;

import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One class serves many buttons, so a click's effect comes only from actionId and never from the
 * clicked view.
 */
public final class AttachmentActionListener implements View.OnClickListener {

    /**
     * Values 0 to 6 each select their own branch in onClick; any other value falls into default
     * and opens the time picker with false.
     */
    public final int actionId;
    /**
     * Every branch reads and changes this activity's item, bindings and lists, so the listener
     * holds no state of its own.
     */
    public final NewAttachmentActivity activity;

    public AttachmentActionListener(NewAttachmentActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimetableSyncManager mBinding;

        switch (actionId) {
            // Clears only the attachment date, then refreshes the date view so the screen matches
            // the item.
            case 0:
                NewAttachmentActivity activity = this.activity;
                Event event = activity.item;
                event.setAttachmentDate(null);
                activity.refreshDateView();
                break;
            // Unlinks the event by clearing its uid, title and background color together, then
            // refreshes the event chip and reloads the grade average.
            case 1:
                activity = this.activity;
                event = activity.item;
                event.setAttachmentEventUid(null);
                event = activity.item;
                event.setAttachmentEventTitle(null);
                event = activity.item;
                event.setBackgroundColor(null);
                activity.refreshEventChip();
                activity.loadSchoolGradeAverage();
                break;
            case 2:
                activity = this.activity;
                event = activity.item;
                List pictures = AppDirectories.getPictures(event);
                // Capture starts only while the item has fewer than 10 pictures: with 9 the camera
                // opens, with 10 the limit toast shows.
                if (pictures.size() < 10) {
                    ShareRequest request = (ShareRequest) activity.easyImage.getValue();
                    // The shared request from easyImage is cleared first, then given a new uri
                    // holder and prepared, and the capture intent is built from its mime type,
                    // request code and uri.
                    request.clear();

                    try {
                        request.uriHolder = FileUriFactory.createUriHolder(request.fileName);
                        request.prepare();
                        Intent intent = AppTime.createCaptureIntent(
                                activity,
                                request.mimeType,
                                request.requestCode,
                                request.uriHolder.uri
                        );

                        // the result is delivered back to the activity under this request code
                        activity.startActivityForResult(intent, 34963);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure the request is cleared again, so the partly built uri holder
                        // is not left on the shared request.
                        request.clear();
                    }
                } else {
                    ToastUtils.showToast(R.string.limit_reached);
                }
                break;
            case 3:
                activity = this.activity;
                // Marks the date chip as checked before either the custom dialog or the plain date
                // picker opens.
                mBinding = activity.mBinding;
                ((ContentBinding) mBinding.secondary).chipDate.setChecked(true);

                AttachmentIterator cluster = activity.findEventCluster();

                // The custom dialog needs both event dates and a cluster; otherwise it falls back
                // to the plain date picker.
                if (activity.hasEventDates() && cluster != null) {
                    View container = View.inflate(activity, R.layout.dialog_date_selector, null);
                    AccountBinding leftArrow = new AccountBinding(7, null);
                    leftArrow.icon = container.findViewById(R.id.iv_arrow_left);
                    leftArrow.background = container.findViewById(R.id.bg_arrow_left);
                    leftArrow.container = container.findViewById(R.id.container_arrow_left);
                    AccountBinding rightArrow = new AccountBinding(7, null);
                    rightArrow.icon = container.findViewById(R.id.iv_arrow_right);
                    rightArrow.background = container.findViewById(R.id.bg_arrow_right);
                    rightArrow.container = container.findViewById(R.id.container_arrow_right);
                    TextView dateTextView = (TextView) container.findViewById(R.id.tv_date);
                    TextView dateDescriptionTextView = (TextView) container.findViewById(R.id.tv_date_description);
                    AttachmentDateHolder dateHolder = cluster.getDateHolder();
                    // The activity's date range starts at the cluster's current holder and may be
                    // replaced just below.
                    activity.dateRange = dateHolder;

                    if (dateHolder != null) {
                        Date timestamp = (Date) dateHolder.value;
                        // a date already in the past is replaced by the cluster's next one
                        if (timestamp != null && timestamp.getTime() < System.currentTimeMillis() && cluster.isSelectable()) {
                            activity.dateRange = cluster.getDateHolder();
                        }
                    }

                    // Fills both text views and sets up both arrows before any arrow gets a click
                    // listener.
                    activity.bindDateRange(cluster, dateTextView, dateDescriptionTextView, leftArrow, rightArrow);
                    View dateLeft = (View) leftArrow.container;
                    // An arrow container may be missing from the binding, so a listener is
                    // attached only when one was found; the last argument 0 means left and 1 means
                    // right.
                    if (dateLeft != null) {
                        dateLeft.setOnClickListener(
                                new AttachmentNavListener(cluster, activity, dateTextView, dateDescriptionTextView, leftArrow, rightArrow, 0)
                        );
                    }

                    View dateRight = (View) rightArrow.container;
                    if (dateRight != null) {
                        dateRight.setOnClickListener(
                                new AttachmentNavListener(cluster, activity, dateTextView, dateDescriptionTextView, leftArrow, rightArrow, 1)
                        );
                    }

                    // OK goes to handler 4, the neutral "open calendar" button to handler 5, and
                    // cancelling (back or touch outside) to handler 6.
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    DialogHelper.setCustomView(dialogBuilder, null, container, true, false, false, 57);
                    AlertDialogBuilder.setPositiveButton(
                            dialogBuilder,
                            android.R.string.ok,
                            new AttachmentActionHandler(activity, 4),
                            2
                    );

                    AlertDialogBuilder.setNeutralButton(
                            dialogBuilder,
                            R.string.open_calendar,
                            new AttachmentActionHandler(activity, 5),
                            2
                    );

                    dialogBuilder.cancelable(true);
                    dialogBuilder.cancelOnTouchOutside(true);
                    ViewUtils.onDialogCancel(dialogBuilder, new AttachmentActionHandler(activity, 6));
                    dialogBuilder.show();

                    // The date text gets its click listener only after show(), with the builder
                    // and activity passed to listener kind 7.
                    dateTextView.setOnClickListener(
                            new ActionClickListener(7, dialogBuilder, activity)
                    );
                } else {
                    activity.showDatePicker();
                }
                break;
            case 4:
                activity = this.activity;
                event = activity.item;
                List recordings = AppDirectories.getRecordings(event);
                // At most 3 recordings: with 2 the recorder intent is sent, with 3 the limit toast
                // shows.
                if (recordings.size() < 3) {
                    Intent intent = new Intent("android.provider.MediaStore.RECORD_SOUND");

                    try {
                        // If no app handles the recording intent, the exception is swallowed and
                        // the click does nothing; a result comes back under request code 1.
                        activity.startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else {
                    ToastUtils.showToast(R.string.limit_reached);
                }
                break;
            case 5:
                activity = this.activity;
                activity.showTimePicker(true);
                break;
            case 6:
                activity = this.activity;
                // From API 33 on, notifications need a runtime permission; a result other than 0
                // (granted) triggers a request under code 123, and nothing is added on this click.
                if (Build.VERSION.SDK_INT >= 33) {
                    int selfPermission = ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS");
                    if (selfPermission != 0) {
                        activity.requestPermissions(
                                new String[]{"android.permission.POST_NOTIFICATIONS"}, 123
                        );
                        return;
                    }
                }

                // Counts only reminders whose selected flag is false; the limit of 3 applies to
                // those alone, so 2 unselected plus any number of selected reminders still allows
                // one more.
                int remaining = 0;
                ArrayList reminders = activity.notifications;

                for (EventKey item : (ArrayList<EventKey>) reminders) {
                    if (!item.selected) {
                        remaining++;
                    }
                }

                if (remaining < 3) {
                    Calendar calendar = Calendar.getInstance();
                    event = activity.item;

                    // one day before the attachment date, or tomorrow if that has already passed
                    Long eventDate;
                    // With no attachment date, the reminder falls on tomorrow.
                    if (event.getAttachmentDate() == null) {
                        eventDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L);
                    } else {
                        eventDate = event.getAttachmentDate() - TimeUnit.DAYS.toMillis(1L);
                        if (eventDate < System.currentTimeMillis()) {
                            eventDate = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L);
                        }
                    }

                    calendar.setTimeInMillis(eventDate);
                    // The time of day is cleared, then field 11 (hour of day) is set to 18; a date
                    // on the 10th thus gives a reminder on the 9th at 18:00.
                    TimetableUtils.clearTimeOfDay(calendar);
                    calendar.set(11, 18);
                    // The new reminder is added both to the activity's list and as a view, so the
                    // two stay in step.
                    EventKey newReminder = new EventKey(null, calendar.getTimeInMillis());
                    reminders.add(newReminder);
                    activity.addNotificationView(newReminder);
                    mBinding = activity.mBinding;
                    ((ContentBinding) mBinding.secondary).root.postDelayed(() -> ((ContentBinding) this.activity.mBinding.secondary).root.fullScroll(android.view.View.FOCUS_DOWN), 150L);
                } else {
                    ToastUtils.showToast(R.string.limit_reached);
                }
                break;
            default:
                activity = this.activity;
                activity.showTimePicker(false);
        }
    }
}
