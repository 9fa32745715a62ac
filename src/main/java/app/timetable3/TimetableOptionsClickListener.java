/*
 * Opens one of two subscription dialogs for a timetable when tapped, chosen by the showOptions
 * flag set at construction. With options shown, the dialog has an editable checkbox loaded from
 * subAutoUpdates. Save passes that checkbox to ClientResponseData action 1, which stores the flag,
 * saves the timetable and refreshes the activity only when the value changed. Remove goes to
 * TimetableActionHandler2 code 1. Without options, a simpler "subscription active" dialog offers
 * Remove (handler code 2) and Close.
 */
package app.timetable3;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ixlerex.neo.R;

import app.calendar.db.Timetable;
import dialogs.AlertDialogBuilder;
import helper.DialogHelper;

public final class TimetableOptionsClickListener implements View.OnClickListener {
    public final TimetablesAdapter adapter;
    public final boolean showOptions;
    public final Timetable timetable;

    public TimetableOptionsClickListener(Timetable timetable, TimetablesAdapter timetablesAdapter, boolean showOptions) {
        this.showOptions = showOptions;
        this.adapter = timetablesAdapter;
        this.timetable = timetable;
    }

    @Override
    public final void onClick(View view) {
        // Both dialogs can be dismissed by back press or by a tap outside; in both, removal is
        // bound to the negative button.
        if (this.showOptions) {
            Context context = this.adapter.context;
            View dialogView = View.inflate(context, R.layout.dialog_sync_options, null);
            // The shared sync-options layout is reused with the subscription text in place of its
            // default checkbox label.
            CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cb_auto_update);
            checkBox.setText(R.string.subscribe_url_updates_automatically);
            checkBox.setChecked(this.timetable.subAutoUpdates);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            DialogHelper.setCustomView(alertDialogBuilder, null, dialogView, true, false, false, 57);
            AlertDialogBuilder.setHeader(alertDialogBuilder, R.string.subscription_url, null, 2);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setCanceledOnTouchOutside(true);
            AlertDialogBuilder.setPositiveButton(alertDialogBuilder, R.string.save, new ClientResponseData(checkBox, this.timetable, this.adapter, 1), 2);
            AlertDialogBuilder.setNegativeButton(alertDialogBuilder, R.string.remove_sub, new TimetableActionHandler2(this.timetable, this.adapter, 1), 2);
            alertDialogBuilder.show();
            return;
        }
        this.adapter.getClass();
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.adapter.context);
        AlertDialogBuilder.setHeader(alertDialogBuilder, R.string.sub_active, null, 2);
        // The checkbox added here gets null arguments and no tie to the timetable, so this branch
        // never reads its state or saves subAutoUpdates.
        AlertDialogBuilder.setCheckBox(alertDialogBuilder, R.string.sub_auto_updates, null, null, 6);
        AlertDialogBuilder.setNegativeButton(alertDialogBuilder, R.string.remove_sub, new TimetableActionHandler2(this.timetable, this.adapter, 2), 2);
        // Close is bound to the positive button here, with no handler, so it only dismisses the
        // dialog.
        AlertDialogBuilder.setPositiveButton(alertDialogBuilder, R.string.close, null, 6);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setCanceledOnTouchOutside(true);
        alertDialogBuilder.show();
    }
}
