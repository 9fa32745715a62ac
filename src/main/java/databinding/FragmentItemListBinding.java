package databinding;

import android.view.View;

/**
 * View binding of a screen with a root and four child slots, shared by several layouts and told
 * apart by kind. Kind 12 is activity_extensions: the retry container (its holder), the opaque
 * loading overlay, the progress bar and the package cards (app.ui.EventCardViews), which callers
 * name headerContainer, cardsView or content.
 */
public final class FragmentItemListBinding {
    public final View root;
    public final int kind;

    public final Object retryContainer;
    public final Object retryView;
    public final Object loadingOverlay;
    public final Object progressBar;
    public final Object headerContainer;
    public final Object cardsView;
    public final Object content;

    public FragmentItemListBinding(View root, Object first, Object second, Object third, Object fourth, int kind) {
        this.root = root;
        this.kind = kind;
        this.retryContainer = first;
        this.retryView = first;
        this.loadingOverlay = second;
        this.progressBar = third;
        this.headerContainer = fourth;
        this.cardsView = fourth;
        this.content = fourth;
        this.scrollView = first;
    }

    public View getRoot() {
        return root;
    }

    /** Kind 14 is the week page (app.timetable2.WeekPageView): its ScrollView in the first slot. */
    public final Object scrollView;
}
