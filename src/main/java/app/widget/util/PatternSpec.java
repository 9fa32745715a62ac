package app.widget.util;

/**
 * Look of an app.ui.view.PatternDrawable checkerboard: the side of one cell in pixels and the two
 * alternating colours. kind is kept as the callers pass it.
 */
public final class PatternSpec {
    public final int kind;
    public int cellSize;
    public int color1;
    public int color2;

    public PatternSpec(int kind) {
        this.kind = kind;
    }
}
