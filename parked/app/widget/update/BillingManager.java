package app.widget.update;

import android.content.Context;

import billing.BillingClientBuilder;
import billing.BillingClientImpl;
import billing.BillingResult;
import billing.FeatureFlags;
import billing.PurchaseResultListener;

import coroutines.SelectScope;

import java.util.List;

import room.RelyingPartyData;

import app.neo.util.TimetableUtils;

/**
 * Owns the billing client and is its purchase listener, so every purchase update reaches
 * onPurchaseResult.
 */
public final class BillingManager implements PurchaseResultListener {
    public final BillingClientImpl billingClient;
    public final Context context;
    public SelectScope scope;

    public BillingManager(Context context) {
        TimetableUtils.checkParameterNotNull(context, "context");
        this.context = context;
        BillingClientBuilder builder = new BillingClientBuilder(context);
        FeatureFlags featureFlags = new FeatureFlags();
        featureFlags.pendingPurchasesEnabled = true;
        featureFlags.alternativeBillingEnabled = false;
        builder.featureFlags = featureFlags;
        builder.purchaseListener = this;
        this.billingClient = builder.build();
    }

    @Override
    public final void onPurchaseResult(BillingResult billingResult, List purchases) {
        TimetableUtils.checkParameterNotNull(billingResult, "billingResult");
        // The passed purchase list and result code are not used; any update, failed ones included,
        // reloads purchases from the client.
        TimetableUtils.queryBillingPurchases(this.billingClient, new RelyingPartyData(this, 6));
    }
}
