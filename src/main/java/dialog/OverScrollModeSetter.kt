/*
 * Refreshes a dialog scroll view's dividers, then sets its over-scroll mode from measured sizes. A
 * single shared instance is used.
 */
package dialog

import android.view.View
import com.afollestad.materialdialogs.internal.main.DialogScrollView
import kotlin.jvm.internal.Lambda

/** Allows over-scrolling only when the first child is taller than the scroll view. */
class OverScrollModeSetter(arity: Int) : Lambda<Unit>(arity), ((@ParameterName("v") DialogScrollView) -> Unit) {
  override fun invoke(v: DialogScrollView) {
    v.invalidateDividers()
    // Example: a first child measured at 600 in a view of height 400 allows over-scrolling. An
    // empty view or one with zero measured height gets OVER_SCROLL_NEVER.
    v.overScrollMode = if (v.childCount != 0 && v.measuredHeight != 0 &&
      v.getChildAt(0).measuredHeight > v.height
    ) View.OVER_SCROLL_IF_CONTENT_SCROLLS
    else View.OVER_SCROLL_NEVER
  }

  companion object {
    @JvmField
    val instance: OverScrollModeSetter = OverScrollModeSetter(1)
  }
}
