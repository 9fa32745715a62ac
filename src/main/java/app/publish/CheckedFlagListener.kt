/*
 * Mirrors a compound button's checked state into a shared flag: type 0 stores it as is, and any
 * other type stores the inverse, so unchecking sets true.
 */
package app.publish

import android.widget.CompoundButton
import kotlin.jvm.internal.Ref

internal class CheckedFlagListener(
    private val flag: Ref.BooleanRef,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (this.type) {
            0 -> this.flag.element = isChecked
            else -> this.flag.element = !isChecked
        }
    }
}
