package app.connection;

import le.Continuation2;

import ue.Function2;

/**
 * Source of connections. Close it when it is no longer needed.
 */
public interface ConnectionUser extends AutoCloseable {
    Object useConnection(boolean memory, Function2 function2, Continuation2 continuation2);
}
