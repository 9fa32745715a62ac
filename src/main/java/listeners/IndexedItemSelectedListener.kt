package listeners

import android.view.View
import android.widget.AdapterView
import androidx.preference.PreferenceManager
import app.eventform.RepetitionCard
import app.eventform.everyTwoWeeksOption

/**
 * Stores the position picked in one of a repetition card's spinners in the card's model; which
 * field is given by index. Index 3 is the every-two-weeks option (week A or week B): unless
 * pref_inverse_a_b_week_a_even is set the spinner shows the options swapped (see RepetitionCard),
 * so positions 0 and 1 are swapped back here.
 */
class IndexedItemSelectedListener(val card: RepetitionCard, val index: Int) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val model = card.model ?: return
        when (index) {
            3 -> {
                val inverseWeeks = PreferenceManager.getDefaultSharedPreferences(card.context)
                    .getBoolean("pref_inverse_a_b_week_a_even", false)
                model.everyTwoWeeksOption = when {
                    inverseWeeks -> position
                    position == 0 -> 1
                    position == 1 -> 0
                    else -> position
                }
            }
            else -> throw IllegalArgumentException("No spinner with index $index")
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
