package app.queue

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * Fold operation over context elements, chosen by [mode]: 0 counts the [ThreadContextElement]s,
 * 1 finds the first one and 2 collects their states into an [AttachmentType].
 */
class ChainFolder(@JvmField val mode: Int) :
  Lambda<Any?>(2), ((@ParameterName("acc") Any?, @ParameterName("element") Any?) -> Any?) {

  override fun invoke(acc: Any?, element: Any?): Any? {
    when (mode) {
      0 -> {
        val item = element as CoroutineContext.Element
        var result: Any? = acc
        if (item is ThreadContextElement<*>) {
          // A non-Int accumulator counts as 1. With acc 2 the result is 3, with acc 0 it is the
          // element itself.
          val count = acc as? Int ?: 1
          result = if (count == 0) item else count + 1
        }
        return result
      }
      1 -> {
        val found = acc as ThreadContextElement<*>?
        val item = element as CoroutineContext.Element
        // Keeps the first ThreadContextElement; other elements leave the result unchanged.
        return if (found == null) item as? ThreadContextElement<*> else found
      }
      else -> {
        val state = acc as AttachmentType
        val item = element as CoroutineContext.Element
        if (item is ThreadContextElement<*>) {
          val key = state.context
          // Every ThreadContextElement folded here must also be a KeyedElement, or the cast throws.
          val keyed = item as KeyedElement
          val value = keyed.updateContext(key)
          // values and elements need a slot for every matching element; values[i] pairs with
          // elements[i].
          val index = state.count
          state.values[index] = value
          state.count = index + 1
          state.elements[index] = keyed
        }
        return state
      }
    }
  }

  companion object {
    @JvmField
    val COUNT = ChainFolder(0)

    @JvmField
    val FIND = ChainFolder(1)

    @JvmField
    val COLLECT = ChainFolder(2)
  }

}
