/*
 * Serves as a Kotlin Function0 that either returns a lazily built value or runs a deferred action.
 * invoke() switches on kind, casts target to the matching type, and returns the result, or Unit or
 * null where nothing is produced. The work includes reporting an activity as fully drawn, building
 * an SQLite open helper from a configuration, reading preferences, finding views, creating a share
 * request, and resolving the event behind a timetable popup. It also covers starting a
 * published-timetable load. Kind and target are fixed at construction.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.widget.util.AppUtils;

import app.timetable2.EventBlock;

import app.calendar.ical.CalendarUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.ixlerex.neo.App;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;
import com.ixlerex.neo.attachments.NewAttachmentActivity;
import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.timetables.TimetablesActivity;

import kotlin.Unit;

import app.eventform.SettingsModel;

import app.attachments.AttachmentsPagerFragment;

import fileshare.ShareRequest;
import fileshare.ShareRequest;

import kotlin.jvm.functions.Function0;

import app.timetable3.TimetableResultHandler;


import java.io.File;

import app.timetable.EventOfInstance;
import app.timetable.EventPopupView;

import prefs.PreferenceKeys;

import app.ui.RatingDialogHelper;

import app.debug.BaseTimetableActivity;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import app.timetable.sync.TimetableSyncManager;

import app.neo.util.TimetableUtils;

/** Deferred value provider; {@code kind} selects which action runs against {@code target}. */
public final class e_2 implements Function0 {
    /**
     * Chooses the branch of invoke(); any value without its own case goes to the default, which
     * expects a TimetablesActivity.
     */
    public final int kind;
    /**
     * Receiver of the action; its required type depends on kind.
     */
    public final Object target;

    public e_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object instance = this.target;
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object result;
        switch (kind) {
            case 0:
                ((ComponentActivity) instance).reportFullyDrawn();
                result = null;
                break;
            case 1:
                g_2.throwIfNotNull(instance);
                throw null;
            case 2:
                SupportSQLiteOpenHelper.Configuration config = (SupportSQLiteOpenHelper.Configuration) instance;
                FrameworkSQLiteOpenHelper helper;
                // Only a named database that asks for useNoBackupDirectory is moved under the
                // no-backup directory. Otherwise config.name is passed as given, so a null name,
                // which SQLiteOpenHelper treats as an in-memory database, still reaches the
                // helper.
                if (config.name != null && config.useNoBackupDirectory) {
                    Context context1 = config.context;
                    TimetableUtils.checkParameterNotNull(context1, "context");
                    File noBackupFilesDir = context1.getNoBackupFilesDir();
                    TimetableUtils.requireNotNullNamed(noBackupFilesDir, "getNoBackupFilesDir(...)");
                    // For example, name "app.db" becomes the absolute path of app.db inside
                    // getNoBackupFilesDir().
                    File file = new File(noBackupFilesDir, config.name);
                    helper = new FrameworkSQLiteOpenHelper(config.context, file.getAbsolutePath(), config.callback, false, config.allowDataLossOnRecovery);
                } else {
                    helper = new FrameworkSQLiteOpenHelper(config.context, config.name, config.callback, false, config.allowDataLossOnRecovery);
                }
                // The write-ahead-logging flag is the helper's own (setWriteAheadLoggingEnabled),
                // so it never depends on where the file lives.
                result = helper;
                break;
            case 3:
                App app = (App) instance;
                App current = App.instance;
                // Returns the preferences for the App passed in as target.
                result = PreferenceKeys.getPreferences(app);
                break;
            case 4: {
                BaseTimetableActivity activity = (BaseTimetableActivity) instance;
                int i = BaseTimetableActivity.MODE_NIGHT_FOLLOW_SYSTEM;
                View viewById = activity.findViewById(R.id.loading_overlay);
                // A missing loading_overlay view fails here, rather than returning null.
                TimetableUtils.checkNotNull(viewById);
                result = (FrameLayout) viewById;
                break;
            }
            case 5: {
                MainActivity activity = (MainActivity) instance;
                int i = MainActivity.DEFAULT_VALUE;
                activity.populateQuickSelectMenu();
                result = unit;
                break;
            }
            case 6: {
                NewAttachmentActivity activity = (NewAttachmentActivity) instance;
                int i = NewAttachmentActivity.defaultType;
                // The picker (EasyImage stand-in) of the activity; the title names its chooser.
                String string = activity.getString(R.string.take_or_select_picture);
                TimetableUtils.requireNotNullNamed(string, "getString(...)");
                result = new ShareRequest(activity);
                break;
            }
            case 7: {
                AttachmentsPagerFragment fragment = (AttachmentsPagerFragment) instance;
                int i = AttachmentsPagerFragment.DEFAULT_TAB;
                // requireView throws when the fragment has no view yet, so this runs only after
                // the fragment's view exists.
                result = (ViewPager2) fragment.requireView().findViewById(R.id.pager);
                break;
            }
            case 8:
                result = PreferenceKeys.getPreferences((Activity) ((RatingDialogHelper) instance).activity);
                break;
            case 9:
                EventPopupView eventPopupView = (EventPopupView) instance;
                EventBlock eventBlock = eventPopupView.instance;
                TimetableUtils.checkNotNull(eventBlock);
                // The popup's event block gives the event row id, and that event is loaded through
                // the repository. A null block or a missing event throws at checkNotNull.
                long eventId = eventBlock.subject.eventRowId;
                Context context = eventPopupView.getContext();
                Event event = AppUtils.getRepository(context).findEvent(eventId);
                TimetableUtils.checkNotNull(event);
                // The event's cycle repetitions are combined with no extra items, using the first
                // day of week from the popup's context. Only the first resulting setting, or null
                // when there is none, is kept.
                SettingsModel settingsModel = (SettingsModel) CollectionsKt.firstOrNull(CalendarUtils.combineCycleRepetitions(event, EmptyList.INSTANCE, TimetableUtils.getFirstDayOfWeek2(eventPopupView.getContext())));
                EventBlock eventBlock2 = eventPopupView.instance;
                TimetableUtils.checkNotNull(eventBlock2);
                boolean highlighted = eventBlock2.subject.occurrenceStartedBeforeThisDay;
                // showSingle is true for view mode 5 with exactly one event, or for view mode 1. A
                // null setting gives false, and so does mode 5 with two events.
                boolean showSingle = (settingsModel != null && settingsModel.viewMode == 5 && settingsModel.events.size() == 1) || (settingsModel != null && settingsModel.viewMode == 1);
                result = new EventOfInstance(event, settingsModel, highlighted, showSingle);
                break;
            default:
                TimetablesActivity activity2 = (TimetablesActivity) instance;
                String[] projection = TimetablesActivity.CALENDAR_PROJECTION;
                // The content state is set to true first. The published timetables are then
                // loaded, with the result going to a TimetableResultHandler bound to the activity,
                // and invoke returns Unit.
                activity2.updateContentState(true);
                new TimetableSyncManager(29).loadPublishedTimetables(new TimetableResultHandler(activity2, 10));
                result = unit;
                break;
        }
        return result;
    }
}
