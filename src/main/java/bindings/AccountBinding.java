package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.timetable.sync.TimetableSyncManager;

/**
 * View binding of R.layout.activity_auto_backups, written as the generated one would be. Kind 9 binds
 * the whole screen (root, the content binding, the loading overlay's binding); kind 10 binds the
 * content include (container_auto_backups and tv_no_backups). The content slot is also read under
 * the name container.
 */
public final class AccountBinding {
    public final View root;
    public final Object content;
    public final Object container;
    public final Object tvNoBackups;
    public final TimetableSyncManager loading;
    public final int kind;

    public AccountBinding(NestedScrollView root, LinearLayout container, TextView tvNoBackups, int kind) {
        this.root = root;
        this.content = container;
        this.container = container;
        this.tvNoBackups = tvNoBackups;
        this.loading = null;
        this.kind = kind;
    }

    public AccountBinding(CoordinatorLayout root, AccountBinding content, TimetableSyncManager loading, int kind) {
        this.root = root;
        this.content = content;
        this.container = content;
        this.tvNoBackups = null;
        this.loading = loading;
        this.kind = kind;
    }

    public CoordinatorLayout getRoot() {
        return (CoordinatorLayout) root;
    }
}
