/*
 * CalendarBuilder for runtimes without records: isRecord answers false for every type, and the
 * three record-introspection methods throw UnsupportedOperationException, so callers must gate on
 * isRecord before calling them.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.calendar.CalendarBuilder;

public final class RecordReflectionStub extends CalendarBuilder {
    public RecordReflectionStub() {
    }

    @Override
    public final boolean isRecord(Class type) {
        return false;
    }

    @Override
    public final String[] getRecordComponentNames(Class recordType) {
        // Callers reach this only by skipping the isRecord check, since isRecord never returns
        // true here.
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Constructor getCanonicalConstructor(Class recordType) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Method getAccessor(Class recordType, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }
}
