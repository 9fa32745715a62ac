/*
 * Abstract base for zero-arity function references; ARITY records zero.
 */
package app.neo.bridge

abstract class BaseLambda protected constructor() :
    kotlin.jvm.internal.FunctionReferenceImpl(0, null as Class<*>?, null, null, 0), ue.r_2 {
    companion object {
        const val ARITY = 0
    }
}
