package listeners

import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import app.widget.config.WidgetConfigFragment
import com.ixlerex.neo.R
import settings.AppSettings

/**
 * Change listener of a widget's "Selected timetables" preference ([kind] 14): like the widget's
 * other extension preferences, a change is kept only with the extension (premium or
 * subscription), otherwise the fragment shows its more-info dialog. A kept change updates the
 * summary: all timetables, or the names of the chosen ones.
 */
class MenuItemClickListener(
    private val fragment: WidgetConfigFragment,
    private val preference: MultiSelectListPreference,
    private val values: Array<CharSequence?>,
    private val kind: Int,
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(changed: Preference, newValue: Any?): Boolean {
        when (kind) {
            14 -> {
                if (!AppSettings.isPremium(false) && !AppSettings.isSubscribed(false)) {
                    fragment.showMoreInfoDialog()
                    return false
                }
                val selected = (newValue as? Set<*>).orEmpty()
                // A choice of every timetable is not kept (no stored choice shows all, later ones
                // too); a part of them stays once the screen closes.
                fragment.clearSelection = selected.size == fragment.timetableCount
                preference.summary = if (selected.size == values.size) {
                    fragment.getString(R.string.all_timetables)
                } else {
                    values.indices.filter { "${values[it]}" in selected }
                        .joinToString(", ") { "${preference.entries[it]}" }
                }
                return true
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
