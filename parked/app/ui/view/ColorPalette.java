package app.ui.view;

import app.neo.util.t_2;

import ie.s_2;

import java.util.Arrays;
import java.util.Map;

public abstract class ColorPalette {
    public static final Map namesByColor;
    public static final int[] palette;
    public static final int[] extendedPalette;
    public static final int[] presetOrder;

    static {
        // Every key here is one of the ten palette colours, so palette entries can be looked up by
        // name.
        namesByColor = s_2.g0(new he.f_2[]{
            new he.f_2(-1739917, "red"),
            new he.f_2(-1023342, "fuchsia"),
            new he.f_2(-3238952, "purple"),
            new he.f_2(-10177034, "blue"),
            new he.f_2(-11677471, "aqua"),
            new he.f_2(-11684180, "green"),
            new he.f_2(-5319295, "lime"),
            new he.f_2(-10929, "yellow"),
            new he.f_2(-26624, "maroon"),
            new he.f_2(-3155748, "silver")
        });
        palette = new int[] { -1739917, -1023342, -3238952, -10177034, -11677471, -11684180, -5319295, -10929, -26624, -3155748 };
        final int[] padding = {0, 0, 0, 0, 0};
        final int[] array = palette;
        final int length = array.length;
        // extendedPalette holds the ten palette colours followed by five zero entries, 15 in
        // total.
        final int[] extended = Arrays.copyOf(array, length + 5);
        System.arraycopy(padding, 0, extended, length, 5);
        t_2.n(extended);
        extendedPalette = extended;
        // presetOrder has nine entries. It reorders the palette and leaves out the silver value.
        presetOrder = new int[] { -1739917, -5319295, -26624, -11684180, -1023342, -3238952, -11677471, -10177034, -10929 };
    }
}
