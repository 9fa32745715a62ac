/*
 * Runs an AppCompat action mode directly on an ActionBarContextView. Title, subtitle, custom view
 * and the title-optional flag are pushed to that view, while lifecycle events go to the callback.
 * The menu builder reports item selection and mode changes through the MenuBuilder.Callback
 * methods, which forward clicks and rerun onPrepareActionMode. The class declares no constructor,
 * so context, callback, contextView and menu must be assigned before any method runs.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.SupportMenuInflater;

import java.lang.ref.WeakReference;

public final class StandaloneActionMode
        extends ActionMode
        implements MenuBuilder.Callback {

    public Context context;

    public ActionMode.Callback callback;

    public ActionBarContextView contextView;

    /**
     * Holds the custom view weakly so this mode does not keep it alive; it is null when no view is
     * set.
     */
    public WeakReference customViewRef;

    /**
     * Set once by finish, and nothing here resets it.
     */
    public boolean finished;

    public MenuBuilder menu;

    /**
     * Repeated calls are ignored, so onDestroyActionMode reaches the callback only once.
     */
    @Override
    public final void finish() {
        if (finished) return;
        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        WeakReference reference = this.customViewRef;
        if (reference != null)
            return (View) reference.get();
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return menu;
    }

    /**
     * Builds a new inflater on every call from the context view's context rather than from the
     * context field.
     */
    @Override
    public final MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    /**
     * Reruns the callback's prepare step against the current menu; the context view itself is not
     * refreshed here.
     */
    @Override
    public final void invalidate() {
        MenuBuilder currentMenu = this.menu;
        this.callback.onPrepareActionMode(this, currentMenu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    /**
     * The view goes to the context view first. The weak reference is then replaced, or set to null
     * for a null view, so getCustomView reports the latest view.
     */
    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        WeakReference reference;
        if (view != null)
            reference = new WeakReference(view);
        else
            reference = null;

        this.customViewRef = reference;
    }

    /**
     * Resolves the resource through the context field and reuses the CharSequence overload;
     * setTitle(int) works the same way.
     */
    @Override
    public final void setSubtitle(int resId) {
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        this.contextView.setTitleOptional(titleOptional);
    }

    /**
     * After the menu is prepared again, the overflow menu is shown; this step is skipped when no
     * context view is set.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        this.invalidate();
        ActionBarContextView menuView = this.contextView;
        if (menuView != null)
            menuView.showOverflowMenu();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }
}
