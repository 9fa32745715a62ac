/*
 * Lists the stored automatic backups as a title row per group followed by one row per backup with
 * its date and time. onCreate inflates and binds the layout, stopping with an exception naming the
 * first required view it cannot find. It also creates the CalendarFileManager helper, which every
 * later callback reads and which must therefore exist before them. onResume reloads the groups and
 * rebuilds the whole list on each resume, wiring row clicks to a DispatchingClickListener. The
 * helper's state is restored in onCreate and saved in onSaveInstanceState, its running job is
 * cancelled in onPause, and its temporary file is deleted when the user leaves by back or home.
 */
package com.ixlerex.neo.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.ixlerex.neo.R;

import app.neo.util.TimetableUtils;

import kotlinx.coroutines.Job;

import app.debug.BaseTimetableActivity;

import bindings.AccountBinding;

import app.backup.BackupToggleAction;
import app.backup.BackupView;
import app.backup.TimetableBackupFile;

import models.AttachmentAdapter;

import app.timetable.sync.TimetableSyncManager;

import collections.AuthRequest;

import java.util.Calendar;
import java.util.List;

import app.calendar.io.CalendarFileManager;

import views.ViewUtils;

import app.calendar.CalendarBuilder;

import app.ui.listeners.DispatchingClickListener;

import helper.DialogHelper;

public final class AutoBackupActivity extends BaseTimetableActivity implements BackupView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the empty AuthRequest.EMPTY list until the first onResume replaces it with the result
     * of listBackups.
     */
    public List backupGroups = AuthRequest.EMPTY;
    /**
     * Assigned only at the end of onCreate, after every required view has been found, so later
     * callbacks can rely on it.
     */
    public AccountBinding mBinding;
    /**
     * Created in onCreate; each callback below checks it before use and fails if it is still
     * unset.
     */
    public CalendarFileManager importExportHelper;

    /**
     * Only checks that the list is non-null; it puts nothing on screen, since onResume builds the
     * rows itself.
     */
    @Override
    public final void showFiles(List newTimetables) {
        TimetableUtils.checkParameterNotNull((Object) newTimetables, "newTimetables");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CalendarFileManager manager = this.importExportHelper;
        if (manager == null) {
            // throwUninitialized is expected to throw; the following throw null gives the branch a
            // definite end and raises a NullPointerException if the helper ever returns.
            TimetableUtils.throwUninitialized("importExportHelper");
            throw null;
        }
        // Hands every activity result to the helper together with a BackupToggleAction bound to
        // this activity, which the helper can use once it has handled the result.
        manager.onActivityResult(requestCode, resultCode, data, new BackupToggleAction(this, 0));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CalendarFileManager importExportHelper = this.importExportHelper;
        if (importExportHelper == null) {
            TimetableUtils.throwUninitialized("importExportHelper");
            throw null;
        }
        // Runs after super.onBackPressed, so the temporary file is removed even though the
        // activity is already finishing.
        importExportHelper.deleteTempFile();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflate the layout and bind its required views
        View view = this.getLayoutInflater().inflate(R.layout.activity_auto_backups, null, false);
        // Tracks which view ID to report if the lookup chain stops early; it starts as the content
        // include, because that is the first thing looked up.
        int missingId = R.id.includeContentAutoBackups;
        View content = DialogHelper.findChildViewById(view, R.id.includeContentAutoBackups);
        // Lookups run from outer to inner views. A missing content include leaves this block with
        // missingId unchanged. A missing container or empty-state text throws at once, naming
        // missingChildId resolved through the content's resources. A missing loading overlay
        // breaks out with missingId set to loading_overlay. Example: if only tv_no_backups is
        // absent, missingChildId has been set to tv_no_backups and the exception names that
        // resource.
        missing: {
            if (content != null) {
                int missingChildId = R.id.container_auto_backups;
                LinearLayout container = (LinearLayout) DialogHelper.findChildViewById(content, R.id.container_auto_backups);
                if (container != null) {
                    missingChildId = R.id.tv_no_backups;
                    TextView tvNoBackups = (TextView) DialogHelper.findChildViewById(content, R.id.tv_no_backups);
                    if (tvNoBackups != null) {
                        AccountBinding contentBinding = new AccountBinding((NestedScrollView) content, container, tvNoBackups, 10);
                        View loadingOverlay = DialogHelper.findChildViewById(view, R.id.loading_overlay);
                        if (loadingOverlay != null) {
                            FrameLayout overlayLayout = (FrameLayout) loadingOverlay;
                            TimetableSyncManager overlayBinding = new TimetableSyncManager(overlayLayout, overlayLayout, 27);
                            // The root binding wraps the content binding and the overlay binding,
                            // which is why later code reaches the list as
                            // mBinding.content.content.
                            this.mBinding = new AccountBinding((CoordinatorLayout) view, contentBinding, overlayBinding, 9);
                            CoordinatorLayout root = this.mBinding.getRoot();
                            TimetableUtils.requireNotNullNamed(root, "getRoot(...)");
                            ViewUtils.enableEdgeToEdge(this, root);
                            this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
                            androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
                            if (supportActionBar != null) {
                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                            }
                            CalendarFileManager importExportHelper2 = new CalendarFileManager(this, this);
                            this.importExportHelper = importExportHelper2;
                            // On a fresh start savedInstanceState is null; after a configuration
                            // change it carries what saveState stored in onSaveInstanceState.
                            importExportHelper2.restoreState(savedInstanceState);
                            // This return is the only way out of onCreate without an exception;
                            // every other path ends in one of the throws below.
                            return;
                        }
                        missingId = R.id.loading_overlay;
                        break missing;
                    }
                }
                String resourceName = content.getResources().getResourceName(missingChildId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        TimetableUtils.checkParameterNotNull((Object) item, "item");
        // android.R.id.home
        if (item.getItemId() == 16908332) {
            CalendarFileManager importExportHelper = this.importExportHelper;
            if (importExportHelper == null) {
                TimetableUtils.throwUninitialized("importExportHelper");
                throw null;
            }
            importExportHelper.deleteTempFile();
            this.finish();
        }
        // Even after handling home, the item is still passed to super and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        CalendarFileManager importExportHelper = this.importExportHelper;
        if (importExportHelper == null) {
            TimetableUtils.throwUninitialized("importExportHelper");
            throw null;
        }
        // Cancels the helper's coroutine before the activity leaves the foreground, so unfinished
        // import or export work does not keep running against a paused screen.
        Job job = importExportHelper.job;
        if (job != null) {
            job.cancel(null);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the groups on every resume, so backups created or restored while the activity
        // was hidden appear when it returns.
        this.backupGroups = app.backup.Backups.listBackups(this, true);
        AccountBinding mb = this.mBinding;
        if (mb == null) {
            TimetableUtils.throwUninitialized("mBinding");
            throw null;
        }
        ((LinearLayout)((AccountBinding)mb.content).content).removeAllViews();
        // The views were cleared just before this; without that, each resume would append a second
        // copy of every row. setVisibility(0) is View.VISIBLE and 8 is View.GONE.
        boolean empty = this.backupGroups.isEmpty();
        if (empty) {
            AccountBinding mb2 = this.mBinding;
            if (mb2 == null) {
                TimetableUtils.throwUninitialized("mBinding");
                throw null;
            }
            ((TextView)((AccountBinding)mb2.content).tvNoBackups).setVisibility(0);
        }
        else {
            AccountBinding mb3 = this.mBinding;
            if (mb3 == null) {
                TimetableUtils.throwUninitialized("mBinding");
                throw null;
            }
            ((TextView)((AccountBinding)mb3.content).tvNoBackups).setVisibility(8);
            // Each group must contain at least one file, because its title row reads the file at
            // DEFAULT_INDEX and List.get fails on an empty list.
            for (AttachmentAdapter group : (List<AttachmentAdapter>) this.backupGroups) {
                LayoutInflater layoutInflater = this.getLayoutInflater();
                AccountBinding mb4 = this.mBinding;
                if (mb4 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                LinearLayout container = (LinearLayout)((AccountBinding)mb4.content).content;
                // Passing the container as parent with attachToRoot false gives the row the
                // container's layout params without adding it; addView below adds it.
                View titleBinding = layoutInflater.inflate(R.layout.backup_row_title, ((ViewGroup)container), false);
                ((TextView)titleBinding.findViewById(R.id.tv_title)).setText((CharSequence)((TimetableBackupFile)((List)group.files).get(DEFAULT_INDEX)).title);
                AccountBinding mb5 = this.mBinding;
                if (mb5 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ((LinearLayout)((AccountBinding)mb5.content).content).addView(titleBinding);
                List list2 = (List)group.files;
                // One row per backup file, in the group's list order, each inflated against the
                // same container.
                for (TimetableBackupFile timetableBackupFile : (List<TimetableBackupFile>) list2) {
                    LayoutInflater layoutInflater2 = this.getLayoutInflater();
                    AccountBinding mb6 = this.mBinding;
                    if (mb6 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    LinearLayout container2 = (LinearLayout)((AccountBinding)mb6.content).content;
                    View rowBinding = layoutInflater2.inflate(R.layout.backup_row, ((ViewGroup)container2), false);
                    ((TextView)rowBinding.findViewById(R.id.tv_date)).setText((CharSequence)CalendarBuilder.formatDate(R.string.date_format_day_month_year, Long.valueOf(timetableBackupFile.timestamp)));
                    TextView tvTime = (TextView)rowBinding.findViewById(R.id.tv_time);
                    Context ctx = (Context)this;
                    Calendar instance = Calendar.getInstance();
                    // Calendar.get(11) is HOUR_OF_DAY and get(12) is MINUTE; a timestamp at 14:05
                    // local time passes 14 and 5, together with the device's 24-hour setting.
                    instance.setTimeInMillis(timetableBackupFile.timestamp);
                    tvTime.setText((CharSequence)ViewUtils.formatTime(instance.get(11), instance.get(12), ViewUtils.is24HourFormat(ctx), true));
                    // the last row of a group has no divider
                    rowBinding.findViewById(R.id.divider).setVisibility(TimetableUtils.lastIndex(list2) == list2.indexOf(timetableBackupFile) ? 8 : 0);
                    // The listener receives the row view and its backup file, so a click can act
                    // on that specific backup.
                    rowBinding.findViewById(R.id.click_container).setOnClickListener((View.OnClickListener)new DispatchingClickListener(this, rowBinding, timetableBackupFile, 3));
                    AccountBinding mb7 = this.mBinding;
                    if (mb7 == null) {
                        TimetableUtils.throwUninitialized("mBinding");
                        throw null;
                    }
                    ((LinearLayout)((AccountBinding)mb7.content).content).addView(rowBinding);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        TimetableUtils.checkParameterNotNull((Object) outState, "outState");
        super.onSaveInstanceState(outState);
        CalendarFileManager importExportHelper = this.importExportHelper;
        if (importExportHelper == null) {
            TimetableUtils.throwUninitialized("importExportHelper");
            throw null;
        }
        // Pairs with restoreState in onCreate, so the helper's state survives the activity being
        // recreated.
        importExportHelper.saveState(outState);
    }
}
