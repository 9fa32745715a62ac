package text

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import links.UrlSpan
import java.util.Locale

class TextTransform(context: Context) : TransformationMethod {

  @JvmField
  val mode: Int = 0

  /** The [Locale] in mode 0, otherwise the callback handed to each [UrlSpan]. */
  @JvmField
  val localeOrCallback: Any = context.resources.configuration.locale

  /**
   * Mode 0 upper-cases [source] in the locale. Other modes replace the [URLSpan]s of a
   * [Spannable] text with [UrlSpan]s and return that text.
   */
  override fun getTransformation(source: CharSequence?, view: View?): CharSequence? {
    when (mode) {
      // Returns null for a null source. Upper-casing follows the stored locale, so case rules come
      // from the device configuration.
      0 -> return source?.toString()?.toUpperCase(localeOrCallback as Locale)
      else -> {
        var result = source
        // The view's own Spannable is edited in place and returned in place of source. Any other
        // view or text passes source through unchanged.
        if (view is TextView && view.text != null && view.text is Spannable) {
          val text = view.text as Spannable
          result = text
          for (span in text.getSpans(0, view.length(), URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val url = span.url
            // Replace the URL span
            text.removeSpan(span)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the new span from growing when text is typed at
            // either edge.
            text.setSpan(
              UrlSpan(url, localeOrCallback as (String) -> Unit),
              start,
              end,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
        }
        return result
      }
    }
  }

  override fun onFocusChanged(
    view: View?,
    sourceText: CharSequence?,
    focused: Boolean,
    direction: Int,
    previouslyFocusedRect: Rect?
  ) {
    // Do nothing
  }

}
