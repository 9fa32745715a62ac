/*
 * Each constructor renders one tile of four squares into a bitmap once and installs it as a REPEAT
 * BitmapShader on the instance paint. Drawing then only fills the canvas with that paint. Alpha
 * and colour filter changes are applied to the same paint, so they affect the whole tiled pattern.
 */
package app.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.widget.util.PatternSpec;

// Checkerboard drawable built from two alternating colours
public final class PatternDrawable extends Drawable {
    public final Paint paint;
    /**
     * Side of one square in pixels. The tile bitmap is twice this on each side, so it must be
     * positive or Bitmap.createBitmap throws.
     */
    public final int cellSize;
    public final int color2;
    public final int color1;
    /**
     * 0 for spec-built drawables and 1 for the default one. draw, setAlpha and setColorFilter do
     * the same thing for either value.
     */
    public int style;

    /**
     * The int argument is ignored, and construction is delegated to the spec constructor.
     */
    public PatternDrawable(final PatternSpec spec, final int unused) {
        this(spec);
    }
    
    public PatternDrawable(final PatternSpec spec) {
        this.paint = new Paint(1);
        this.style = 0;
        this.cellSize = spec.cellSize;
        this.color1 = spec.color1;
        this.color2 = spec.color2;

        final Bitmap bitmap = Bitmap.createBitmap(this.cellSize * 2, this.cellSize * 2, Bitmap.Config.ARGB_8888);

        final Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        final Canvas canvas = new Canvas(bitmap);
        // One rect is moved around the tile. With cellSize 10, color1 fills (0,0)-(10,10) and then
        // (10,10)-(20,20). color2 then fills (0,10)-(10,20) and (10,0)-(20,10), so each colour
        // sits on one diagonal.
        final Rect rect = new Rect(0, 0, this.cellSize, this.cellSize);
        paint.setColor(this.color1);
        canvas.drawRect(rect, paint);
        rect.offset(this.cellSize, this.cellSize);
        canvas.drawRect(rect, paint);
        paint.setColor(this.color2);
        rect.offset(-this.cellSize, 0);
        canvas.drawRect(rect, paint);
        rect.offset(this.cellSize, -this.cellSize);
        canvas.drawRect(rect, paint);
        final Paint value = this.paint;
        final Shader.TileMode repeat = Shader.TileMode.REPEAT;
        // REPEAT on both axes tiles the bitmap across any area, anchored at the canvas origin.
        value.setShader(new BitmapShader(bitmap, repeat, repeat));
    }
    
    /**
     * Fixed pattern with 25-pixel cells and fixed colours, giving a 50×50 tile. The squares are
     * painted in the same steps as the spec constructor, and offset(0, 0) leaves the rect where it
     * is.
     */
    public PatternDrawable() {
        this.paint = new Paint(1);
        this.style = 1;
        this.cellSize = 25;
        this.color1 = -1;
        this.color2 = -3421237;
        final Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Rect rect = new Rect(0, 0, this.cellSize, this.cellSize);
        final Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color1);
        rect.offset(0, 0);
        canvas.drawRect(rect, paint);
        rect.offset(this.cellSize, this.cellSize);
        canvas.drawRect(rect, paint);
        paint.setColor(this.color2);
        rect.offset(-this.cellSize, 0);
        canvas.drawRect(rect, paint);
        rect.offset(this.cellSize, -this.cellSize);
        canvas.drawRect(rect, paint);
        final Paint value = this.paint;
        final Shader.TileMode repeat = Shader.TileMode.REPEAT;
        value.setShader(new BitmapShader(bitmap, repeat, repeat));
    }
    
    /**
     * drawPaint fills the whole clip area rather than only getBounds(), so the tiled pattern
     * covers whatever the canvas allows.
     */
    public final void draw(final Canvas canvas) {
        switch (this.style) {
            case 0:
                canvas.drawPaint(this.paint);
                return;
            default:
                canvas.drawPaint(this.paint);
        }
    }
    
    public final int getOpacity() {
        // -1 equals PixelFormat.OPAQUE and is returned as a constant.
        return -1;
    }
    /**
     * Alpha from 0 to 255 is set on the shader paint, so it scales every square of the tiled
     * pattern at once.
     */
    public final void setAlpha(final int alpha) {
        switch (this.style) {
            case 0:
                this.paint.setAlpha(alpha);
                return;
            default:
                this.paint.setAlpha(alpha);
        }
    }
    public final void setColorFilter(final ColorFilter colorFilter) {
        switch (this.style) {
            case 0: {
                this.paint.setColorFilter(colorFilter);
                return;
            }
            default: {
                this.paint.setColorFilter(colorFilter);
            }
        }
    }
}
