package app.queue

import kotlin.jvm.internal.PropertyReference0Impl

/** Bound property reference whose value is the simple class name of its receiver. */
class ClassNameReference(
  instance: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : PropertyReference0Impl(instance, owner, name, signature, flags) {

  /**
   * Uses the receiver's runtime class, so subclasses report their own name.
   */
  override fun get(): Any? =
      receiver.javaClass.simpleName

}
