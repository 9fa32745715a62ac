/*
 * Builds a management screen with three buttons and a list of rows, then handles taps on those
 * rows. onCreateView binds the views by hand, gives each button a SettingsClickListener, and adds
 * rows through addSettingsRow. Each row's click container carries its title resource as a tag.
 * onClick reads that tag to start an email, show a translation dialog or open the store page. For
 * problem reports, sendEmail writes a device info file that is kept in deviceInfoFile and deleted
 * later.
 */
package settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapters.ScheduleHelper
import app.calendar.RefreshableFragment
import com.ixlerex.neo.databinding.FragmentManagementBinding
import com.ixlerex.neo.R
import settings.AppSettings
import views.ViewUtils
import toast.ToastUtils
import prefs.PreferenceKeys
import app.calendar.CalendarBuilder
import dialogs.AlertDialogBuilder
import logging.ErrorLogger
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

class SettingsFragment : RefreshableFragment(), View.OnClickListener {

    /**
     * Last device info file written by sendEmail; it is deleted before a new one is written and
     * again in onDestroy.
     */
    private var deviceInfoFile: File? = null

    companion object {

        /**
         * Inflates one row into layout and routes its clicks to the fragment. The title resource
         * id doubles as the tag that onClick switches on, so a title without a branch there does
         * nothing. A description of -1 leaves the description view at its layout visibility.
         * Callers pass hide to drop the divider on the last row.
         */
        fun addSettingsRow(c: SettingsFragment, layout: LinearLayout, icon: Int, title: Int, description: Int, hide: Boolean = false) {
            val view = c.layoutInflater.inflate(R.layout.settings_row, layout, false)
            val drawable = ContextCompat.getDrawable(c.requireContext(), icon)
            if (drawable != null) {
                (view.findViewById<View>(R.id.iv_icon) as ImageView).setImageDrawable(drawable)
            }
            (view.findViewById<View>(R.id.tv_settings_group_title) as TextView).setText(title)
            val descriptionView = view.findViewById<View>(R.id.tv_settings_group_description) as TextView
            if (description != -1) {
                descriptionView.setText(description)
                descriptionView.visibility = View.VISIBLE
            }
            if (hide) {
                view.findViewById<View>(R.id.divider)!!.visibility = View.GONE
            }
            val clickContainer = view.findViewById<View>(R.id.click_container)!!
            clickContainer.tag = title
            clickContainer.setOnClickListener(c)
            layout.addView(view)
        }
    }

    private lateinit var binding: FragmentManagementBinding

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_management, container, false)
        
        // A missing required view fails at once with its resource name rather than causing a later
        // null crash.
        val containerSettingsList = view.findViewById<LinearLayout>(R.id.container_settings_list)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container_settings_list))
        val flBtnExtensions = view.findViewById<FrameLayout>(R.id.fl_btn_extensions)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fl_btn_extensions))
        val flBtnSettings = view.findViewById<FrameLayout>(R.id.fl_btn_settings)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fl_btn_settings))
        val flBtnTimetables = view.findViewById<FrameLayout>(R.id.fl_btn_timetables)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fl_btn_timetables))

        // The layout root must be a ScrollView; any other root throws ClassCastException here.
        val root = view as ScrollView
        binding = FragmentManagementBinding(
            root,
            containerSettingsList,
            flBtnExtensions,
            flBtnSettings,
            flBtnTimetables,
        )

        // The three buttons share one listener class and differ only by the index 0, 1 or 2.
        binding.flBtnTimetables.setOnClickListener(SettingsClickListener(this, 0))
        binding.flBtnSettings.setOnClickListener(SettingsClickListener(this, 1))
        binding.flBtnExtensions.setOnClickListener(SettingsClickListener(this, 2))

        val actContext = activity
        // With no activity attached, Play services are assumed present, so the extensions button
        // stays visible.
        val playServicesAvailable = if (actContext == null) true else ScheduleHelper.checkPlayServices(actContext, actContext)
        ViewUtils.setVisibleIf(binding.flBtnExtensions, playServicesAvailable)

        addSettingsRow(this,
                binding.containerSettingsList,
                R.drawable.ic_bug_report_black_24dp,
                R.string.report_problem,
                R.string.report_problem_info)

        val language = Locale.getDefault().language
        // Only German and English skip the translate row; every other language gets it as the last
        // row.
        val germanOrEnglish = language == "de" || language == "en"

        // The rate button needs Play services and either a rating status other than 3 or a status
        // time under one day old. For example, status 3 stored two hours ago still shows the
        // button, while status 3 stored two days ago hides it.
        val hasRatedApp = CalendarBuilder.getRatingStatus(requireContext()) == 3
        val shouldAskForReview = System.currentTimeMillis() - CalendarBuilder.getRatingStatusTime(requireContext()) < TimeUnit.DAYS.toMillis(1)
        val showRateButton = playServicesAvailable && (!hasRatedApp || shouldAskForReview)

        // Hides the divider only when this row is last: no rate row follows, and the language is
        // German or English, so no translate row follows either.
        addSettingsRow(this,
                binding.containerSettingsList,
                R.drawable.ic_email_black_24dp,
                R.string.write_email,
                R.string.write_email_info,
                !showRateButton && germanOrEnglish)

        // Its divider goes when it is last, meaning no translate row comes after it.
        if (showRateButton) {
            addSettingsRow(this,
                    binding.containerSettingsList,
                    R.drawable.ic_favorite_black_24dp,
                    R.string.rate_app,
                    R.string.rate_app_info,
                    germanOrEnglish)
        }

        if (!germanOrEnglish) {
            addSettingsRow(this,
                    binding.containerSettingsList,
                    R.drawable.ic_translate_black_24dp,
                    R.string.translate_app,
                    R.string.translate_app_info,
                    true)
        }

        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // The attachment stays on disk for as long as the fragment lives and is removed only here
        // or by the next report.
        if (deviceInfoFile?.exists() == true)
            deviceInfoFile?.delete()
    }

    override fun onRefresh() {

    }

    /**
     * With device true, a file of device details is attached as well; with false, only the subject
     * carries diagnostics.
     */
    fun sendEmail(device: Boolean) {
        val main = Intent(Intent.ACTION_SENDTO)
        main.data = Uri.parse("mailto:")
        val mail = Intent(Intent.ACTION_SEND)
        mail.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))

        val logs = AppSettings.isColorsPackageOwned(true)
        val experimental = AppSettings.isFeaturePackageOwned(true)
        val autoCreate = AppSettings.isSyncPackageOwned(true)

        // Folds the three checks into one digit. The values are fixed per combination, not bit
        // sums: logs alone gives 1, autoCreate alone gives 3, logs with autoCreate gives 5, and
        // all three give 7.
        val flags = when {
            logs && experimental && autoCreate -> 7
            experimental && autoCreate -> 6
            logs && autoCreate -> 5
            logs && experimental -> 4
            autoCreate -> 3
            experimental -> 2
            logs -> 1
            else -> 0
        }

        val dev = if (AppSettings.isVip()) "V" else ""

        // The subject is the app name and version, then a slash, the flags digit plus V for VIP, a
        // slash, and the SDK level joined directly to the language. The version is empty if null
        // and 0 if the package is not found. For example, version 2.1, flags 6, VIP, SDK 34 and de
        // give "name 2.1/6V/34de".
        val subject = getString(R.string.app_name) + " " + try {
            requireContext().packageManager.getPackageInfo(
                    requireContext().packageName, 1).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            "0"
        } + "/" + flags + dev + "/" + Build.VERSION.SDK_INT +
                Locale.getDefault().language
        mail.putExtra(Intent.EXTRA_SUBJECT, subject)

        // The mailto selector limits matching apps to email handlers, while the SEND intent keeps
        // its extras.
        mail.selector = main

        if (device) {
            val info = subject +
                    "\n\n ANDROID = " + Build.VERSION.RELEASE +
                    " (" + Build.VERSION.SDK_INT + ")" +
                    "\n DEVICE = " + Build.DEVICE +
                    "\n MODEL = " + Build.MODEL +
                    "\n PRODUCT = " + Build.PRODUCT +
                    "\n BRAND = " + Build.BRAND +
                    "\n MANUFACTURER = " + Build.MANUFACTURER +
                    "\n APP_ON_SD = " + try {
                // Yields true or false from the external storage flag, or unknown when
                // applicationInfo is null or the lookup fails.
                val applicationInfo = requireContext().packageManager.getPackageInfo(
                        requireContext().packageName, 0).applicationInfo
                @Suppress("DEPRECATION")
                (applicationInfo?.let {
                    it.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE == ApplicationInfo.FLAG_EXTERNAL_STORAGE
                } ?: "unknown")
            } catch (e: PackageManager.NameNotFoundException) {
                "unknown"
            } +
                    "\n DISPLAY = " + resources.displayMetrics.widthPixels +
                    "x" + resources.displayMetrics.heightPixels +
                    " (" + resources.displayMetrics.densityDpi + "dpi)"

            // Clears the previous report before writing a new one under the same name in the temp
            // directory.
            if (deviceInfoFile?.exists() == true)
                deviceInfoFile?.delete()

            val tempDir = ViewUtils.tempDirectory()
            val file = File(tempDir.absolutePath, "device_info.txt")
            try {
                val writer = FileWriter(file)
                writer.use {
                    writer.append(info)
                }
            } catch (e: IOException) {
                // A write failure is only logged; the mail is still sent, and the exists check
                // below decides whether to attach the file.
                ErrorLogger.log(null, e)
            }
            // Recorded even when writing failed, so onDestroy can still remove any partly written
            // file.
            deviceInfoFile = file
            if (file.exists()) {
                mail.putExtra(Intent.EXTRA_STREAM, ViewUtils.createShareUri(file))
            }
        }

        // If no app can handle the chooser, the user sees an error toast instead of a crash.
        try {
            startActivity(Intent.createChooser(mail,
                    getString(R.string.send)))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.error_occurred)
        }

    }

    override fun onClick(view: View) {
        // A non-Int tag would throw here; the cases match the titles passed to addSettingsRow.
        when (view.tag as Int) {
            R.string.report_problem -> sendEmail(true)
            R.string.write_email -> sendEmail(false)
            R.string.translate_app -> {
                val btn: Int
                val text = getString(R.string.translate_app_info_dialog) + "\n" + "crowdin.com/project/example-app"
                btn = R.string.open_website

                // Index 0 serves the open website button and index 1 the send link button.
                val listener = TranslateDialogListener(this, 0)

                val negativeListener = TranslateDialogListener(this, 1)

                val builder = AlertDialogBuilder(requireContext())
                builder.message(text = text)
                builder.positiveButton(btn, click = listener)
                builder.negativeButton(R.string.send_link, click = negativeListener)
                builder.cancelable(true)
                builder.cancelOnTouchOutside(true)
                builder.show()
            }
            R.string.rate_app -> {
                ScheduleHelper.openPlayStore(requireContext(), "com.ixlerex.neo")
                val prefs = requireContext().getSharedPreferences(PreferenceKeys.prefsName(requireContext()),
                        Context.MODE_PRIVATE)
                // The rated flag is stored as soon as the store is asked to open, without knowing
                // whether the user rated.
                prefs.edit().putBoolean("PREF_APP_RATED", true).apply()
            }
        }
    }
}
