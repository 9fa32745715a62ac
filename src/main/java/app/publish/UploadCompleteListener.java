/*
 * Handles the completion of two kinds of task, depending on which constructor was used. Mode 0
 * follows a media upload: it turns the download URL into a value tagged with the local file name
 * and writes it into the matching picture or recording slot of the stored event. Mode 1 follows
 * removing a timetable from the account: it updates the local timetables linked to the
 * AccountSession, then shows a toast and reports the outcome to a Function1. payload, label and
 * callback are typed Object and cast back in onComplete by mode, so each constructor decides which
 * casts are valid.
 */
package app.publish;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixlerex.neo.R;
import com.ixlerex.neo.database.Event;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.util.AppUtils;
import app.attachments.AppDirectories;
import app.attachments.AttachmentType;
import app.calendar.ical.CalendarUtils;
import app.calendar.db.Timetable;
import kotlin.jvm.functions.Function1;
import logging.ErrorLogger;
import app.timetable.sync.TimetableSyncManager;
import toast.ToastUtils;

public final class UploadCompleteListener implements OnCompleteListener<Object> {
    /**
     * Set only by the constructors, to 0 or 1; onComplete treats every value except 0 as mode 1.
     */
    public final int mode;
    public final TimetableSyncManager repository;
    public final Context context;
    /**
     * An Event in mode 0, an AccountSession in mode 1.
     */
    public final Object payload;
    /**
     * The attachment's file name in mode 0; an optional string resource id for the success toast
     * in mode 1.
     */
    public final Object label;
    /**
     * The AttachmentType in mode 0; the Function1 that receives the outcome in mode 1.
     */
    public final Object callback;

    /**
     * Builds the mode 0 listener for one uploaded attachment; label must equal a value in one of
     * the event's slots, or nothing is saved.
     */
    public UploadCompleteListener(final TimetableSyncManager repository,
                                  final Context context, final Event payload, final String label, final AttachmentType callback) {
        mode = 0;
        this.repository = repository;
        this.context = context;
        this.payload = payload;
        this.label = label;
        this.callback = callback;
    }

    /**
     * Builds the mode 1 listener; a null label suppresses both the success and the error toast,
     * but the callback is still invoked.
     */
    public UploadCompleteListener(final AccountSession payload,
                                  final TimetableSyncManager repository, final Context context, final Integer label, final Function1 callback) {
        mode = 1;
        this.payload = payload;
        this.repository = repository;
        this.context = context;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<Object> task) {
        final Object label = this.label;
        final int mode = this.mode;
        final Context context = this.context;
        final Object callback = this.callback;
        final Object payload = this.payload;
        switch (mode) {
            // This default branch serves mode 1; listing it before case 0 does not change which
            // branch runs.
            default:
                final AccountSession session = (AccountSession) payload;
                final Integer successLabel = (Integer) label;
                final Function1 callback2 = (Function1) callback;
                // The local cleanup runs before the task outcome is checked, so it happens whether
                // or not the remote removal succeeded.
                if (session.isPublished()) {
                    // unpublish the local timetable published under this name
                    String token = session.publicationName;
                    // A null token, or one rejected by StringsKt.isBlank, skips the local search entirely.
                    if (token != null) {
                        if (!kotlin.text.StringsKt.isBlank(token)) {
                            // Only the first timetable published as a file under exactly this name
                            // is cleared; areEqual compares with equals and accepts a null name.
                            Iterator iterator = CalendarUtils.createEventRepository(context, null).getTimetables().iterator();
                            Timetable timetable = null;
                            while (iterator.hasNext()) {
                                Timetable candidate = (Timetable) iterator.next();
                                if (candidate.pubAsFile && kotlin.jvm.internal.Intrinsics.areEqual(candidate.pubFilePublicationName, token)) {
                                    timetable = candidate;
                                    break;
                                }
                            }
                            if (timetable != null) {
                                // Resetting all file-publication fields means the timetable no
                                // longer counts as published as a file.
                                timetable.pubAsFile = false;
                                timetable.pubFilePublicationName = null;
                                timetable.pubFileStartTimestamp = null;
                                timetable.pubFileUpdateTimestamp = null;
                                timetable.pubFileLastResultCode = null;
                                timetable.pubFirestoreEventsPassword = null;
                                // The account identity is kept while URL publication or Firebase
                                // sync is still active, and cleared only when neither is.
                                if (!timetable.pubAsUrl && !timetable.syncWithFirebase) {
                                    timetable.firebaseUserId = null;
                                    timetable.firebaseUserMail = null;
                                    timetable.firebaseUserName = null;
                                }
                                CalendarUtils.createEventRepository(context, null).updateTimetable(timetable);
                            }
                        }
                    }
                } else {
                    // detach every local timetable linked to the removed account copy
                    Iterable timetables = CalendarUtils.createEventRepository(context, null).getTimetables();
                    // Matches are gathered into a list first; each is then passed to ba.t_2.Y0 and
                    // saved in a second loop.
                    ArrayList destination = new ArrayList();
                    Iterator iterator = timetables.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        Timetable timetable = (Timetable) next;
                        if (timetable.syncWithFirebase) {
                            // A timetable is linked when it syncs with Firebase and its
                            // syncCalendarId equals session.id, with two nulls counted as equal.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(timetable.syncCalendarId,
                                    session.id)) {
                                destination.add(next);
                            }
                        }
                    }
                    Iterator iterator2 = destination.iterator();
                    while (iterator2.hasNext()) {
                        Timetable timetable = (Timetable) iterator2.next();
                        ba.t_2.Y0(timetable);
                        CalendarUtils.createEventRepository(context, null).updateTimetable(timetable);
                    }
                }
                if (task.isSuccessful()) {
                    if (successLabel != null) {
                        // The label is shown as the success message, so a mode 1 caller chooses
                        // the wording.
                        ToastUtils.showMessage(successLabel);
                    }
                    callback2.invoke(
                            Boolean.TRUE);
                } else {
                    if (successLabel != null) {
                        ToastUtils.showMessage(R.string.error_occurred);
                    }
                    callback2.invoke(
                            Boolean.FALSE);
                    // FALSE has already reached the callback; the exception is logged only if the
                    // task carries one.
                    Exception exception = task.getException();
                    if (exception != null) {
                        String msg = "failed to remove timetable from account";
                        ErrorLogger.log(msg, exception);
                    }
                }
                return;
            case 0:
                final Event event = (Event) payload;
                final String filename = (String) label;
                final AttachmentType type = (AttachmentType) callback;
                if (task.isSuccessful()) {
                    // The result is cast to Uri, and String.valueOf turns a null result into the
                    // text "null".
                    Uri downloadUrl = (Uri) task.getResult();
                    String urlStr = String.valueOf(downloadUrl);

                    // Everything from the first "&token=" on is dropped; without that marker the
                    // whole string is kept.
                    String url = kotlin.text.StringsKt.substringBefore(urlStr, "&token=", urlStr);
                    // If the value derived from the download URL is rejected by StringsKt.isBlank, the
                    // event is left unchanged.
                    if (!kotlin.text.StringsKt.isBlank(url)) {
                        // url, the "&localFile=" marker and filename are passed in that order to
                        // build the value written into the slot.
                        String urlWithFilename = androidx.activity.g_2.concatThree(url, "&localFile=", filename);
                        TimetableSyncManager repos2 = AppUtils.getRepository(context);
                        String u = event.getUid2445();
                        // A missing uid or calendar id on the captured event throws
                        // NullPointerException here, before any lookup.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(u);
                        String id = event.getCalendarId();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                        // Slots are matched against the stored copy of the event found by uid and
                        // calendar id, not the captured payload; when no stored event is found,
                        // nothing is saved.
                        Event eventInTimetable = repos2.findEventByUid(u, id);
                        if (eventInTimetable != null) {
                            String appropriateExt = AppDirectories.root;
                            // Every type other than PICTURE is handled as a recording.
                            if (type == AttachmentType.PICTURE) {
                                if (urlWithFilename.length() <= filename.length())
                                    throw new IllegalStateException("urlWithFilename not longer than filename itself");

                                // Slots are checked in order from 0 to 9, and only the first one
                                // equal to filename is replaced. If none match, the method returns
                                // without saving. For example, with filename in slots 2 and 5,
                                // only slot 2 is rewritten.
                                if (filename.equals(eventInTimetable.getAttachmentPicture0())) {
                                    eventInTimetable.setAttachmentPicture0(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture1())) {
                                    eventInTimetable.setAttachmentPicture1(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture2())) {
                                    eventInTimetable.setAttachmentPicture2(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture3())) {
                                    eventInTimetable.setAttachmentPicture3(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture4())) {
                                    eventInTimetable.setAttachmentPicture4(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture5())) {
                                    eventInTimetable.setAttachmentPicture5(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture6())) {
                                    eventInTimetable.setAttachmentPicture6(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture7())) {
                                    eventInTimetable.setAttachmentPicture7(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentPicture8())) {
                                    eventInTimetable.setAttachmentPicture8(urlWithFilename);
                                } else {
                                    if (!filename.equals(eventInTimetable.getAttachmentPicture9())) {
                                        return;
                                    }
                                    eventInTimetable.setAttachmentPicture9(urlWithFilename);
                                }
                            } else {
                                if (urlWithFilename.length() <= filename.length())
                                    throw new IllegalStateException("urlWithFilename not longer than filename itself");
                                // Recordings have three slots, 0 to 2, matched the same way.
                                if (filename.equals(eventInTimetable.getAttachmentRecording0())) {
                                    eventInTimetable.setAttachmentRecording0(urlWithFilename);
                                } else if (filename.equals(eventInTimetable.getAttachmentRecording1())) {
                                    eventInTimetable.setAttachmentRecording1(urlWithFilename);
                                } else {
                                    if (!filename.equals(eventInTimetable.getAttachmentRecording2())) {
                                        return;
                                    }
                                    eventInTimetable.setAttachmentRecording2(urlWithFilename);
                                }
                            }
                            // The event is saved only after exactly one slot has been rewritten.
                            AppUtils.getRepository(context).saveEvent(eventInTimetable);
                        }
                    }
                } else {
                    // A failed upload is only logged: the event keeps its local file name and no
                    // toast appears.
                    Exception exception = task.getException();
                    if (exception != null) {
                        String msg = "failed to upload media, did not complete";
                        ErrorLogger.log(msg, exception);
                    }
                }
                return;
        }
    }
}
