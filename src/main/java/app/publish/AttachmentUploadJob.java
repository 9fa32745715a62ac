/*
 * Uploads an event's picture and recording attachments as a Kotlin suspend lambda with two
 * parameters. The constructor captures the lists and collaborators. create builds a fresh instance
 * with the same references, bound to a new continuation, and invoke builds that instance and runs
 * its body once. The body handles pictures first and then recordings. For each entry it loads the
 * bytes through TimetableSyncManager.loadAttachmentBytes with the matching AttachmentType, and
 * passes non-null bytes on to uploadAttachment.
 */
package app.publish;

import android.content.Context;

import com.ixlerex.neo.database.Event;

import java.util.List;

import app.attachments.AttachmentType;
import app.calendar.db.Timetable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.timetable.sync.TimetableSyncManager;

public final class AttachmentUploadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Entries are cast to String while iterating, so any non-String element makes invokeSuspend
     * throw ClassCastException; the same holds for recordings.
     */
    public final List pictures;
    public final TimetableSyncManager repository;
    public final Timetable timetable;
    public final List recordings;
    public final Context context;
    public final Event event;

    public AttachmentUploadJob(final List pictures,
                               final TimetableSyncManager repository, final Timetable timetable,
                               final List recordings, final Context context, final Event event, final Continuation completion) {
        super(2, completion);
        this.pictures = pictures;
        this.repository = repository;
        this.timetable = timetable;
        this.recordings = recordings;
        this.context = context;
        this.event = event;
    }

    @Override
    public final Continuation create(Object value,
                                     Continuation completion) {
        // value is ignored, and every copy shares the captured lists and objects rather than
        // copying them.
        return new AttachmentUploadJob(this.pictures, this.repository, this.timetable, this.recordings, this.context, this.event, completion);
    }

    @Override
    public final Object invoke(Object value,
                               Object completion) {
        AttachmentUploadJob job = (AttachmentUploadJob) create(value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body runs directly on the calling thread, and invoke returns Unit regardless of what
        // invokeSuspend returns.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        for (String picture : (List<String>) pictures) {
            AttachmentType type = AttachmentType.PICTURE;
            byte[] pictureBytes = TimetableSyncManager.loadAttachmentBytes(repository, picture, type, timetable);
            // A null result skips only that file, so one unreadable attachment does not stop the
            // remaining uploads.
            if (pictureBytes != null) {
                TimetableSyncManager.uploadAttachment(repository, context, event, timetable, picture, pictureBytes, type);
            }
        }
        for (String recording : (List<String>) recordings) {
            AttachmentType type = AttachmentType.RECORDING;
            byte[] audioBytes = TimetableSyncManager.loadAttachmentBytes(repository, recording, type, timetable);
            if (audioBytes != null) {
                TimetableSyncManager.uploadAttachment(repository, context, event, timetable, recording, audioBytes, type);
            }
        }
        return Unit.INSTANCE;
    }
}
