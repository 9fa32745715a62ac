/*
 * Stores each boolean it receives into the shared flag reference, replacing the earlier value.
 */
package app.publish

import kotlin.jvm.internal.Ref

internal class BooleanFlagSetter(
    private val flag: Ref.BooleanRef,
    private val type: Int
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        this.flag.element = value
    }
}
