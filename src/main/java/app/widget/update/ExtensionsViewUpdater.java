/*
 * Applies one of five UI states to an ExtensionsActivity, picked by the index passed at
 * construction. State 0 hides the loading overlay. State 1 shows the package cards and removes the
 * retry container. State 2 stops the progress bar, shows the overlay and then applies state 1.
 * State 3 hides the cards, applies state 0 and shows the retry container with a network-dependent
 * message. Any other index sets each package's buy button, owned check mark and VIP mark from
 * AppSettings. Every branch rereads activity.binding before each view access, so the runnable must
 * only run once the activity has set its binding.
 */
package app.widget.update;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import app.actionmode.ActionModeCallbackHolder;

import com.ixlerex.neo.R;
import com.ixlerex.neo.extensions.ExtensionsActivity;

import databinding.FragmentItemListBinding;

import network.NetworkUtils;

import settings.AppSettings;

import app.ui.EventCardViews;

import app.neo.util.TimetableUtils;

import views.ViewUtils;

public final class ExtensionsViewUpdater implements Runnable {
    /**
     * Chooses the branch in run; every value outside 0 to 3 falls to the package-ownership
     * refresh.
     */
    public final int index;
    public final ExtensionsActivity activity;

    public ExtensionsViewUpdater(ExtensionsActivity extensionsActivity, int i) {
        this.index = i;
        activity = extensionsActivity;
    }

    @Override
    public final void run() {
        int i = this.index;
        ExtensionsActivity extensionsActivity = activity;
        // The index selects which UI state to apply.
        switch (i) {
            case 0:
                FragmentItemListBinding fragmentItemListBinding = extensionsActivity.binding;
                if (fragmentItemListBinding == null) {
                    // An unset binding is reported through throwUninitialized with the property
                    // name, and the throw null after it ends the branch so no view is touched.
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                FrameLayout frameLayout = (FrameLayout) fragmentItemListBinding.loadingOverlay;
                TimetableUtils.requireNotNullNamed(frameLayout, "opaqueLoadingOverlay");
                // 4 is View.INVISIBLE: the overlay disappears but keeps its place in the layout.
                frameLayout.setVisibility(4);
                return;
            case 1:
                FragmentItemListBinding fragmentItemListBinding2 = extensionsActivity.binding;
                if (fragmentItemListBinding2 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                View cardsContainer = ((EventCardViews) fragmentItemListBinding2.cardsView).actionsLayout;
                TimetableUtils.requireNotNullNamed(cardsContainer, "llCardsContainer");
                // 0 is View.VISIBLE, revealing the package cards.
                cardsContainer.setVisibility(0);
                FragmentItemListBinding fragmentItemListBinding3 = extensionsActivity.binding;
                if (fragmentItemListBinding3 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                LinearLayout linearLayout2 = (LinearLayout) ((ActionModeCallbackHolder) fragmentItemListBinding3.retryView).third;
                TimetableUtils.requireNotNullNamed(linearLayout2, "containerRetry");
                // 8 is View.GONE, so the hidden retry container also gives up its layout space,
                // unlike the INVISIBLE used for the overlay and the cards.
                linearLayout2.setVisibility(8);
                return;
            case 2:
                FragmentItemListBinding fragmentItemListBinding4 = extensionsActivity.binding;
                if (fragmentItemListBinding4 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                // Turns off the progress bar's loading state; the overlay raised next stays
                // visible after state 1 runs, because only state 0 hides it.
                ViewUtils.setLoading((ContentLoadingProgressBar) fragmentItemListBinding4.progressBar, false);
                FragmentItemListBinding fragmentItemListBinding5 = extensionsActivity.binding;
                if (fragmentItemListBinding5 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                FrameLayout frameLayout2 = (FrameLayout) fragmentItemListBinding5.loadingOverlay;
                TimetableUtils.requireNotNullNamed(frameLayout2, "opaqueLoadingOverlay");
                frameLayout2.setVisibility(0);
                // Activity.runOnUiThread runs the action at once when already on the UI thread and
                // posts it otherwise, so from the UI thread state 1 completes before this run
                // returns.
                extensionsActivity.runOnUiThread(new ExtensionsViewUpdater(extensionsActivity, 1));
                return;
            case 3:
                FragmentItemListBinding fragmentItemListBinding6 = extensionsActivity.binding;
                if (fragmentItemListBinding6 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                View cardsContainer2 = ((EventCardViews) fragmentItemListBinding6.cardsView).actionsLayout;
                TimetableUtils.requireNotNullNamed(cardsContainer2, "llCardsContainer");
                // The cards become INVISIBLE, keeping their layout space while the retry container
                // is shown.
                cardsContainer2.setVisibility(4);
                // State 0 hides the loading overlay that state 2 may have shown.
                extensionsActivity.runOnUiThread(new ExtensionsViewUpdater(extensionsActivity, 0));
                FragmentItemListBinding fragmentItemListBinding7 = extensionsActivity.binding;
                if (fragmentItemListBinding7 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                LinearLayout linearLayout4 = (LinearLayout) ((ActionModeCallbackHolder) fragmentItemListBinding7.retryView).third;
                TimetableUtils.requireNotNullNamed(linearLayout4, "containerRetry");
                linearLayout4.setVisibility(0);
                FragmentItemListBinding fragmentItemListBinding8 = extensionsActivity.binding;
                // Same binding check as the other branches, written with the success path first.
                if (fragmentItemListBinding8 != null) {
                    ((TextView) ((ActionModeCallbackHolder) fragmentItemListBinding8.retryView).fourth).setText(NetworkUtils.isNetworkAvailable() ? R.string.error_occurred : R.string.no_internet_connection);
                    return;
                } else {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
            default:
                FragmentItemListBinding fragmentItemListBinding9 = extensionsActivity.binding;
                if (fragmentItemListBinding9 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                Button button = (Button) ((EventCardViews) fragmentItemListBinding9.cardsView).buttonOne;
                TimetableUtils.requireNotNullNamed(button, "btnColorsPackage");
                // The buy button and the check mark are exact opposites: with the colors package
                // owned the button is hidden and the check shown, and unowned reverses both.
                ViewUtils.setVisible(button, !AppSettings.isColorsPackageOwned(true));
                FragmentItemListBinding fragmentItemListBinding10 = extensionsActivity.binding;
                if (fragmentItemListBinding10 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ImageView imageView = ((EventCardViews) fragmentItemListBinding10.cardsView).imageOne;
                TimetableUtils.requireNotNullNamed(imageView, "ivCheckColorsPackage");
                ViewUtils.setVisible(imageView, AppSettings.isColorsPackageOwned(true));
                FragmentItemListBinding fragmentItemListBinding11 = extensionsActivity.binding;
                if (fragmentItemListBinding11 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                // Each card holds its own view with the id check_package_vip, so the lookup is
                // scoped to the card rather than the whole activity to reach the right one.
                View viewFindViewById = ((EventCardViews) fragmentItemListBinding11.cardsView).cardView.findViewById(R.id.check_package_vip);
                TimetableUtils.requireNotNullNamed(viewFindViewById, "findViewById(...)");
                // VIP visibility does not depend on owning the package, so a VIP user sees the
                // mark even next to a visible buy button.
                ViewUtils.setVisible(viewFindViewById, AppSettings.isVip());
                FragmentItemListBinding fragmentItemListBinding12 = extensionsActivity.binding;
                if (fragmentItemListBinding12 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                Button button2 = (Button) ((EventCardViews) fragmentItemListBinding12.cardsView).buttonTwo;
                TimetableUtils.requireNotNullNamed(button2, "btnFeaturePackage");
                // The feature package follows the same pattern: the button is shown only while
                // AppSettings reports it as not owned, and the check mark only while owned.
                ViewUtils.setVisible(button2, !AppSettings.isFeaturePackageOwned(true));
                FragmentItemListBinding fragmentItemListBinding13 = extensionsActivity.binding;
                if (fragmentItemListBinding13 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ImageView imageView2 = ((EventCardViews) fragmentItemListBinding13.cardsView).imageTwo;
                TimetableUtils.requireNotNullNamed(imageView2, "ivCheckFeaturePackage");
                ViewUtils.setVisible(imageView2, AppSettings.isFeaturePackageOwned(true));
                FragmentItemListBinding fragmentItemListBinding14 = extensionsActivity.binding;
                if (fragmentItemListBinding14 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                // Unlike cardView above, cardTwo is cast to CardView before the lookup; the search
                // is still scoped to that one card.
                View viewFindViewById2 = ((CardView) ((EventCardViews) fragmentItemListBinding14.cardsView).cardTwo).findViewById(R.id.check_package_vip);
                TimetableUtils.requireNotNullNamed(viewFindViewById2, "findViewById(...)");
                ViewUtils.setVisible(viewFindViewById2, AppSettings.isVip());
                FragmentItemListBinding fragmentItemListBinding15 = extensionsActivity.binding;
                if (fragmentItemListBinding15 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                Button button3 = (Button) ((EventCardViews) fragmentItemListBinding15.cardsView).buttonThree;
                TimetableUtils.requireNotNullNamed(button3, "btnSyncPackage");
                // The sync package follows the same rule; each ownership check is evaluated once
                // per view, so a button and its check mark can disagree only if AppSettings
                // changes in between.
                ViewUtils.setVisible(button3, !AppSettings.isSyncPackageOwned(true));
                FragmentItemListBinding fragmentItemListBinding16 = extensionsActivity.binding;
                if (fragmentItemListBinding16 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                ImageView imageView3 = ((EventCardViews) fragmentItemListBinding16.cardsView).imageThree;
                TimetableUtils.requireNotNullNamed(imageView3, "ivCheckSyncPackage");
                ViewUtils.setVisible(imageView3, AppSettings.isSyncPackageOwned(true));
                FragmentItemListBinding fragmentItemListBinding17 = extensionsActivity.binding;
                if (fragmentItemListBinding17 == null) {
                    TimetableUtils.throwUninitialized("mBinding");
                    throw null;
                }
                // The third card's VIP mark is found the same way, inside cardThree.
                View viewFindViewById3 = ((CardView) ((EventCardViews) fragmentItemListBinding17.cardsView).cardThree).findViewById(R.id.check_package_vip);
                TimetableUtils.requireNotNullNamed(viewFindViewById3, "findViewById(...)");
                ViewUtils.setVisible(viewFindViewById3, AppSettings.isVip());
                return;
        }
    }
}
