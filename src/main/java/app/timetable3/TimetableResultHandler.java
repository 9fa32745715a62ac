/*
 * Routes results of timetable operations back to TimetablesActivity, with the code fixed at
 * construction choosing how. Codes 0, 2, 3, 5, 6, 8, 11, 13, 15, 17, 18 and 20 take a Boolean and
 * set the loading state. Codes 1, 4, 7 and 19 pass an added Timetable to onTimetableAdded. Codes
 * 9, 12, 14, 16 and any unlisted code pass a modified Timetable to updateTimetable. Code 10 takes
 * a list of AccountSession entries and shows either a message or a picker. Each branch casts the
 * value directly, so its runtime type must match the code.
 */
package app.timetable3;

import com.ixlerex.neo.R;
import com.ixlerex.neo.timetables.TimetablesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.calendar.db.Timetable;
import dialogs.AlertDialogBuilder;
import app.publish.AccountSession;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import app.ui.intervals.SelectionConfirmCallback;
import kotlin.jvm.functions.Function1;
import app.neo.util.TimetableUtils;

public final class TimetableResultHandler implements Function1<Object, kotlin.Unit> {
    public final int action;
    public final TimetablesActivity activity;

    public TimetableResultHandler(TimetablesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke(Object value) {
       // Loading-state codes return kotlin.Unit.INSTANCE; the added, modified and list codes return null.
       kotlin.Unit unit = kotlin.Unit.INSTANCE;
       TimetablesActivity activity = this.activity;
       switch (action) {
          case 0:
             {
                // Unboxing a null Boolean throws a NullPointerException, so loading callers must
                // pass a real value.
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 1:
             {
                Timetable added = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(added, "addedTimetable");
                activity.onTimetableAdded(added);
                return null;
             }
          // Codes with identical bodies, such as 0, 2 and 3, behave the same here.
          case 2:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 3:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 4:
             {
                Timetable added = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(added, "addedTimetable");
                activity.onTimetableAdded(added);
                return null;
             }
          case 5:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 6:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 7:
             {
                Timetable added = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(added, "addedTimetable");
                activity.onTimetableAdded(added);
                return null;
             }
          case 8:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 9:
             {
                Timetable modified = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(modified, "modifiedTimetable");
                activity.updateTimetable(modified);
                return null;
             }
          case 10:
             {
                List list = (List) value;
                TimetableUtils.checkParameterIsNotNull(list, "firestoreTimetables");
                // Loading is switched off before either dialog appears, whatever the list holds.
                activity.setLoading(false);
                // An empty list shows the how-to-sync message with a close button instead of a
                // picker.
                if (list.isEmpty()) {
                   AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                   AlertDialogBuilder.setMessage(builder, R.string.how_to_sync, null, null, 6);
                   AlertDialogBuilder.setPositiveButton(builder, R.string.close, null, 6);
                   builder.setCancelable(true);
                   builder.setCanceledOnTouchOutside(true);
                   builder.show();
                } else {
                   // The initial capacity is the list's size; for example, three sessions reserve
                   // three slots.
                   ArrayList names = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                   Iterator iterator = list.iterator();
                   while (iterator.hasNext()) {
                      // Each entry must be an AccountSession, and its titlePrivate becomes the row
                      // text, in list order.
                      names.add(((AccountSession) iterator.next()).titlePrivate);
                   }
                   String title = activity.getTrimmedString(R.string.sync_with_calendar);
                   AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                   AlertDialogBuilder.setTitle(builder, null, title, 1);
                   // SelectionConfirmCallback with code 1 gets the same list whose order the shown
                   // names follow.
                   DialogListExtKt.listItems(builder.getDialog(), null, names, null, true, new SelectionConfirmCallback(activity, list, 1));
                   builder.setCancelable(true);
                   builder.setCanceledOnTouchOutside(true);
                   builder.show();
                }
                return null;
             }
          case 11:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 12:
             {
                Timetable modified = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(modified, "modifiedTimetable");
                activity.updateTimetable(modified);
                return null;
             }
          case 13:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 14:
             {
                Timetable modified = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(modified, "modifiedTimetable");
                activity.updateTimetable(modified);
                return null;
             }
          case 15:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 16:
             {
                Timetable modified = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(modified, "modifiedTimetable");
                activity.updateTimetable(modified);
                return null;
             }
          case 17:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 18:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          case 19:
             {
                Timetable added = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(added, "addedTimetable");
                activity.onTimetableAdded(added);
                return null;
             }
          case 20:
             {
                boolean loading = (Boolean) value;
                activity.setLoading(loading);
                return unit;
             }
          // Any code above 20 lands here and treats the value as a modified timetable.
          default:
             {
                Timetable modified = (Timetable) value;
                TimetableUtils.checkParameterIsNotNull(modified, "modifiedTimetable");
                activity.updateTimetable(modified);
                return null;
             }
       }
    }
}
