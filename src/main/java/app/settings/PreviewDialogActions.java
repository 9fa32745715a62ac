/*
 * Serves as a Kotlin Function1 callback for GeneralPrefsFragment dialogs; action picks the
 * behaviour, and the argument is the dialog builder that invoked it. Action 0, the Preview button
 * of the locked theme dialog, opens a second dialog saying colors will reset and registers action
 * 2 as its dismiss callback. Action 2, and any value other than 0 and 1, records the elapsed
 * realtime through setPendingTime, marks the fragment's preview active and recreates the activity.
 * Action 1 restarts MainActivity and ends the process. Every call returns Unit.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.adapters.TypeAdapter;
import app.neo.util.TimetableUtils;

import com.ixlerex.neo.App;
import com.ixlerex.neo.MainActivity;
import com.ixlerex.neo.R;

import dialogs.AlertDialogBuilder;

import views.ViewUtils;

public final class PreviewDialogActions implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final GeneralPrefsFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.action;
        GeneralPrefsFragment generalPrefsFragment = this.fragment;
        switch (i) {
            case 0: {
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) obj;
                int initialValue = GeneralPrefsFragment.INITIAL_VALUE;
                TimetableUtils.checkParameterNotNull(alertDialogBuilder, "it");
                generalPrefsFragment.getClass();
                AlertDialogBuilder resetDialog = new AlertDialogBuilder(generalPrefsFragment.requireContext());
                AlertDialogBuilder.setMessage$default(resetDialog, R.string.colors_will_reset, null, null, 6);
                AlertDialogBuilder.setPositiveButton$default(resetDialog, 17039370, null, 6);
                // Unlike the first dialog, this one allows back presses and outside taps.
                // ViewUtils.setOnDismissCallback ties action 2 to its dismissal.
                resetDialog.setCancelable(true);
                resetDialog.setCanceledOnTouchOutside(true);
                ViewUtils.setOnDismissCallback(resetDialog, new PreviewDialogActions(generalPrefsFragment, 2));
                resetDialog.show();
                break;
            }
            case 1: {
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) obj;
                int initialValue = GeneralPrefsFragment.INITIAL_VALUE;
                TimetableUtils.checkParameterNotNull(alertDialogBuilder, "it");
                Context context = generalPrefsFragment.requireContext();
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(268468224);
                // startActivity is called first, so the launch request is sent before
                // Runtime.exit(0) ends the process.
                context.startActivity(intent);
                Runtime.getRuntime().exit(0);
                break;
            }
            default: {
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) obj;
                int initialValue = GeneralPrefsFragment.INITIAL_VALUE;
                TimetableUtils.checkParameterNotNull(alertDialogBuilder, "it");
                App app = App.instance;
                // Stamps the app with SystemClock.elapsedRealtime, which counts from boot and is
                // not affected by changes to the wall clock.
                TypeAdapter.getApp().setPendingTime(SystemClock.elapsedRealtime());
                // Matches the unlocked path in startThemePreview: the flag is set before
                // recreation so that onSaveInstanceState saves it and the new fragment reports
                // result 10.
                generalPrefsFragment.themePreviewActive = true;
                Activity activity = generalPrefsFragment.getActivity();
                if (activity != null) {
                    activity.recreate();
                    break;
                }
                break;
            }
        }
        return unit;
    }

    public PreviewDialogActions(GeneralPrefsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
