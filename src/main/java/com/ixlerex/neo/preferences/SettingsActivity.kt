/*
 * The top-level settings screen: it builds a list of rows and turns taps on them into navigation.
 * addSettingsRow inflates each row and tags its click area with the row's title string resource.
 * onClick reads that tag back to choose a SettingsScreenType for SettingsScreenActivity, or it
 * opens the account screen or the licenses page directly. A sub-screen that returns
 * RESULT_THEME_PREVIEW makes this activity recreate itself. themePreviewRunning survives the
 * recreate through the saved state, so the activity then reports the same result to its own
 * caller. A subscription result from the account screen is forwarded to the caller unchanged.
 */
package com.ixlerex.neo.preferences

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.debug.BaseTimetableActivity as BaseActivity

import com.ixlerex.neo.R
import com.ixlerex.neo.account.AccountActivity

import common.HtmlViewer

import views.ViewUtils

import app.settings.SettingsSection as SettingsScreenType

import app.adapters.ScheduleHelper

class SettingsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Becomes true once a theme preview result arrives; it is never reset to false within the
     * activity's life.
     */
    private var themePreviewRunning: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.setContentLayout(this, R.layout.activity_settings)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle(null)
        }

        // This runs after recreate() or a restore, and it is where RESULT_THEME_PREVIEW is
        // actually set for the caller; onActivityResult only sets the flag and recreates.
        if (savedInstanceState?.getBoolean(KEY_THEME_PREVIEW_RUNNING) == true) {
            themePreviewRunning = true
            setResult(RESULT_THEME_PREVIEW)
        }

        // The account row is added only when checkPlayServices returns true, so onClick can reach
        // AccountActivity only in that case.
        val hasGooglePlay = ScheduleHelper.checkPlayServices(this, this)

        val settingsContainer = findViewById<LinearLayout>(R.id.container_settings_list)!!
        // Rows appear in the order of these calls; the general, week-view, mute, notification,
        // account and backup rows are tinted.
        addSettingsRow(this, settingsContainer, R.drawable.ic_settings_black_24dp, R.string.settings_group_general, tinted = true)
        addSettingsRow(this, settingsContainer, R.drawable.ic_event_note_black_24dp, R.string.settings_group_configure_weekview, tinted = true)
        addSettingsRow(this, settingsContainer, R.drawable.ic_volume_off_black_24dp, R.string.settings_group_mute, tinted = true)
        addSettingsRow(this, settingsContainer, R.drawable.ic_notifications_black_24dp, R.string.notifications, tinted = true)
        if (hasGooglePlay) {
            addSettingsRow(this, settingsContainer, R.drawable.ic_person_black_24dp, R.string.account_and_sync, tinted = true)
        }
        addSettingsRow(this, settingsContainer, R.drawable.ic_settings_backup_restore_black_24dp, R.string.settings_group_backup_restore, tinted = true)
        // The privacy row keeps its icon's own colors.
        addSettingsRow(this, settingsContainer, R.drawable.ic_lock_black_24dp, R.string.privacy)
        // The positional true is removeDivider, because this is the last row; this row is also
        // left untinted.
        addSettingsRow(this, settingsContainer, R.drawable.ic_code_black_24dp, R.string.licenses, true)
    }

    /**
     * A theme preview result triggers recreate() so the new theme is applied; a subscription
     * result is passed on to this activity's caller.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SETTINGS_SCREEN && resultCode == RESULT_THEME_PREVIEW) {
            themePreviewRunning = true
            recreate()
        } else if (requestCode == RC_ACCOUNT_SCREEN && resultCode == RESULT_SUBSCRIPTION_ACTIVE) {
            setResult(RESULT_SUBSCRIPTION_ACTIVE)
        }
    }

    override fun onClick(view: View) {
        // The tag is the title resource id set in addSettingsRow; any view whose tag is not an Int
        // would make this cast throw.
        val titleId = view.tag as Int

        val settingsScreenType: SettingsScreenType? = when (titleId) {
            R.string.notifications -> SettingsScreenType.NOTIFICATIONS
            R.string.settings_group_configure_weekview -> SettingsScreenType.CONFIGURE_TIMETABLE
            R.string.settings_group_backup_restore -> SettingsScreenType.BACKUP_RESTORE
            R.string.settings_group_general -> SettingsScreenType.GENERAL
            R.string.settings_group_mute -> SettingsScreenType.MUTE
            R.string.privacy -> SettingsScreenType.PRIVACY
            // The account and licenses rows are handled here and yield null, so
            // SettingsScreenActivity is not started for them.
            R.string.account_and_sync -> {
                startActivityForResult(Intent(this, AccountActivity::class.java), RC_ACCOUNT_SCREEN)
                null
            }
            R.string.licenses -> {
                HtmlViewer.showAsset(this, "licenses.html")
                null
            }
            else -> null
        }
        if (settingsScreenType != null) {
            val intent = Intent(this@SettingsActivity, SettingsScreenActivity::class.java)
            intent.putExtra(ARG_SETTINGS_SCREEN_TYPE, settingsScreenType)
            startActivityForResult(intent, RC_SETTINGS_SCREEN)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button closes the screen, but the event still goes on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate can restore the flag and set the result again after recreate().
        outState.putBoolean(KEY_THEME_PREVIEW_RUNNING, themePreviewRunning)
    }

    companion object {
        private const val KEY_THEME_PREVIEW_RUNNING = "KEY_THEME_PREVIEW_RUNNING"
        private const val ARG_SETTINGS_SCREEN_TYPE = "ARG_SETTINGS_SCREEN_TYPE"
        /**
         * RC_* are request codes for startActivityForResult, and RESULT_* are result codes that
         * this activity receives and passes on.
         */
        private const val RC_SETTINGS_SCREEN = 11
        private const val RC_ACCOUNT_SCREEN = 1004
        private const val RESULT_THEME_PREVIEW = 10
        private const val RESULT_SUBSCRIPTION_ACTIVE = 230

        fun addSettingsRow(
            activity: SettingsActivity,
            container: LinearLayout,
            icon: Int,
            title: Int,
            removeDivider: Boolean = false,
            tinted: Boolean = false
        ) {
            // The row is inflated with attachToRoot false, so it gets the container's layout
            // params but is added only by the addView at the end.
            val view = activity.layoutInflater.inflate(R.layout.settings_row, container, false)

            val tintedDrawable = activity.getDrawable(icon)
            // If the drawable is null, the row keeps whatever icon its layout defines.
            if (tintedDrawable != null) {
                if (tinted) {
                    val color = ScheduleHelper.colorPrimaryDark(activity)
                    // From API 29 on, BlendModeColorFilter is used; older versions use the
                    // PorterDuff overload. In both cases SRC_ATOP paints only the icon's opaque
                    // pixels and keeps its alpha.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tintedDrawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                    } else {
                        tintedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                }
                view.findViewById<ImageView>(R.id.iv_icon)!!.setImageDrawable(tintedDrawable)
            }
            view.findViewById<TextView>(R.id.tv_settings_group_title)!!.setText(title)

            val tvDescription = view.findViewById<TextView>(R.id.tv_settings_group_description)!!
            // Only the licenses row shows a description, for example "MyApp 2.1". A null
            // versionName produces "MyApp " with an empty version, and a missing package shows
            // "0".
            if (title == R.string.licenses) {
                val appName = activity.getString(R.string.app_name)
                val versionName: String =
                    try {
                        activity.packageManager.getPackageInfo(activity.packageName, 1).versionName ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        "0"
                    }
                tvDescription.text = "$appName $versionName"
                tvDescription.visibility = View.VISIBLE
            }

            if (removeDivider) {
                view.findViewById<View>(R.id.divider)!!.visibility = View.GONE
            }
            val clickContainer = view.findViewById<View>(R.id.click_container)!!
            // onClick reads this tag to tell which row was tapped.
            clickContainer.tag = title
            clickContainer.setOnClickListener(activity)
            container.addView(view)
        }
    }
}
