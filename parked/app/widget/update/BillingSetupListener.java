package app.widget.update;

import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingSetupCallback;
import billing.ProductQuery;
import billing.ProductRequest;
import billing.ProductRequestBuilder;
import billing.PurchaseResultListener;

import callbacks.PurchaseHistoryResponder;

import com.ixlerex.neo.extensions.ExtensionsActivity;

import products.ProductQueryBuilder;

import room.RelyingPartyData;

import app.neo.util.TimetableUtils;

/**
 * Reacts to the end of billing setup. The target is cast by index: ExtensionsActivity for 0,
 * BillingManager for anything else, so a mismatched pair fails with ClassCastException.
 */
public final class BillingSetupListener implements BillingSetupCallback {
    public final int index;
    public final PurchaseResultListener target;

    public BillingSetupListener(PurchaseResultListener onPurchaseResultListener, int i) {
        this.index = i;
        target = onPurchaseResultListener;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int i = this.index;
        PurchaseResultListener onPurchaseResultListener = target;
        // Index 0 queries the products for the extensions screen, otherwise purchases are refreshed.
        switch (i) {
            case 0:
                TimetableUtils.checkParameterNotNull(billingResult, "billingResult");
                int responseCode = billingResult.responseCode;
                ExtensionsActivity activity = (ExtensionsActivity) onPurchaseResultListener;
                // Only response code 0 goes on to query products; any other code shows the retry
                // state.
                if (responseCode == 0) {
                    int i2 = ExtensionsActivity.EXTENSION_NONE;
                    activity.getClass();
                    ProductQueryBuilder builder = new ProductQueryBuilder();
                    ProductRequestBuilder requestBuilder = new ProductRequestBuilder();
                    requestBuilder.productId = "color_package";
                    requestBuilder.productType = "inapp";
                    ProductRequest colorProductRequest = requestBuilder.build();
                    ProductRequestBuilder requestBuilder2 = new ProductRequestBuilder();
                    requestBuilder2.productId = "feature_package";
                    requestBuilder2.productType = "inapp";
                    builder.setProductList(TimetableUtils.listOfAll(new ProductRequest[]{colorProductRequest, requestBuilder2.build()}));
                    // Fails with IllegalArgumentException only if setProductList left the list
                    // null.
                    if (builder.productList == null) {
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");
                    }
                    // The two in-app products share one query. sync_package has type subs, so it
                    // gets a query of its own.
                    ProductQuery queryForInApps = new ProductQuery(builder);
                    ProductQueryBuilder builder2 = new ProductQueryBuilder();
                    ProductRequestBuilder requestBuilder3 = new ProductRequestBuilder();
                    requestBuilder3.productId = "sync_package";
                    requestBuilder3.productType = "subs";
                    builder2.setProductList(TimetableUtils.asSingletonList(requestBuilder3.build()));
                    if (builder2.productList == null) {
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");
                    }
                    ProductQuery queryForSubscriptions = new ProductQuery(builder2);
                    BillingClientImpl billingClientImpl = activity.billingClient;
                    TimetableUtils.checkNotNull(billingClientImpl);
                    // Only the in-app query is sent here; the subscription query is handed to the
                    // responder instead. billingClient must already be set, or checkNotNull fails.
                    billingClientImpl.queryProductDetails(queryForInApps, new PurchaseHistoryResponder(16, activity, queryForSubscriptions));
                } else {
                    int i3 = ExtensionsActivity.EXTENSION_NONE;
                    activity.showRetryState();
                }
                return;
            default:
                TimetableUtils.checkParameterNotNull(billingResult, "billingResult");
                int responseCode2 = billingResult.responseCode;
                // A failed setup is ignored here: no retry and no purchase refresh.
                if (responseCode2 == 0) {
                    BillingManager billingManager = (BillingManager) onPurchaseResultListener;
                    TimetableUtils.queryBillingPurchases(billingManager.billingClient, new RelyingPartyData(billingManager, 6));
                }
                return;
        }
    }
}
