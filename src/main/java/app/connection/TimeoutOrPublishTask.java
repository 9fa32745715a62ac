/*
 * Bundles two deferred actions behind one Function0, chosen by kind and a boolean flag. Kind 0
 * builds a timeout report from a ConnectionPool and raises it as a SQLite error. Any other kind
 * lets a TimetablesActivity offer timetables for publishing, as a URL when flag is true and as a
 * file when false, in a list dialog.
 */
package app.connection;

import android.database.SQLException;

import dialogs.AlertDialogBuilder;

import app.neo.util.TimetableUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.timetables.TimetablesActivity;

import kotlin.Unit;

import app.timetable3.SyncShareConfirmListener;

import java.util.ArrayList;

import app.calendar.db.Timetable;

import toast.ToastUtils;

import app.cache.AppTime;

import kotlin.jvm.functions.Function0;

public final class TimeoutOrPublishTask implements Function0 {

    public final boolean flag;
    public final Object target;
    public final int kind;

    public TimeoutOrPublishTask(final int n, final Object target, final boolean flag) {
        this.kind = n;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final int kind = this.kind;
        final boolean flag = this.flag;
        final Object target = this.target;
        switch (kind) {
            default: {
                final TimetablesActivity timetablesActivity = (TimetablesActivity) target;
                final String[] calendar_PROJECTION = TimetablesActivity.CALENDAR_PROJECTION;
                timetablesActivity.getClass();
                final ArrayList<Timetable> timetables = (ArrayList<Timetable>) timetablesActivity.timetables;
                final ArrayList<Timetable> list = new ArrayList<>();
                for (final Timetable next : timetables) {
                    // Keeps timetables that are not subscribed and not yet published the chosen
                    // way. Example: with flag true, an unsubscribed timetable with pubAsUrl false
                    // is kept, while a subscribed one is skipped.
                    if (!next.subbed && ((flag && !next.pubAsUrl) || (!flag && !next.pubAsFile))) {
                        list.add(next);
                    }
                }
                final ArrayList<String> list2 = new ArrayList<>();
                for (final Timetable timetable : list) {
                    final String displayName = timetable.displayName;
                    // Only non-null display names become dialog items.
                    if (displayName != null) {
                        list2.add(displayName);
                    }
                }
                // With no candidates a toast is shown and no dialog opens.
                if (list.isEmpty()) {
                    ToastUtils.show(R.string.action_not_possible);
                    return unit;
                }
                String s;
                if (flag) {
                    s = timetablesActivity.getTrimmedString(R.string.publish_url);
                } else {
                    TimetableUtils.requireNotNullNamed(s = timetablesActivity.getString(R.string.publish_as_timetable), "getString(...)");
                }
                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(timetablesActivity);
                AlertDialogBuilder.setTitleWithDefaults(alertDialogBuilder, null, s, 1);
                AppTime.setListItems(alertDialogBuilder, null, list2, new SyncShareConfirmListener(timetablesActivity, flag), 13);
                // The dialog closes on a tap outside it or on back.
                alertDialogBuilder.setCancelOnTouchOutside(true);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.show();
                return unit;
            }

            case 0: {
                final ConnectionPool connectionPool = (ConnectionPool) target;
                connectionPool.getClass();
                // flag true reports a reader timeout and false a writer timeout; both pool states
                // follow either way, writer pool first.
                final String string = flag ? "reader" : "writer";
                final StringBuilder sb = new StringBuilder();
                sb.append("Timed out attempting to acquire a " + string + " connection." + "\n\nWriter pool:\n");
                connectionPool.writer.appendState(sb);
                sb.append("Reader pool:");
                sb.append('\n');
                connectionPool.reader.appendState(sb);
                final String string2 = sb.toString();
                // A SQLException raised here is printed and then rethrown to the caller.
                try {
                    // Passes code 5 and the report text as the message.
                    androidx.sqlite.SQLite.throwSQLiteException(5, string2);
                    throw null;
                } catch (final SQLException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            }
        }
    }
}
