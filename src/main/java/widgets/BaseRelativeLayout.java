package widgets;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Subclasses get a RelativeLayout constructed with the Context they are given.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {
    protected BaseRelativeLayout(Context context) {
        super(context);
    }
}
