/*
 * Adapts a two-argument function to java.util.Comparator by casting its result to Number and
 * taking intValue. Both kinds do the same thing, so the function must return a Number, as
 * EventFunction2 kinds 0 and 1 do.
 */
package app.attachments;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public final int kind;
    public final kotlin.jvm.functions.Function2 function;

    public FunctionComparator(EventFunction2 eventFunction2, int i) {
        this.kind = i;
        this.function = eventFunction2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((Number) this.function.invoke(obj, obj2)).intValue();
            default:
                return ((Number) this.function.invoke(obj, obj2)).intValue();
        }
    }
}
