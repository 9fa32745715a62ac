/*
 * Click handler that starts the purchase flow on its ExtensionsActivity for the ProductDetails it
 * was built with, passing null as the second argument.
 */
package app.widget.update;

import android.view.View;

import com.android.billingclient.api.ProductDetails;

import com.ixlerex.neo.extensions.ExtensionsActivity;

public final class PackageClickListener implements View.OnClickListener {
    public final int i;
    public final ProductDetails item;
    public final ExtensionsActivity activity;

    public PackageClickListener(ExtensionsActivity activity, ProductDetails item, int i) {
        this.i = i;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.i;
        ProductDetails item = this.item;
        ExtensionsActivity activity = this.activity;
        // Both cases make the same call, so the value of i has no effect on what a click does.
        switch (i) {
            case 0:
                int i2 = ExtensionsActivity.EXTENSION_NONE;
                activity.launchPurchaseFlow(item, null);
                break;
            default:
                int i3 = ExtensionsActivity.EXTENSION_NONE;
                activity.launchPurchaseFlow(item, null);
                break;
        }
    }
}
