/*
 * Makes one service call, run as a Callable, from a stored API version, item type, SKU and extras
 * bundle, and returns the service's Bundle directly. It reads the client's shared service under
 * serviceLock and returns a disconnected result with code 119 when the service is null. A
 * DeadObjectException maps to a disconnected result and any other exception to an internal error,
 * both with code 5.
 */
package billing;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable {
    public final BillingClientCore client;
    public final int apiVersion;
    public final String type;
    public final String sku;
    public final Bundle extras;

    public BuyIntentTask(BillingClientCore client, int apiVersion, String type, String skuId, PurchaseFlowParams flowParams, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.type = type;
        this.sku = skuId;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        BillingClientCore billingClient = this.client;
        int apiVersion = this.apiVersion;
        String type = this.type;
        String sku = this.sku;
        Bundle extras = this.extras;
        billingClient.getClass();
        try {
            zzan service;
            synchronized (billingClient.serviceLock) {
                service = billingClient.service;
            }
            if (service == null) {
                return zze.zzn(BillingResponses.serviceDisconnected, 119);
            }
            // The fifth argument is passed as null, so only the stored fields reach the service.
            return service.zzg(apiVersion, billingClient.context.getPackageName(), type, sku, null, extras);
        } catch (DeadObjectException e) {
            return zze.zzo(BillingResponses.serviceDisconnected, 5, BooleanValueData.describe(e));
        } catch (Exception e) {
            return zze.zzo(BillingResponses.internalError, 5, BooleanValueData.describe(e));
        }
    }
}
