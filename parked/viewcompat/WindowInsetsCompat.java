/*
 * Version-dependent wrapper around platform WindowInsets. The constructor picks an implementation
 * by SDK level (30 and up, 29, or older), and queries, equality and hashing all go through that
 * impl. computeWindowInsets is the entry point from a view, adding root insets and the root view
 * when the view is attached. Derived insets come from a builder of the matching SDK level, and
 * toWindowInsets hands back a platform object only for platform-backed impls.
 */
package viewcompat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import graphics.SideInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    /**
     * Shared value for consumed insets, taken once at class load from the impl class matching the
     * device's SDK level.
     */
    public static WindowInsetsCompat CONSUMED;
    public final InsetsImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = InsetsImpl30.CONSUMED;
        } else {
            CONSUMED = InsetsImpl.CONSUMED;
        }
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        int i = Build.VERSION.SDK_INT;
        this.impl = i >= 30 ? new InsetsImpl30(this, windowInsets) : i >= 29 ? new InsetsImpl29(this, windowInsets) : new InsetsImplPre29(this, windowInsets);
    }

    public WindowInsetsCompat() {
        this.impl = new InsetsImpl(this);
    }

    /**
     * Shrinks each side by the given amount, clamping at zero, and returns the same instance when
     * nothing changed. For example, (10, 20, 0, 5) minus (4, 30, 0, 0) gives (6, 0, 0, 5), while
     * subtracting all zeros returns first itself.
     */
    public static SideInsets subtract(SideInsets first, int left, int top, int right, int bottom) {
        int max = Math.max(0, first.left - left);
        int max2 = Math.max(0, first.top - top);
        int max3 = Math.max(0, first.right - right);
        int max4 = Math.max(0, first.bottom - bottom);
        return (max == first.left && max2 == first.top && max3 == first.right && max4 == first.bottom) ? first : SideInsets.of(max, max2, max3, max4);
    }

    public static WindowInsetsCompat computeWindowInsets(View view, WindowInsets insets) {
        // Null platform insets throw a NullPointerException here instead of producing a wrapper.
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(insets));
        // Root insets and root view are filled in only for views attached to a window; for a null
        // or detached view the wrapper holds just the platform insets.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap states = ViewStateStore.states;
            WindowInsetsCompat rootInsets = RootInsetsReader.getRootWindowInsets(view);
            InsetsImpl insetsImpl = windowInsetsCompat.impl;
            insetsImpl.setRootWindowInsets(rootInsets);
            insetsImpl.setRootView(view.getRootView());
        }
        return windowInsetsCompat;
    }

    public final int getSystemWindowInsetBottom() {
        return this.impl.getSystemWindowInsets().bottom;
    }

    public final int getSystemWindowInsetLeft() {
        return this.impl.getSystemWindowInsets().left;
    }

    public final int getSystemWindowInsetRight() {
        return this.impl.getSystemWindowInsets().right;
    }

    public final int getSystemWindowInsetTop() {
        return this.impl.getSystemWindowInsets().top;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat)) {
            return false;
        }
        InsetsImpl other = ((WindowInsetsCompat) o).impl;
        // Equality is that of the impls, so two separate wrappers over equal insets compare equal.
        return Objects.equals(this.impl, other);
    }

    @Override
    public final int hashCode() {
        InsetsImpl insetsImpl = this.impl;
        // A null impl hashes to 0, consistent with Objects.equals treating two null impls as
        // equal.
        if (insetsImpl == null) {
            return 0;
        }
        return insetsImpl.hashCode();
    }

    /**
     * Returns new insets built from this one with the system window insets set to exactly these
     * four values (left, top, right, bottom); this instance itself is not changed.
     */
    public final WindowInsetsCompat inset(int i, int i2, int i3, int i4) {
        InsetsBuilderImpl builder;
        int i5 = Build.VERSION.SDK_INT;
        if (i5 >= 30) {
            builder = new InsetsBuilderImpl30(this);
        } else if (i5 >= 29) {
            builder = new InsetsBuilderImpl29(this);
        } else {
            builder = new InsetsBuilderImplPre29(this);
        }
        builder.setSystemWindowInsets(SideInsets.of(i, i2, i3, i4));
        return builder.build();
    }

    public final WindowInsets toWindowInsets() {
        WindowInsets windowInsets;
        InsetsImpl insetsImpl = this.impl;
        // Only impls backed by a platform object can return one; any other impl yields null.
        if (insetsImpl instanceof PlatformInsetsImpl) {
            windowInsets = ((PlatformInsetsImpl) insetsImpl).platformInsets;
            return windowInsets;
        }
        windowInsets = null;
        return windowInsets;
    }
}
