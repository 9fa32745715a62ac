/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.ixlerex.neo.logging;

public final class UnsupportedRepetitionException extends Exception {
    public UnsupportedRepetitionException(String str) {
        super(str);
    }
}
