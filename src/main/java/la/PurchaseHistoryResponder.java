package la;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener of a list's add button (kind 12; first the button, second the host's
 * bottom navigation, may be null): keeps the button above the navigation bar. With a visible
 * bottom navigation, which already sits above the bar, the button keeps its own margin.
 */
public final class PurchaseHistoryResponder implements OnApplyWindowInsetsListener {
    public final int kind;
    public final View button;
    public final View bottomNavigation;
    private int baseMargin = -1;

    public PurchaseHistoryResponder(int kind, View button, View bottomNavigation) {
        this.kind = kind;
        this.button = button;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (!(button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return insets;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        if (baseMargin < 0) {
            baseMargin = params.bottomMargin;
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        boolean navigationShown = bottomNavigation != null && bottomNavigation.getVisibility() == View.VISIBLE;
        params.bottomMargin = baseMargin + (navigationShown ? 0 : bars.bottom);
        button.setLayoutParams(params);
        return insets;
    }
}
