/*
 * Holds fixed colour tables as static fields that are filled once when the class loads. They are a
 * name lookup keyed by colour int, the base palette, a copy of the palette with five trailing zero
 * entries, and a preset ordering.
 */
package app.ui.view;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import java.util.Arrays;
import java.util.Map;

public abstract class ColorPalette {
    public static final Map namesByColor;
    public static final int[] palette;
    public static final int[] extendedPalette;
    public static final int[] presetOrder;

    static {
        namesByColor = MapsKt.mapOf(new kotlin.Pair[]{
            new kotlin.Pair(-1739917, "red"),
            new kotlin.Pair(-1023342, "fuchsia"),
            new kotlin.Pair(-3238952, "purple"),
            new kotlin.Pair(-10177034, "blue"),
            new kotlin.Pair(-11677471, "aqua"),
            new kotlin.Pair(-11684180, "green"),
            new kotlin.Pair(-5319295, "lime"),
            new kotlin.Pair(-10929, "yellow"),
            new kotlin.Pair(-26624, "maroon"),
            new kotlin.Pair(-3155748, "silver")
        });
        palette = new int[] { -1739917, -1023342, -3238952, -10177034, -11677471, -11684180, -5319295, -10929, -26624, -3155748 };
        final int[] padding = {0, 0, 0, 0, 0};
        final int[] array = palette;
        final int length = array.length;
        // Arrays.copyOf pads to length + 5 with zeros, so the ten-entry palette becomes fifteen
        // entries whose indexes 10 to 14 hold 0; the arraycopy below writes zeros over those same
        // slots.
        final int[] extended = Arrays.copyOf(array, length + 5);
        System.arraycopy(padding, 0, extended, length, 5);
        Intrinsics.checkNotNull(extended);
        extendedPalette = extended;
        // Nine entries: every palette colour except the last one, in a different order.
        presetOrder = new int[] { -1739917, -5319295, -26624, -11684180, -1023342, -3238952, -11677471, -10177034, -10929 };
    }
}
