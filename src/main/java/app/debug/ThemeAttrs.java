/*
 * Holds a fixed table of seven attribute resource ids, in declared order.
 */
package app.debug;

public abstract class ThemeAttrs {
    public static final int[] themeAttributeIds = {2130968907, 2130968908, 2130968909, 2130968910, 2130969030, 2130969717, 2130969761};
}
