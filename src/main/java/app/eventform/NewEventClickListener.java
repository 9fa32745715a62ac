/*
 * Dispatches clicks on NewEventActivity's form by action code. Codes 0 to 3 open the suggestion
 * spinner for title, type, teacher or location. If the suggestion list is empty, a toast is shown.
 * Otherwise the matching text field takes focus, the spinner's dropdown opens, and a
 * NewEventItemSelectedListener is attached to copy the chosen entry into the field. Codes 4 to 6
 * hand off to the activity, either adding a repetition card or forwarding the tapped view. Any
 * other code builds the colour popup next to the colour button and wires its rows to
 * ColorMenuClickListener.
 */
package app.eventform;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.neo.util.TimetableUtils;
import app.timetable.sync.TimetableSyncManager;
import app.ui.EventFormBinding;

import androidx.viewbinding.ViewBindings;

import views.ViewUtils;

import toast.ToastUtils;

import select.internal.CursorUtils;

import com.ixlerex.neo.R;
import com.ixlerex.neo.events.NewEventActivity;

public final class NewEventClickListener implements View.OnClickListener {
    /**
     * The suggestion codes here (0 title, 1 type, 2 teacher, 3 location) differ from the codes
     * this class passes to NewEventItemSelectedListener (2, 3, 1 and 0 respectively).
     */
    public final int action;
    public final NewEventActivity activity;

    public NewEventClickListener(NewEventActivity newEventActivity, int i) {
        this.action = i;
        this.activity = newEventActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                String[] strArr = this.activity.titleSuggestions;
                TimetableUtils.checkNotNull(strArr);
                // An empty array means there is nothing to pick, so no spinner is opened. A null
                // array fails checkNotNull first.
                if (strArr.length == 0) {
                    ToastUtils.show(R.string.no_entries_available);
                } else {
                    TimetableSyncManager timetableSyncManager = this.activity.binding;
                    if (timetableSyncManager == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager.second).atvTitle.requestFocus();
                    TimetableSyncManager timetableSyncManager2 = this.activity.binding;
                    if (timetableSyncManager2 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager2.second).spinnerTitle.performClick();
                    TimetableSyncManager timetableSyncManager3 = this.activity.binding;
                    if (timetableSyncManager3 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager3.second).spinnerTitle.setOnItemSelectedListener(new NewEventItemSelectedListener(this.activity, 2));
                }
                break;
            case 1:
                String[] strArr2 = this.activity.typeSuggestions;
                TimetableUtils.checkNotNull(strArr2);
                if (strArr2.length == 0) {
                    ToastUtils.show(R.string.no_entries_available);
                } else {
                    TimetableSyncManager timetableSyncManager4 = this.activity.binding;
                    if (timetableSyncManager4 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager4.second).atvType.requestFocus();
                    TimetableSyncManager timetableSyncManager5 = this.activity.binding;
                    if (timetableSyncManager5 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager5.second).spinnerType.performClick();
                    TimetableSyncManager timetableSyncManager6 = this.activity.binding;
                    if (timetableSyncManager6 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager6.second).spinnerType.setOnItemSelectedListener(new NewEventItemSelectedListener(this.activity, 3));
                }
                break;
            case 2:
                String[] strArr3 = this.activity.teacherSuggestions;
                TimetableUtils.checkNotNull(strArr3);
                if (strArr3.length == 0) {
                    ToastUtils.show(R.string.no_entries_available);
                } else {
                    TimetableSyncManager timetableSyncManager7 = this.activity.binding;
                    if (timetableSyncManager7 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager7.second).atvTeacher.requestFocus();
                    TimetableSyncManager timetableSyncManager8 = this.activity.binding;
                    if (timetableSyncManager8 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager8.second).spinnerTeacher.performClick();
                    TimetableSyncManager timetableSyncManager9 = this.activity.binding;
                    if (timetableSyncManager9 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager9.second).spinnerTeacher.setOnItemSelectedListener(new NewEventItemSelectedListener(this.activity, 1));
                }
                break;
            case 3:
                String[] strArr4 = this.activity.locationSuggestions;
                TimetableUtils.checkNotNull(strArr4);
                if (strArr4.length == 0) {
                    ToastUtils.show(R.string.no_entries_available);
                } else {
                    TimetableSyncManager timetableSyncManager10 = this.activity.binding;
                    if (timetableSyncManager10 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager10.second).atvLocation.requestFocus();
                    TimetableSyncManager timetableSyncManager11 = this.activity.binding;
                    if (timetableSyncManager11 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager11.second).spinnerLocation.performClick();
                    TimetableSyncManager timetableSyncManager12 = this.activity.binding;
                    if (timetableSyncManager12 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((EventFormBinding) timetableSyncManager12.second).spinnerLocation.setOnItemSelectedListener(new NewEventItemSelectedListener(this.activity, 0));
                }
                break;
            case 4:
                int i = NewEventActivity.INITIAL_INDEX;
                // The activity is called with a null argument; what that produces is left to
                // addRepetitionCard.
                this.activity.addRepetitionCard(null);
                break;
            case 5:
                int i2 = NewEventActivity.INITIAL_INDEX;
                // Codes 5 and 6 both forward the tapped view to onFieldClick. A null view fails
                // here, before reaching the activity.
                TimetableUtils.checkNotNull(view);
                this.activity.onFieldClick(view);
                break;
            case 6:
                int i3 = NewEventActivity.INITIAL_INDEX;
                TimetableUtils.checkNotNull(view);
                this.activity.onFieldClick(view);
                break;
            default:
                int i4 = NewEventActivity.INITIAL_INDEX;
                NewEventActivity newEventActivity = this.activity;
                // Calling getClass on the activity only throws if it is null. Nothing else uses
                // the result.
                newEventActivity.getClass();
                // The layout is inflated without a parent, so the popup window, not a layout
                // parent, determines its size.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(newEventActivity).inflate(R.layout.popup_color_context_menu, null, false);
                // i5 holds the id of the view being looked up, so if a lookup returns null, the
                // exception names the missing view.
                int i5 = R.id.iv_check_border_only;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(linearLayout, R.id.iv_check_border_only);
                if (imageView != null) {
                    i5 = R.id.iv_check_default_color;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(linearLayout, R.id.iv_check_default_color);
                    if (imageView2 != null) {
                        i5 = R.id.iv_check_no_background;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(linearLayout, R.id.iv_check_no_background);
                        if (imageView3 != null) {
                            i5 = R.id.row_border_only;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(linearLayout, R.id.row_border_only);
                            if (linearLayout2 != null) {
                                i5 = R.id.row_default_color;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(linearLayout, R.id.row_default_color);
                                if (linearLayout3 != null) {
                                    i5 = R.id.row_no_background;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(linearLayout, R.id.row_no_background);
                                    if (linearLayout4 != null) {
                                        i5 = R.id.tv_border_only;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(linearLayout, R.id.tv_border_only);
                                        if (textView != null) {
                                            // tv_no_background is the one lookup whose id is
                                            // stored in i5 only on failure, in the else branch
                                            // below.
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(linearLayout, R.id.tv_no_background);
                                            if (textView2 != null) {
                                                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used
                                                // for both width and height.
                                                PopupWindow popupWindow = new PopupWindow(linearLayout, -2, -2);
                                                // Together, outside touches and focusability let a
                                                // tap outside the popup, or the back key, close it
                                                // without making a choice.
                                                popupWindow.setOutsideTouchable(true);
                                                popupWindow.setFocusable(true);
                                                TimetableSyncManager timetableSyncManager13 = newEventActivity.binding;
                                                if (timetableSyncManager13 == null) {
                                                    TimetableUtils.throwUninitialized("mBinding");
                                                    throw null;
                                                }
                                                // The colour button's rectangle in screen
                                                // coordinates, used to place the popup over the
                                                // button.
                                                Rect rectJ = ViewUtils.getScreenRect(((EventFormBinding) timetableSyncManager13.second).colorButton);
                                                popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                                                int i6 = CursorUtils.dpToPx(16.0f);
                                                TimetableSyncManager timetableSyncManager14 = newEventActivity.binding;
                                                if (timetableSyncManager14 == null) {
                                                    TimetableUtils.throwUninitialized("mBinding");
                                                    throw null;
                                                }
                                                // Gravity 0 positions the popup by absolute screen
                                                // coordinates. Its left edge sits left of the button
                                                // by the value from CursorUtils.dpToPx(16), and its
                                                // top is aligned with the button's top.
                                                popupWindow.showAtLocation(((EventFormBinding) timetableSyncManager14.second).colorButton, 0, rectJ.left - i6, rectJ.top);
                                                // The star marks the two rows that
                                                // ColorMenuClickListener switches on only when
                                                // AppSettings.isUnlocked allows it.
                                                textView.setText(newEventActivity.getString(R.string.color_border_only) + " ★");
                                                EventData eventData = newEventActivity.eventModel;
                                                TimetableUtils.checkNotNull(eventData);
                                                Integer num = eventData.backgroundMode;
                                                // Each check icon is faded to 0.1 alpha unless its
                                                // option is active. This one stays fully opaque only
                                                // when backgroundMode is 1.
                                                if (num == null || num.intValue() != 1) {
                                                    imageView.setAlpha(0.1f);
                                                }
                                                // Action 0 toggles mode 1. The popup is passed in so
                                                // the row can dismiss it.
                                                linearLayout2.setOnClickListener(new ColorMenuClickListener(popupWindow, newEventActivity, 0));
                                                textView2.setText(newEventActivity.getString(R.string.no_background) + " ★");
                                                EventData eventData2 = newEventActivity.eventModel;
                                                TimetableUtils.checkNotNull(eventData2);
                                                Integer num2 = eventData2.backgroundMode;
                                                // This icon stays fully opaque only when
                                                // backgroundMode is 2.
                                                if (num2 == null || num2.intValue() != 2) {
                                                    imageView3.setAlpha(0.1f);
                                                }
                                                linearLayout4.setOnClickListener(new ColorMenuClickListener(popupWindow, newEventActivity, 1));
                                                EventData eventData3 = newEventActivity.eventModel;
                                                TimetableUtils.checkNotNull(eventData3);
                                                // The default-colour check stays fully opaque only
                                                // while backgroundColor is null, the opposite sense
                                                // from the two mode rows.
                                                if (eventData3.backgroundColor != null) {
                                                    imageView2.setAlpha(0.1f);
                                                }
                                                // Action 2 reaches the default branch of
                                                // ColorMenuClickListener, which toggles
                                                // backgroundColor.
                                                linearLayout3.setOnClickListener(new ColorMenuClickListener(popupWindow, newEventActivity, 2));
                                                break;
                                            } else {
                                                i5 = R.id.tv_no_background;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the id in i5
                // into a readable name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(linearLayout.getResources().getResourceName(i5)));
        }
    }
}
