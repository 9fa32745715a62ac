package app.ui.view;

// Simple interface which defines actions for each menu item
public abstract interface OnSelectListener {
    /**
     * PopupClickListener calls this only with a nonzero action.
     */
    abstract void onSelect(final int n);
}
