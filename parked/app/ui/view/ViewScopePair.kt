/*
 * Holds an owner and a View together as a ViewCallback, with no behaviour of its own.
 */
package app.ui.view

import android.view.View
import kotlin.jvm.internal.p_2
import scopes.ViewCallback

class ViewScopePair(
    @JvmField val owner: p_2,
    @JvmField val view: View
) : ViewCallback
