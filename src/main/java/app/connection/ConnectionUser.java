/*
 * Adds to AutoCloseable one suspending call, useConnection, taking a boolean, a two-argument block
 * and a continuation.
 */
package app.connection;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public interface ConnectionUser extends AutoCloseable {
    Object useConnection(boolean memory, Function2 function2, Continuation continuation2);
}
