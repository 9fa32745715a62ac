/*
 * Base screen for configuring a home-screen widget. It hosts WidgetConfigFragment for the
 * subclass's WidgetType and marks the launch as cancelled for the widget id from the intent. On
 * Done it reports success, saves through the subclass and finishes. For HOURGLASS widgets, and
 * EVENTS widgets showing remaining time, Done on API 31+ may first show a battery-optimization
 * prompt; a request-code-2 result later re-runs the same finish path.
 */
package app.widget.config;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.debug.BaseTimetableActivity;
import dialogs.AlertDialogBuilder;
import views.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.ixlerex.neo.R;

import db.room.RelyingPartyData;

// Activity that hosts the settings screen
public abstract class WidgetConfigActivity extends BaseTimetableActivity {
    /**
     * Fallback when the launch intent has no appWidgetId extra. The prefs file name and the saved
     * id then use this value.
     */
    public static final int DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Get the widget type from the subclass.
     */
    public abstract WidgetType getWidgetType();
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setContentLayout(this, R.layout.activity_settings_screen);

        final WidgetConfigFragment fragment = new WidgetConfigFragment();
        final Bundle args = new Bundle();
        // getWidgetType is called during onCreate, so a subclass must be able to answer it this
        // early.
        args.putSerializable("WIDGET_TYPE", getWidgetType());
        fragment.setArguments(args);

        final androidx.fragment.app.FragmentTransaction transaction;
        (transaction = getSupportFragmentManager().beginTransaction()).replace(R.id.content, fragment, null);
        transaction.commit();
        
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        final androidx.appcompat.app.ActionBar actionBar;
        if ((actionBar = getSupportActionBar()) != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.setTitle(R.string.configure_widget);
        final Intent intent = this.getIntent();
        final Intent setResult;
        (setResult = new Intent()).putExtra("appWidgetId", intent != null ? Integer.valueOf(intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)) : null);
        // RESULT_CANCELED (0) is set up front so that backing out or pressing Up reports a
        // cancelled configuration. With no intent, the extra is null.
        this.setResult(0, setResult);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.widget_config, menu);
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.action_done: {
                // Done may leave the activity open if the battery prompt is shown instead of
                // saving.
                this.finishWithResult();
                return true;
            }
            case android.R.id.home: {
                // Up only finishes, keeping the cancelled result set in onCreate.
                this.finish();
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    /**
     * Either shows the battery dialog and returns with nothing saved, or sets the success result
     * with the widget id, saves and finishes.
     */
    public final void finishWithResult() {
        final Intent intent = this.getIntent();
        // Per-widget prefs file, e.g. id 42 gives widget_prefs_42. WidgetProvider deletes a file
        // of this same name when the widget is removed.
        final SharedPreferences sharedPreferences = this.getSharedPreferences("widget_prefs_" + String.valueOf(intent != null ? Integer.valueOf(intent.getIntExtra("appWidgetId", DEFAULT_ID)) : null), 0);
        // && binds tighter than ||. HOURGLASS always qualifies, while EVENTS qualifies only when
        // widget_pref_show_remaining_time is true in that widget's prefs.
        if (this.getWidgetType() == WidgetType.HOURGLASS || (this.getWidgetType() == WidgetType.EVENTS) && sharedPreferences.getBoolean("widget_pref_show_remaining_time", false)) {
            // Below API 31 the prompt is skipped and saving goes ahead.
            if (Build.VERSION.SDK_INT >= 31) {
                final Object systemService = this.getSystemService("power");
                PowerManager powerManager;
                if (systemService instanceof PowerManager) {
                    powerManager = (PowerManager)systemService;
                } else {
                    powerManager = null;
                }
                // If the power service is unavailable or the app is already exempt from
                // optimizations, control falls through to saving.
                if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(this.getPackageName())) {
                    final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                    AlertDialogBuilder.positiveButton(alertDialogBuilder, R.string.continu, new RelyingPartyData(this, 10), 2);
                    // Cancel only dismisses the dialog, leaving the activity open with the
                    // cancelled result.
                    alertDialogBuilder.negativeButton(R.string.cancel, null, null);
                    alertDialogBuilder.cancelable(true);
                    AlertDialogBuilder.message(alertDialogBuilder, R.string.disable_battery_optimization, null, null, 6);
                    alertDialogBuilder.show();
                    // Saving is deferred here. A later onActivityResult with request code 2 runs
                    // this method again and repeats the check.
                    return;
                }
            }
        }
        final int intExtra = this.getIntent().getIntExtra("appWidgetId", DEFAULT_ID);
        final Intent setResult;
        (setResult = new Intent()).putExtra("appWidgetId", intExtra);
        // -1 is RESULT_OK. The result is set before saveWidget runs and before finish.
        this.setResult(-1, setResult);
        // saveWidget gets DEFAULT_ID when the launch intent had no appWidgetId.
        this.saveWidget(intExtra);
        this.finish();
    }
    
    public abstract void saveWidget(final int n);

    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        // Request code 2 re-enters finishWithResult whatever the result code or data. If the
        // exemption is now granted it saves, otherwise the dialog is shown again.
        if (n == 2) {
            this.finishWithResult();
        }
        else {
            super.onActivityResult(n, n2, intent);
        }
    }
}
