/*
 * Wraps a Play Billing client set up for pending one-time purchases, with itself as the purchase
 * listener. When a purchase update arrives, it ignores the delivered list and passes the client to
 * TimetableUtils.queryBillingPurchases with a RelyingPartyData built from this manager.
 * BillingSetupListener runs the same query after a successful connection.
 */
package app.widget.update;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;


import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import db.room.RelyingPartyData;

import app.neo.util.TimetableUtils;

/**
 * Owns the billing client and is its purchase listener, so every purchase update reaches
 * onPurchasesUpdated.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    public final BillingClient billingClient;
    public final Context context;
    public CoroutineScope scope;

    public BillingManager(Context context) {
        TimetableUtils.checkParameterNotNull(context, "context");
        this.context = context;
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        PendingPurchasesParams.Builder featureFlags = PendingPurchasesParams.newBuilder();
        featureFlags.enableOneTimeProducts();
        // Pending prepaid plans stay off: enablePrepaidPlans is not called.
        builder.enablePendingPurchases(featureFlags.build());
        builder.setListener(this);
        // The listener and pending-purchase settings must be on the builder before build, because
        // the client takes them at that point.
        this.billingClient = builder.build();
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        TimetableUtils.checkParameterNotNull(billingResult, "billingResult");
        // The whole purchase set is queried again, so a null or partial purchases argument changes
        // nothing.
        TimetableUtils.queryBillingPurchases(this.billingClient, new RelyingPartyData(this, 6));
    }
}
