/*
 * Handles the end of a BillingClient connection attempt, with the index given at construction
 * deciding what target is and what to do. With index 0, target is an ExtensionsActivity. On
 * success the two one-time packages are queried and the subscription query is handed to a
 * PurchaseHistoryResponder; on failure the activity shows its retry state. Any other index treats
 * target as a BillingManager and re-queries its purchases, on success only.
 */
package app.widget.update;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;

import com.android.billingclient.api.PurchasesUpdatedListener;

import callbacks.PurchaseHistoryResponder;

import com.ixlerex.neo.extensions.ExtensionsActivity;



import db.room.RelyingPartyData;

import app.neo.util.TimetableUtils;

public final class BillingSetupListener implements BillingClientStateListener {
    /**
     * Must agree with the runtime type of target, since each branch casts it: 0 needs an
     * ExtensionsActivity and anything else a BillingManager, or a ClassCastException is thrown.
     */
    public final int index;
    public final PurchasesUpdatedListener target;

    public BillingSetupListener(PurchasesUpdatedListener onPurchaseResultListener, int i) {
        this.index = i;
        target = onPurchaseResultListener;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int i = this.index;
        PurchasesUpdatedListener onPurchaseResultListener = target;
        // Index 0 queries the products for the extensions screen, otherwise purchases are refreshed.
        switch (i) {
            case 0:
                TimetableUtils.checkParameterNotNull(billingResult, "billingResult");
                int responseCode = billingResult.getResponseCode();
                // The cast runs before the response code is checked, so a mismatched target fails
                // even when setup failed.
                ExtensionsActivity activity = (ExtensionsActivity) onPurchaseResultListener;
                // 0 is BillingClient.BillingResponseCode.OK; every other code, such as an
                // unavailable or disconnected service, goes to the retry branch.
                if (responseCode == 0) {
                    int i2 = ExtensionsActivity.EXTENSION_NONE;
                    activity.getClass();
                    QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
                    Product.Builder requestBuilder = Product.newBuilder();
                    requestBuilder.setProductId("color_package");
                    requestBuilder.setProductType("inapp");
                    Product colorProductRequest = requestBuilder.build();
                    Product.Builder requestBuilder2 = Product.newBuilder();
                    requestBuilder2.setProductId("feature_package");
                    requestBuilder2.setProductType("inapp");
                    // Both one-time products share one query because both use the inapp type; the
                    // subscription gets a separate params object with type subs.
                    builder.setProductList(TimetableUtils.listOfAll(new Product[]{colorProductRequest, requestBuilder2.build()}));
                    // build() fails with IllegalArgumentException ("Product list must be set to a
                    // non empty list.") only if setProductList left the list null; the builder
                    // keeps the list to itself, so that check is the library's.


                    QueryProductDetailsParams queryForInApps = builder.build();
                    QueryProductDetailsParams.Builder builder2 = QueryProductDetailsParams.newBuilder();
                    Product.Builder requestBuilder3 = Product.newBuilder();
                    requestBuilder3.setProductId("sync_package");
                    requestBuilder3.setProductType("subs");
                    builder2.setProductList(TimetableUtils.asSingletonList(requestBuilder3.build()));
                    // As above, build() refuses a product list that was left null.


                    QueryProductDetailsParams queryForSubscriptions = builder2.build();
                    BillingClient billingClientImpl = activity.billingClient;
                    TimetableUtils.checkNotNull(billingClientImpl);
                    // Only the in-app query is sent now; the prepared subscription params travel
                    // with the activity into the responder that receives the in-app results.
                    billingClientImpl.queryProductDetailsAsync(queryForInApps, new PurchaseHistoryResponder(16, activity, queryForSubscriptions));
                } else {
                    int i3 = ExtensionsActivity.EXTENSION_NONE;
                    activity.showRetryState();
                }
                return;
            default:
                // Any index other than 0 lands here, including the 1 that
                // ConnectBillingContinuation passes.
                TimetableUtils.checkParameterNotNull(billingResult, "billingResult");
                int responseCode2 = billingResult.getResponseCode();
                // A failed setup is dropped here: no query, no retry, and no call back to the
                // manager.
                if (responseCode2 == 0) {
                    BillingManager billingManager = (BillingManager) onPurchaseResultListener;
                    TimetableUtils.queryBillingPurchases(billingManager.billingClient, new RelyingPartyData(billingManager, 6));
                }
                return;
        }
    }

    /**
     * A lost connection is not retried here: the extensions screen connects again on its next
     * onResume, and BillingManager on its next connect.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
