package widgets;

import android.widget.RelativeLayout;

/**
 * Subclasses get a RelativeLayout constructed with a null Context.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {
    protected BaseRelativeLayout() {
        super(null);
    }
}
