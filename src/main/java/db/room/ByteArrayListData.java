package db.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog button callback without captured state, by {@code kind}. 8: the negative button of the
 * rating prompt ("close" the first time, "don't show anymore" later): nothing is left to do, the
 * dialog closes on the click, and the prompt's timestamps, stored when it was shown, already tell
 * the app it was seen.
 */
public final class ByteArrayListData implements Function1<Object, Unit> {
    public final int kind;

    public ByteArrayListData(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object dialog) {
        switch (kind) {
            case 8:
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
