/*
 * Runnable posted on behalf of MainActivity. actionId 0 runs a refresh, and every other value asks
 * for window insets to be dispatched again to the bottom navigation view. The two inset branches
 * do the same thing.
 */
package app.debug;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlerex.neo.MainActivity;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;


public final class ViewRefreshRunnable implements Runnable {
    public final int actionId;
    public final MainActivity activity;

    public ViewRefreshRunnable(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // The activity's refreshHandler field is set to null before refreshIfStale runs.
                mainActivity.refreshHandler = null;
                mainActivity.refreshIfStale();
                return;
            case 1:
                {
                    int stable = MainActivity.$stable;
                    BottomNavigationView bottomNavigation = (BottomNavigationView) mainActivity.getBinding().bottomNavigation;
                    // (ViewCompat is initialised here before its use below.)
                    ViewCompat.requestApplyInsets(bottomNavigation);
                    return;
                }
            default:
                {
                    int stable = MainActivity.$stable;
                    BottomNavigationView bottomNavigation = (BottomNavigationView) mainActivity.getBinding().bottomNavigation;
                    // (ViewCompat is initialised here before its use below.)
                    ViewCompat.requestApplyInsets(bottomNavigation);
                    return;
                }
        }
    }
}
