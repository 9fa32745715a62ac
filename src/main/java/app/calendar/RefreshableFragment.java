/*
 * Base fragment whose refresh call delegates to the subclass's onRefresh.
 */
package app.calendar;

public abstract class RefreshableFragment extends androidx.fragment.app.Fragment {
    public abstract void onRefresh();

    public void refresh() {
        onRefresh();
    }
}
