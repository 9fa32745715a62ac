/*
 * Builds the settings screen for one app widget. Each widget id gets its own preferences file, and
 * the screen is inflated from XML. Entries are then shown, hidden or filled depending on the
 * widget type passed in the arguments and on the availability check. The timetable multi-select is
 * filled from the event repository and starts with every timetable selected. onDestroy removes the
 * stored timetable selection unless clearSelection has been set to false, so the selection
 * survives only if that flag is cleared first.
 */
package app.widget.config

import actions.ClickCallback
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import kotlin.collections.toSet
import com.ixlerex.neo.R
import dialogs.AlertDialogBuilder
import listeners.MenuItemClickListener
import androidx.preference.PreferenceFragmentCompat
import app.calendar.ical.CalendarUtils.Companion.createEventRepository
import settings.AppSettings.isGooglePlayServicesAvailable as checkPlayServices
import app.widget.config.PreferenceChangeListener as WidgetPreferenceChangeListener

/**
 * Fragment to configure widget preferences.
 */
class WidgetConfigFragment : PreferenceFragmentCompat() {

    /**
     * Number of timetables offered by the selection list, set each time the preferences are
     * created and 0 until then.
     */
    @JvmField
    var timetableCount = INITIAL_VALUE

    /**
     * When true, leaving the fragment deletes the selected timetables entry from this widget's
     * preferences file.
     */
    @JvmField
    var clearSelection = true

    override fun onDestroy() {
        super.onDestroy()
        if (clearSelection) preferenceManager.getSharedPreferences()!!.edit()
                .remove("widget_pref_selected_timetables")
                .apply()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        // Without the extra, the id is INITIAL_VALUE, so the file is named widget_prefs_0.
        val widgetId = (activity?.intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, INITIAL_VALUE))

        // Each widget keeps its settings in its own preferences file.
        preferenceManager.sharedPreferencesName = "widget_prefs_" + widgetId
        // Setting the name also discards any preferences already opened, so later reads go to
        // the file named above.

        // Instantiate the new PreferenceScreen.
        val preferencesManager = preferenceManager
                ?: throw RuntimeException("This should be called after super.onCreate.")

        val screen = preferencesManager.inflateFromResource(requireContext(), R.xml.preferences_widget, null)
        var root: PreferenceScreen = screen
        // A rootKey must name a PreferenceScreen inside the XML; a key that is missing or names
        // another preference type throws IllegalArgumentException.
        if (rootKey != null) {
            val preference = screen.findPreference<Preference>(rootKey)
            if (preference !is PreferenceScreen) {
                throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
            }
            root = preference
        }
        preferenceScreen = root

        // The WIDGET_TYPE argument is required; if it is absent, the cast fails before any
        // preference is set up.
        val widgetType = arguments?.get("WIDGET_TYPE") as WidgetType
        val playServicesAvailable = checkPlayServices(context)

        // The remaining time switch is only shown for event widgets
        findPreference<SwitchPreferenceCompat>("widget_pref_show_remaining_time")?.isVisible = widgetType == WidgetType.EVENTS

        // Entries and values are parallel arrays, so index i holds the display name and the uid of
        // the same timetable.
        val timetables = createEventRepository(context, null).getTimetables()
        // generate timetable resource list
        val timetableEntries = arrayOfNulls<CharSequence>(timetables.size)
        val timetableValues = arrayOfNulls<CharSequence>(timetables.size)
        timetables.forEachIndexed { i, timetable ->
            timetableEntries[i] = timetable.displayName
            timetableValues[i] = timetable.uid
        }

        timetableCount = timetableValues.size

        // Update view for "Selected timetables"
        findPreference<MultiSelectListPreference>("widget_pref_selected_timetables")?.let { prefTimetablesStyle ->
            prefTimetablesStyle.entries = timetableEntries
            prefTimetablesStyle.entryValues = timetableValues
            prefTimetablesStyle.summary = getString(R.string.all_timetables)
            // Every uid starts selected, matching the all-timetables summary; with no timetables
            // the set is empty.
            prefTimetablesStyle.values = timetableValues.map { "$it" }.toSet()
            prefTimetablesStyle.isVisible = playServicesAvailable
            prefTimetablesStyle.onPreferenceChangeListener =
                    MenuItemClickListener(this, prefTimetablesStyle, timetableValues, 14)
        }

        // Update the dark color preference.
        findPreference<Preference>("widget_pref_dark_color")?.let { prefWidgetDarkComposite ->
            prefWidgetDarkComposite.isVisible = playServicesAvailable
            // Only week widgets get the dark theme summary, and it is written only when it differs
            // from the current one.
            if (widgetType == WidgetType.WEEK) {
                val newSummary = prefWidgetDarkComposite.context.getString(R.string.pref_theme_widget_dark_theme)
                if (!TextUtils.equals(newSummary, prefWidgetDarkComposite.summary)) {
                    prefWidgetDarkComposite.summary = newSummary
                }
            }
            prefWidgetDarkComposite.onPreferenceChangeListener = WidgetPreferenceChangeListener(this, 0)
        }

        // Update Transparent background
        findPreference<Preference>("widget_pref_transparent_background")?.let { prefTransparentBg ->
            prefTransparentBg.isVisible = playServicesAvailable && widgetType == WidgetType.WEEK
            // Shown only for week widgets that pass the availability check. The listener built
            // with 1 serves this entry, and the one built with 0 serves the dark color entry.
            prefTransparentBg.onPreferenceChangeListener = WidgetPreferenceChangeListener(this, 1)
        }
    }

    fun showMoreInfoDialog() {
        // We only display the dialog, if the context is still available.
        context?.let {
            AlertDialogBuilder(it).apply {
                message(R.string.widget_config_with_extension)
                positiveButton(R.string.more_info, click = ClickCallback(this@WidgetConfigFragment, 11))
                negativeButton(R.string.cancel)
                cancelable(true)
            }.show()
        }
    }

    companion object {

        /**
         * Default widget id when the launch intent carries none, and also the starting timetable
         * count.
         */
        const val INITIAL_VALUE = 0
    }
}
