/*
 * Adapts the SupportSQLiteProgram binding calls to one of two targets: a List of arguments filled
 * by 1-based index, or an android SQLiteProgram that receives each call unchanged. Every bind,
 * clear and close method switches on storageKind and casts target to match. So target's runtime
 * type must agree with the kind, or the cast fails at the first call. The constructor shown wraps
 * a SQLiteProgram and sets kind 1.
 */
package app.action;

import android.database.sqlite.SQLiteProgram;

import app.neo.util.TimetableUtils;

import java.util.List;

/**
 * Binds values either into a list of arguments (storage kind 0) or directly to an
 * {@link SQLiteProgram} (any other kind).
 */
public class SqliteStatementBinder implements androidx.sqlite.db.SupportSQLiteProgram {

    /**
     * 0 selects the List target; any other value routes calls to the SQLiteProgram.
     */
    public final int storageKind;

    /**
     * Holds either the argument List or the SQLiteProgram, cast at each call according to
     * storageKind.
     */
    public final Object target;

    /**
     * Wraps a program directly, so every later call is forwarded to it; the delegate is checked
     * before it is stored.
     */
    public SqliteStatementBinder(SQLiteProgram delegate) {
        this.storageKind = 1;
        TimetableUtils.checkParameterNotNull(delegate, "delegate");
        this.target = delegate;
    }

    @Override
    public final void bindDouble(int index, double value) {
        switch (this.storageKind) {
            case 0:
                bindListValue(index, (Object) value);
                break;
            default:
                ((SQLiteProgram) this.target).bindDouble(index, value);
                break;
        }
    }

    /**
     * Stores the value at the 1-based index, growing the list with nulls as needed.
     */
    public final void bindListValue(int index, Object value) {
        // SQL parameters count from 1 and list slots from 0. Index 0 gives i = -1, which skips the
        // growth step and makes set throw IndexOutOfBoundsException.
        int i = index - 1;
        if(i >= ((List) this.target).size()) {
            int size = ((List) this.target).size();
            // Pads with nulls up to slot i inclusive. Example: size 1 and index 3 give i = 2;
            // nulls are added while size goes 1 then 2, leaving three slots, and slot 2 is then
            // set. Slots skipped this way stay null.
            if(size <= i) {
                while(true) {
                    ((List) this.target).add(null);
                    if(size == i) {
                        break;
                    }
                    size = size + 1;
                }
            }
        }
        ((List) this.target).set(i, value);
    }

    @Override
    public final void clearBindings() {
        switch (this.storageKind) {
            case 0:
                ((List) this.target).clear();
                break;
            default:
                ((SQLiteProgram) this.target).clearBindings();
                break;
        }
    }

    @Override
    public final void close() {
        switch (this.storageKind) {
            case 0:
                // In list mode there is nothing to release, so close does nothing.
                break;
            default:
                ((SQLiteProgram) this.target).close();
                break;
        }
    }

    @Override
    public final void bindNull(int index) {
        switch (this.storageKind) {
            case 0:
                bindListValue(index, (Object) null);
                break;
            default:
                ((SQLiteProgram) this.target).bindNull(index);
                break;
        }
    }

    @Override
    public final void bindLong(int index, long value) {
        switch (this.storageKind) {
            case 0:
                bindListValue(index, (Object) value);
                break;
            default:
                ((SQLiteProgram) this.target).bindLong(index, value);
                break;
        }
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        switch (this.storageKind) {
            case 0:
                bindListValue(index, (Object) value);
                break;
            default:
                ((SQLiteProgram) this.target).bindBlob(index, value);
                break;
        }
    }

    @Override
    public final void bindString(int index, String str) {
        switch (this.storageKind) {
            case 0:
                // Null strings are rejected in both modes; use bindNull to bind SQL NULL.
                TimetableUtils.checkParameterNotNull(str, "value");
                bindListValue(index, (Object) str);
                break;
            default:
                TimetableUtils.checkParameterNotNull(str, "value");
                ((SQLiteProgram) this.target).bindString(index, str);
                break;
        }
    }
}
