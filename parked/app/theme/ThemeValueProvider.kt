/*
 * Supplies a theme-dependent value on demand. Modes 0 and 1 return the primary theme colour, and
 * mode 1 gives it an alpha of 30 out of 255. Any other mode returns a cache directory File:
 * external for mode 2 and internal otherwise.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import app.neo.bridge.CacheDirType
import com.bumptech.glide.c_2
import com.ixlerex.neo.R
import com.afollestad.materialdialogs.utils.MDUtil
import java.io.File

class ThemeValueProvider(val context: Context, val mode: Int) : () -> Any {

    /**
     * Callers must cast the result by mode: Int for modes 0 and 1, File for all others.
     */
    override fun invoke(): Any = when (mode) {
        0,
        1 -> resolveThemeColor()

        else -> cacheDir()
    }

    fun resolveThemeColor(): Int {
        val base = MDUtil.resolveColor(context, attr = R.attr.colorPrimary)

        return when (mode) {
            1 -> {
                Color.argb(
                    (255 * 0.12f).toInt(),

                    Color.red(base),
                    Color.green(base),
                    Color.blue(base)
                )
            }

            else -> base
        }
    }

    private fun cacheDir(): File =
        if (mode == 2)
            c_2.d0(context, CacheDirType.EXTERNAL)
        else
            c_2.d0(context, CacheDirType.INTERNAL)
}
