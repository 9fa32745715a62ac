package callbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixlerex.neo.extensions.ExtensionsActivity;

import java.util.ArrayList;
import java.util.List;

import app.neo.util.TimetableUtils;
import app.widget.update.ExtensionsViewUpdater;
import app.widget.update.WidgetUpdateTask;
import kotlin.Unit;

/**
 * Product details answers of the extensions screen, by {@code kind}.
 * 16: the in-app products (colours, features) arrived; second is the subscription query, which is
 * sent next. 17: the subscription (sync) arrived too; second holds the in-app products. Then the
 * prices go onto the buy buttons, the loading overlay is hidden and the owned purchases are
 * loaded again so the check marks show what is bought. Any failed answer shows the retry state.
 */
public final class PurchaseHistoryResponder implements ProductDetailsResponseListener {
    public final int kind;
    public final ExtensionsActivity activity;
    public final Object second;

    public PurchaseHistoryResponder(int kind, ExtensionsActivity activity, Object second) {
        this.kind = kind;
        this.activity = activity;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> details) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            activity.showRetryState();
            return;
        }
        BillingClient client = activity.billingClient;
        switch (kind) {
            case 16:
                client.queryProductDetailsAsync((QueryProductDetailsParams) second,
                        new PurchaseHistoryResponder(17, activity, new ArrayList<>(details)));
                return;
            case 17: {
                List<ProductDetails> all = new ArrayList<>((List<ProductDetails>) second);
                all.addAll(details);
                activity.runOnUiThread(new WidgetUpdateTask(all, activity, 0));
                activity.runOnUiThread(new ExtensionsViewUpdater(activity, 0));
                TimetableUtils.queryBillingPurchases(client, purchases -> {
                    TimetableUtils.acknowledgePurchases(client, purchases, true, activity);
                    activity.runOnUiThread(new ExtensionsViewUpdater(activity, 4));
                    return Unit.INSTANCE;
                });
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
