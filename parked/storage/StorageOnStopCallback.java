/*
 * Gathers the subscription keys for one activity's lifecycle fragment. When the activity stops, it
 * runs each key's listener and drops the key from the shared StorageSubscriptions registry, which
 * adds and removes keys here.
 */
package storage;

import android.util.Log;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class StorageOnStopCallback extends LifecycleCallback {

    public final ArrayList subscriptions = new ArrayList();

    public StorageOnStopCallback(LifecycleFragment fragment) {
        super(fragment);
        mLifecycleFragment.addCallback(TAG, this);
    }

    @Override
    public final void onStop() {
        ArrayList local_callback = null;
        // The list is copied and cleared under its own lock, and the work runs on the copy. The
        // unsubscribe call below takes StorageSubscriptions.lock before this lock, so calling it
        // while holding this lock would reverse the order used by subscribe.
        synchronized(subscriptions) {
            local_callback = new ArrayList(subscriptions);
            subscriptions.clear();
        };
        final Iterator it = local_callback.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SubscriptionKey subscription = (SubscriptionKey) it.next();
            if (subscription != null) {
                Log.d(TAG, "removing subscription from activity.");
                subscription.listener.run();
                StorageSubscriptions.instance.unsubscribe(subscription.key);
            }
        }
    }

    // Tag under which this callback is registered on the lifecycle fragment.
    public static final String TAG = "StorageOnStopCallback";
}
