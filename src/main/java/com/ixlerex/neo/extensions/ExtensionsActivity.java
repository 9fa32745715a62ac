/*
 * Shows the extension purchase screen and runs Google Play Billing for it. onCreate inflates the
 * layout and checks every required view, then wraps the views in the binding. It also reorders the
 * extension cards from the intent extra and sets the holiday and quick-select texts. Each onResume
 * calls connectBilling, which either posts the retry state when offline or builds a fresh
 * BillingClient, stores it in billingClient and starts its connection. launchPurchaseFlow and
 * onPurchasesUpdated use that stored client, so they rely on connectBilling having run, and
 * onDestroy ends its connection.
 */
package com.ixlerex.neo.extensions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import app.debug.BaseTimetableActivity;
import app.widget.update.BillingSetupListener;
import app.widget.update.ExtensionsViewUpdater;

import androidx.appcompat.app.ActionBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;






import com.ixlerex.neo.R;

import network.NetworkUtils;

import app.ui.EventCardViews;

import databinding.FragmentItemListBinding;

import events.EventChildItem;

import app.actionmode.ActionModeCallbackHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import text.StringUtils;

import views.ViewUtils;

import helper.DialogHelper;

/**
 * Lists the extensions of the app and lets the user buy them.
 * The {@code EXTRA_EXTENSION} Intent extra moves the card of the
 * requested extension to the top of the list.
 */
public final class ExtensionsActivity extends BaseTimetableActivity implements PurchasesUpdatedListener {

    /**
     * Default for the EXTRA_EXTENSION lookup in onCreate, so a missing extra matches neither
     * reordering branch, which test for 2 and 3.
     */
    public static final int EXTENSION_NONE = 0;

    /**
     * Assigned once in onCreate and null before it; the retry listener, the card reordering and
     * the header texts all read it.
     */
    public FragmentItemListBinding binding;

    /** The binding under its Kotlin name, as WidgetUpdateTask reads it ({@code mBinding}). */
    public final FragmentItemListBinding getMBinding() {
        return binding;
    }

    /**
     * Holds the client built by the latest connectBilling call and stays null until then.
     * launchPurchaseFlow, onPurchasesUpdated and onDestroy all go through this field.
     */
    public BillingClient billingClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; the root is later cast to CoordinatorLayout, so the layout's
        // root element must be one.
        View root = inflater.inflate(R.layout.activity_extensions, null, false);

        // Look up the views of the layout; a missing one means a broken layout
        View retryView = DialogHelper.findChildViewById(root, R.id.container_retry);
        // Every lookup below follows the same pattern: a null result throws a NullPointerException
        // naming the missing resource, so a broken layout fails at once in onCreate instead of at
        // first use.
        if (retryView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.container_retry)));
        }
        // Searched inside the retry container rather than root, so the button must be a descendant
        // of container_retry.
        Button retryButton = (Button) DialogHelper.findChildViewById(retryView, R.id.btn_retry);
        if (retryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(retryView.getResources().getResourceName(R.id.btn_retry)));
        }
        // The retry container itself is cast here, so it must be a LinearLayout; the holder
        // receives it twice, as first and third argument.
        LinearLayout retryLayout = (LinearLayout) retryView;
        TextView errorText = (TextView) DialogHelper.findChildViewById(retryView, R.id.tv_error);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(retryView.getResources().getResourceName(R.id.tv_error)));
        }
        ActionModeCallbackHolder retryBinding = new ActionModeCallbackHolder(retryLayout, retryButton, retryLayout, errorText, 29);

        FrameLayout loadingOverlay = (FrameLayout) DialogHelper.findChildViewById(root, R.id.opaque_loading_overlay);
        if (loadingOverlay == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.opaque_loading_overlay)));
        }
        ContentLoadingProgressBar progressBar =
                (ContentLoadingProgressBar) DialogHelper.findChildViewById(root, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.progress_bar)));
        }
        // The remaining views are searched within sv_content, which must be a ScrollView because
        // it is cast to one further down.
        View contentView = DialogHelper.findChildViewById(root, R.id.sv_content);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.sv_content)));
        }

        Button colorsPackageButton = (Button) DialogHelper.findChildViewById(contentView, R.id.btn_colors_package);
        if (colorsPackageButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.btn_colors_package)));
        }
        Button featurePackageButton = (Button) DialogHelper.findChildViewById(contentView, R.id.btn_feature_package);
        if (featurePackageButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.btn_feature_package)));
        }
        Button syncPackageButton = (Button) DialogHelper.findChildViewById(contentView, R.id.btn_sync_package);
        if (syncPackageButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.btn_sync_package)));
        }
        CardView colorsPackageCard = (CardView) DialogHelper.findChildViewById(contentView, R.id.cv_colors_package);
        if (colorsPackageCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.cv_colors_package)));
        }
        CardView featurePackageCard = (CardView) DialogHelper.findChildViewById(contentView, R.id.cv_feature_package);
        if (featurePackageCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.cv_feature_package)));
        }
        CardView syncPackageCard = (CardView) DialogHelper.findChildViewById(contentView, R.id.cv_sync_package);
        if (syncPackageCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.cv_sync_package)));
        }
        ImageView colorsPackageCheck =
                (ImageView) DialogHelper.findChildViewById(contentView, R.id.iv_check_colors_package);
        if (colorsPackageCheck == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.iv_check_colors_package)));
        }
        ImageView featurePackageCheck =
                (ImageView) DialogHelper.findChildViewById(contentView, R.id.iv_check_feature_package);
        if (featurePackageCheck == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.iv_check_feature_package)));
        }
        ImageView syncPackageCheck =
                (ImageView) DialogHelper.findChildViewById(contentView, R.id.iv_check_sync_package);
        if (syncPackageCheck == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.iv_check_sync_package)));
        }
        LinearLayout cardsContainer = (LinearLayout) DialogHelper.findChildViewById(contentView, R.id.ll_cards_container);
        if (cardsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.ll_cards_container)));
        }
        ScrollView contentScroll = (ScrollView) contentView;
        TextView holidaysText = (TextView) DialogHelper.findChildViewById(contentView, R.id.tv_holidays);
        if (holidaysText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.tv_holidays)));
        }
        TextView quickSelectText = (TextView) DialogHelper.findChildViewById(contentView, R.id.tv_timetable_quickselect);
        if (quickSelectText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(contentView.getResources().getResourceName(R.id.tv_timetable_quickselect)));
        }
        // The ScrollView is passed as both the first and the twelfth argument. The cards and their
        // container are later read back through cardTwo, cardThree and actionsLayout.
        EventCardViews content = new EventCardViews(contentScroll, colorsPackageButton, featurePackageButton,
                syncPackageButton, colorsPackageCard, featurePackageCard, syncPackageCard, colorsPackageCheck,
                featurePackageCheck, syncPackageCheck, cardsContainer, contentScroll, holidaysText,
                quickSelectText);

        CoordinatorLayout rootLayout = (CoordinatorLayout) root;
        binding = new FragmentItemListBinding(rootLayout, retryBinding, loadingOverlay, progressBar, content, 12);
        ViewUtils.applyContentView(this, rootLayout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The retry button reconnects to billing
        ((Button) ((ActionModeCallbackHolder) binding.retryContainer).second).setOnClickListener(view -> connectBilling());
        final Intent intent = getIntent();
        // Boxed so that a null intent leaves it null; the checks below test for null before
        // unboxing the value.
        Integer extensionType = null;
        if (null != intent) {
            extensionType = intent.getIntExtra("EXTRA_EXTENSION", EXTENSION_NONE);
        }


        // Move the card of the requested extension to the top of the list
        if (null != extensionType && extensionType == 2) {
            // removeView must come before addView because a view may have only one parent; adding
            // it while still attached throws IllegalStateException. Index 1 makes the card the
            // second child of the container. Any value other than 2 or 3, EXTENSION_NONE included,
            // keeps the layout order.
            CardView featureCard = (CardView) ((EventCardViews) binding.headerContainer).cardTwo;
            ((EventCardViews) binding.headerContainer).actionsLayout.removeView(featureCard);
            ((EventCardViews) binding.headerContainer).actionsLayout.addView(featureCard, 1);
        } else if (null != extensionType && extensionType == 3) {
            CardView syncCard = (CardView) ((EventCardViews) binding.headerContainer).cardThree;
            ((EventCardViews) binding.headerContainer).actionsLayout.removeView(syncCard);
            ((EventCardViews) binding.headerContainer).actionsLayout.addView(syncCard, 1);
        }

        // Either array may be empty. Traced cases: both non-empty sets the combined title; only
        // public sets the public title; only school, or neither, hides the title view altogether.
        boolean hasPublicHolidays = getResources().getStringArray(R.array.public_holiday_urls).length != 0;
        boolean hasSchoolHolidays = getResources().getStringArray(R.array.school_holiday_urls).length != 0;

        if (hasPublicHolidays && hasSchoolHolidays) {
            ((EventCardViews) binding.headerContainer).titleText.setText(R.string.public_and_school_holidays);
        } else if (hasPublicHolidays) {
            ((EventCardViews) binding.headerContainer).titleText.setText(R.string.public_holidays);
        } else {
            ((EventCardViews) binding.headerContainer).titleText.setVisibility(View.GONE);
        }

        ((EventCardViews) binding.headerContainer).subtitleText.setText(StringUtils.trim(StringUtils.replace(getString(R.string.timetable_quick_select), "★", "")).toString());
    }

    @Override
    public final void onDestroy() {
        // Only the client stored by the latest connectBilling is ended; the null check covers a
        // screen destroyed before connectBilling ever ran.
        super.onDestroy();
        if (null != billingClient) {
            billingClient.endConnection();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity, but every item, home included, still goes to
        // super, whose return value this method returns.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reconnect to billing every time the screen is shown
        connectBilling();
    }

    /**
     * Offline, showRetryState posts updater 3, then updater 0 is posted, and no client is built,
     * so billingClient keeps its previous value. Online, updaters 2 and 1 are posted in that order
     * before the new client is built. runOnUiThread runs its task at once when called on the UI
     * thread, so from onResume both run before startConnection.
     */
    public final void connectBilling() {
        if (!NetworkUtils.isOnline()) {
            showRetryState();
            runOnUiThread(new ExtensionsViewUpdater(this, 0));
            return;
        }
        runOnUiThread(new ExtensionsViewUpdater(this, 2));
        runOnUiThread(new ExtensionsViewUpdater(this, 1));
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // Purchase results for this client are delivered to onPurchasesUpdated of this activity.
        builder.setListener(this);
        PendingPurchasesParams.Builder featureFlags = PendingPurchasesParams.newBuilder();
        // Only one-time products may complete as pending purchases with these parameters.
        featureFlags.enableOneTimeProducts();
        // Pending prepaid plans stay off: enablePrepaidPlans is not called.
        builder.enablePendingPurchases(featureFlags.build());
        BillingClient client = builder.build();
        // The connection result goes to the listener, which is given this activity; billingClient
        // is assigned only after startConnection returns.
        client.startConnection(new BillingSetupListener(this, 0));
        billingClient = client;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Billing library response codes: 0 is OK, 1 is USER_CANCELED and 4 is ITEM_UNAVAILABLE. A
        // result of 0 with a null purchase list fails the first test and falls through to the last
        // branch, as do all other codes.
        final int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && purchases != null) {
            assert billingClient != null;
            // The stored client and the whole list are handed on with false and this activity, and
            // updater 4 is posted after that call returns.
            app.neo.util.TimetableUtils.acknowledgePurchases(billingClient, purchases, false, this);
            runOnUiThread(new ExtensionsViewUpdater(this, 4));
        } else if (responseCode == 1 || responseCode == 4) {
            // Nothing to do for these response codes
        } else {
            runOnUiThread(new EventChildItem(1));
        }
    }

    /**
     * Only posts updater 3; since it goes through runOnUiThread it may be called from any thread,
     * including billing callbacks.
     */
    public final void showRetryState() {
        runOnUiThread(new ExtensionsViewUpdater(this, 3));
    }


    /**
     * Builds a single-product billing flow and launches it on the stored client. offerToken may be
     * null except for products with subscription offer details, where requireNonNull throws
     * NullPointerException. A non-null empty token throws IllegalArgumentException before that
     * check. Example: a one-time product with a null token relies on the offer taken from its own
     * details.
     */
    public final void launchPurchaseFlow(ProductDetails productDetails, String offerToken) {

        // setProductDetails is called before setOfferToken, so a caller's token is set after the
        // one taken from the product.
        final ProductDetailsParams.Builder attachmentType = ProductDetailsParams.newBuilder();
        attachmentType.setProductDetails(productDetails);

        // setProductDetails takes the offer token from the product's one-time offer details, if
        // there is one; the builder keeps that token to itself.






        if (offerToken != null) {
            // Only an empty string is rejected; null skips this block entirely and leaves the
            // token from setProductDetails in place.
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            attachmentType.setOfferToken(offerToken);
        }


        // Validate the ProductDetailsParams.
        java.util.Objects.requireNonNull(productDetails,
                "ProductDetails is required for constructing ProductDetailsParams.");
        // With subscription offers present, a product has no one-time offer details, so the
        // caller's offer token is required here.
        if (productDetails.getSubscriptionOfferDetails() != null) {
            // Runs after setOfferToken, so for a subscription product with a null token the
            // builder is discarded and nothing is launched.
            java.util.Objects.requireNonNull(offerToken,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        // Add ProductDetailsParams to a list.
        final List<ProductDetailsParams> productDetailsParamsList =
                Collections.singletonList(attachmentType.build());


        // Copy into a mutable list.
        List<ProductDetailsParams> paramsList = new ArrayList<>(productDetailsParamsList);

        // At least one product is required.
        boolean containsItems = !paramsList.isEmpty();
        // With the singleton list built above, this list always holds exactly one entry when this
        // test runs.
        if (!containsItems) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }

        // Each entry of the list is validated again when the flow params are built below.


        // Build the billing flow params with provided details.
        final BillingFlowParams.Builder billingFlowParams = BillingFlowParams.newBuilder();
        // No obfuscated account or profile id is set, so both stay null.




        int i = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? 0 : 1;
        if (i != 0 && !TextUtils.isEmpty(null)) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        // No purchase is being replaced: no SubscriptionUpdateParams are set, so the old token and
        // external transaction id stay null with replacement mode 0.






        billingFlowParams.setIsOfferPersonalized(false);
        // Replaces any earlier list on the builder with the single product built above.
        billingFlowParams.setProductDetailsParamsList(paramsList);

        // Start the checkout process.
        assert billingClient != null;
        // launchBillingFlow opens the checkout UI over this activity; the purchase outcome arrives
        // later through onPurchasesUpdated, not in this result.
        BillingResult billingResult =
                this.billingClient.launchBillingFlow(this, billingFlowParams.build());
        // Any code other than OK shows the retry state; on OK nothing changes here until
        // onPurchasesUpdated runs.
        if (billingResult.getResponseCode() != 0) {
            showRetryState();
        }
    }
}
