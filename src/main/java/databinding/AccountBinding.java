package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.activity_account, written by hand as the generated one would be: the
 * coordinator root, the loading overlay's binding and the content's binding
 * (android.support.v4.media.b_2), which the callers read as content or contents.
 */
public final class AccountBinding implements ViewBinding {
    public final int kind;
    public final CoordinatorLayout root;
    public final Object loading;
    public final Object content;
    public final Object contents;

    public AccountBinding(CoordinatorLayout root, Object loading, Object content, int kind) {
        this.kind = kind;
        this.root = root;
        this.loading = loading;
        this.content = content;
        this.contents = content;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
