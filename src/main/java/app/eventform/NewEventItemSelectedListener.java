/*
 * Copies the entry picked in one of NewEventActivity's suggestion spinners into the matching text
 * field, indexing the activity's suggestion array by the selected position. Code 0 fills location,
 * 1 fills teacher, 2 fills title, and any other code fills type. The title branch looks up a
 * stored Event in eventsByTitle, fills the title and, if present, the short title, then asks the
 * activity to confirm copying that event's entries. The type branch also writes an unescaped,
 * HTML-decoded copy of the entry to the tvType label.
 */
package app.eventform;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import kotlin.text.StringsKt;

import app.neo.util.TimetableUtils;
import app.timetable.sync.TimetableSyncManager;
import app.ui.EventFormBinding;

import helper.DialogHelper;

import views.ViewUtils;

import com.ixlerex.neo.database.Event;
import com.ixlerex.neo.events.NewEventActivity;

import java.util.HashMap;

public final class NewEventItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final NewEventActivity activity;

    public NewEventItemSelectedListener(NewEventActivity newEventActivity, int i) {
        this.action = i;
        this.activity = newEventActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The position indexes the suggestion array directly. The spinner's adapter must therefore
        // list the same strings in the same order, or the wrong entry or an out-of-range index
        // results.
        switch (this.action) {
            case 0:
                // The selected row's view must be non-null. checkParameterNotNull rejects a null
                // view before any field changes.
                TimetableUtils.checkParameterNotNull(view, "view");
                NewEventActivity newEventActivity = this.activity;
                TimetableSyncManager timetableSyncManager = newEventActivity.binding;
                if (timetableSyncManager == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView = ((EventFormBinding) timetableSyncManager.second).atvLocation;
                TimetableUtils.requireNotNullNamed(autoCompleteTextView, "atvLocation");
                String[] strArr = newEventActivity.locationSuggestions;
                TimetableUtils.checkNotNull(strArr);
                // The true flag is passed for location, teacher and type. Only the title branch
                // passes false.
                NewEventActivity.selectSuggestion(newEventActivity, autoCompleteTextView, strArr[i], true);
                return;
            case 1:
                TimetableUtils.checkParameterNotNull(view, "view");
                NewEventActivity newEventActivity2 = this.activity;
                TimetableSyncManager timetableSyncManager2 = newEventActivity2.binding;
                if (timetableSyncManager2 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView2 = ((EventFormBinding) timetableSyncManager2.second).atvTeacher;
                TimetableUtils.requireNotNullNamed(autoCompleteTextView2, "atvTeacher");
                String[] strArr2 = newEventActivity2.teacherSuggestions;
                TimetableUtils.checkNotNull(strArr2);
                NewEventActivity.selectSuggestion(newEventActivity2, autoCompleteTextView2, strArr2[i], true);
                return;
            case 2:
                TimetableUtils.checkParameterNotNull(view, "view");
                NewEventActivity newEventActivity3 = this.activity;
                HashMap<String, Event> map = newEventActivity3.eventsByTitle;
                TimetableUtils.checkNotNull(map);
                String[] strArr3 = newEventActivity3.titleSuggestions;
                TimetableUtils.checkNotNull(strArr3);
                // The title shown in the spinner is only a lookup key. The text written to the
                // field comes from the Event, through getTitle.
                Event event = map.get(strArr3[i]);
                // A title with no stored event leaves every field untouched.
                if (event != null) {
                    TimetableSyncManager timetableSyncManager3 = newEventActivity3.binding;
                    if (timetableSyncManager3 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    AutoCompleteTextView autoCompleteTextView3 = ((EventFormBinding) timetableSyncManager3.second).atvTitle;
                    TimetableUtils.requireNotNullNamed(autoCompleteTextView3, "atvTitle");
                    String title = event.getTitle();
                    TimetableUtils.checkNotNull(title);
                    NewEventActivity.selectSuggestion(newEventActivity3, autoCompleteTextView3, title, false);
                    // A null or blank short title leaves whatever the short-title field already
                    // holds.
                    if (!DialogHelper.isNullOrBlank(event.getTitleShort())) {
                        TimetableSyncManager timetableSyncManager4 = newEventActivity3.binding;
                        if (timetableSyncManager4 == null) {
                            TimetableUtils.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((EventFormBinding) timetableSyncManager4.second).etTitleShort.setText(event.getTitleShort());
                        TimetableSyncManager timetableSyncManager5 = newEventActivity3.binding;
                        if (timetableSyncManager5 == null) {
                            TimetableUtils.throwUninitialized("mBinding");
                            throw null;
                        }
                        ViewUtils.highlight(((EventFormBinding) timetableSyncManager5.second).etTitleShort);
                    }
                    // Runs whether or not a short title was copied, once the title field is
                    // filled.
                    newEventActivity3.confirmCopyEntries(event);
                    return;
                }
                return;
            default:
                TimetableUtils.checkParameterNotNull(view, "view");
                String[] strArr4 = this.activity.typeSuggestions;
                TimetableUtils.checkNotNull(strArr4);
                // The entry is read once, so the text field and the tvType label receive the same
                // string.
                String str2 = strArr4[i];
                NewEventActivity newEventActivity4 = this.activity;
                TimetableSyncManager timetableSyncManager6 = newEventActivity4.binding;
                if (timetableSyncManager6 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView4 = ((EventFormBinding) timetableSyncManager6.second).atvType;
                TimetableUtils.requireNotNullNamed(autoCompleteTextView4, "atvType");
                NewEventActivity.selectSuggestion(newEventActivity4, autoCompleteTextView4, str2, true);
                // A null type gives an empty label. The escapes are undone both before and after
                // HTML decoding, so an escape that only appears after entity decoding is also
                // undone. For example, "Lab\, A &amp; B" becomes "Lab, A & B".
                TimetableSyncManager timetableSyncManager7 = this.activity.binding;
                if (timetableSyncManager7 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                // Unescapes "\;" and "\," around the HTML decoding of the type text
                ((EventFormBinding) timetableSyncManager7.second).tvType.setText(StringsKt.replace(StringsKt.replace(str2 == null ? "" : Html.fromHtml(StringsKt.replace(StringsKt.replace(str2, "\\;", ";", false), "\\,", ",", false), 0).toString(), "\\;", ";", false), "\\,", ",", false));
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
